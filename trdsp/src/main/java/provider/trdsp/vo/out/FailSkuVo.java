package provider.trdsp.vo.out;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 查询失败的 SKU
 */
@Data
public class FailSkuVo implements Serializable {

    /**
     * 商品 SKU
     */
    private String sku;

    /**
     * 失败原因
     */
    private String message;

}
