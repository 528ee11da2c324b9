package provider.trdsp.vo.out;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 订单跟踪信息
 */
@Data
public class OrderTrackVo implements Serializable {

    /**
     * 时间
     */
    private String msgTime;

    /**
     * 内容
     */
    private String content;

}
