package provider.trdsp.vo.out;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description SKU 库存
 */
@Data
public class StockVo implements Serializable {

    /**
     * 商品 SKU
     */
    private String sku;

    /**
     * 库存数量
     */
    private Integer num;

}
