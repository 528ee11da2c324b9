package provider.trdsp.vo.out;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 物流信息查询返回结果
 */
@Data
public class LogisticsVo implements Serializable {

    /**
     * 订单跟踪信息
     */
    private List<OrderTrackVo> orderTrack;

    /**
     * 子订单号
     */
    private String subOrderNo;
}
