/*
 * Persistent mapping from a store to its supplier base URL: the TrdSpInfo columns without the
 * credentials.
 */
package provider.trdsp.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * @Description 门店对应的三方供应商基础地址（表 trd_sp_url）
 */
@Data
@Entity
public class TrdSpUrl implements Serializable {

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

}
