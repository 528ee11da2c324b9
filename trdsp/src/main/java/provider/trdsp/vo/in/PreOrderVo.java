/*
 * Serializable order sent to the provider, carrying the order number, reservation id, price,
 * freight, total, creation time, receiver address and line items.
 */
package provider.trdsp.vo.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description: Order 对象,提交订单给对方
 */
@ToString
@EqualsAndHashCode(callSuper = false)
@Data
public class PreOrderVo implements Serializable {
    private String orderNo;
    private BigDecimal price;
    private String reserveOrderId;
    private BigDecimal freight;
    private BigDecimal sumPrice;
    private Date createTime;
    private MemberAddress memberAddress;
    private List<OrderItem> orderItems;
}
