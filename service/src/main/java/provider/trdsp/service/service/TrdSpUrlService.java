/*
 * Looks up a store's supplier configuration by handing the store id to the repository.
 */
package provider.trdsp.service.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import provider.trdsp.model.po.TrdSpInfo;
import provider.trdsp.model.repository.TrdSpInfoRepos;

/**
 * 门店三方供应商配置查询
 */
@Service
public class TrdSpUrlService {

    /**
     * Field-injected by Spring, so this service works only as a context bean, not when built with
     * new.
     */
    @Autowired
    TrdSpInfoRepos trdSpInfoRepos;

    /**
     * 根据门店id获取三方信息配置，没有配置时返回 null
     */
    public TrdSpInfo getTrdSpInfoByStoreId(String storeId) {
        return trdSpInfoRepos.findByStoreId(storeId);
    }
}
