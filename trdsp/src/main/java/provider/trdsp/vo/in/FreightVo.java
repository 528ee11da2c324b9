package provider.trdsp.vo.in;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 查询运费入参
 */
@Data
public class FreightVo implements Serializable {

    /**
     * 订单商品
     */
    private List<OrderItem> orderItems;

    /**
     * 收货地址
     */
    private MemberAddress memberAddress;

}
