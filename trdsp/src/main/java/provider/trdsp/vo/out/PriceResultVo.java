package provider.trdsp.vo.out;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 批量查询价格时返回
 */
@Data
public class PriceResultVo implements Serializable {

    /**
     * 成功数据信息
     */
    private List<PriceVo> successList;

    /**
     * 失败返回数据信息
     */
    private List<PriceVo> faliList;

}
