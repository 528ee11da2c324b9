/*
 * Carries a token response with access and refresh tokens and their expiry values, on top of
 * inherited response fields.
 */
package provider.trdsp.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class TokenVo extends ApiBaseResponseVo {
    String UID;
    String access_token;
    String refresh_token;
    String time;
    long expires_in;
    long refresh_token_expires;
}
