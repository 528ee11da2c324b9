package provider.trdsp.vo.in;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 批量查询库存、价格的 SKU 入参
 */
@Data
public class SkuVoInput implements Serializable {

    /**
     * 商品 SKU，最多 100 条
     */
    private List<String> skus;

}
