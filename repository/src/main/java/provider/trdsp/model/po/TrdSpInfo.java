/*
 * Persistent per-store supplier configuration: the base URL plus the OAuth client and user
 * credentials used to request an access token.
 */
package provider.trdsp.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * @Description 门店对应的三方供应商配置：基础地址和 OAuth 凭证（表 trd_sp_info）
 */
@Data
@Entity
public class TrdSpInfo implements Serializable {

    @Id
    private String id;

    /**
     * 门店id
     */
    private String storeId;

    /**
     * 三方供应商基础地址
     */
    private String url;

    /**
     * Sent in the token request; the test expects a store with a wrong clientSecret to get no
     * token.
     */
    private String clientId;
    private String clientSecret;
    private String username;
    private String password;
    private String grantType;
    private String scope;

}
