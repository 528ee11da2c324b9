/*
 * Wraps the provider-side order number that createPreOrder returns and delPreOrder takes to
 * cancel.
 */
package provider.trdsp.vo.in;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class ProviderOrderNoVo implements Serializable{
    private String providerOrderNo;
}
