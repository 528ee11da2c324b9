package provider.trdsp.vo.out;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 自营商品批量查询价格时返回
 */
@Data
public class OnlinePriceResultVo implements Serializable {

    /**
     * 成功数据信息
     */
    private List<OnlinePriceVo> successList;

    /**
     * 失败返回数据信息
     */
    private List<OnlinePriceVo> failList;
}
