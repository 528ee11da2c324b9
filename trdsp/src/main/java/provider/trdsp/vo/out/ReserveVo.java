package provider.trdsp.vo.out;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 订单预定vo
 */
@Data
public class ReserveVo implements Serializable {

    /**
     * 预定单ID
     */
    private String reserveOrderId;

    /**
     * 状态
     */
    private String UpStatus;

}
