package provider.trdsp.vo.out;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description 查询运费返回的结果
 */
@Data
public class TrdSpFreightVo implements Serializable {

    /**
     * 运费
     */
    private BigDecimal freight;

}
