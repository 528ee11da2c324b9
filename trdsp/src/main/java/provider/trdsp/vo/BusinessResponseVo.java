package provider.trdsp.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description 三方供应商返回结果，result 为业务数据
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class BusinessResponseVo<T> extends BasicVo {

    /**
     * 业务数据
     */
    private T result;

}
