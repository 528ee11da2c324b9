package provider.trdsp.vo.in;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 预占库存的商品
 */
@Data
public class PreOrderItem implements Serializable {

    /**
     * 商品 SKU
     */
    private String sku;

    /**
     * 数量
     */
    private Integer num;

}
