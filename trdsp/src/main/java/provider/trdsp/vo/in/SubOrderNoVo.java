package provider.trdsp.vo.in;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 子订单
 */
@Data
public class SubOrderNoVo implements Serializable {

    /**
     * 子订单号
     */
    private String subOrderNo;

}
