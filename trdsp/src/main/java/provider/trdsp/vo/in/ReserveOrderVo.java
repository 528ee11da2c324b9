package provider.trdsp.vo.in;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 订单预定vo
 */
@Data
public class ReserveOrderVo implements Serializable {

    /**
     * 子订单预定信息
     */
    private List<PreOrderItem> preOrderItems;

}
