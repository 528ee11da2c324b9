package provider.trdsp.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 三方供应商返回的结果码、结果信息和是否成功
 */
@Data
public class BasicVo implements Serializable {

    /**
     * 结果码
     */
    private String resultCode;

    /**
     * 结果信息
     */
    private String resultMessage;

    /**
     * 是否成功
     */
    private Boolean success;

}
