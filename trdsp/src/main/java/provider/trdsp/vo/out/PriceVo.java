package provider.trdsp.vo.out;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description SKU 价格
 */
@Data
public class PriceVo implements Serializable {

    /**
     * 商品 SKU
     */
    private String sku;

    /**
     * 价格
     */
    private BigDecimal price;

}
