package provider.trdsp.vo.out;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 批量返回库存接口返回
 */
@Data
public class StockResultVo implements Serializable {

    /**
     * 成功返回数据信息
     */
    private List<StockVo> successList;

    /**
     * 失败返回数据信息
     */
    private List<FailSkuVo> failList;

}
