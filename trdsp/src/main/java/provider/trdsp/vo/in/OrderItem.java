package provider.trdsp.vo.in;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description 订单商品
 */
@Data
public class OrderItem implements Serializable {

    /**
     * 商品 SKU
     */
    private String sku;

    /**
     * 数量
     */
    private Integer num;

    /**
     * 单价
     */
    private BigDecimal price;

}
