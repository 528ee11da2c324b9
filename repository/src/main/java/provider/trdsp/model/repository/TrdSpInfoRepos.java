/*
 * Spring Data JPA repository for TrdSpInfo entities with String primary keys.
 */
package provider.trdsp.model.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import provider.trdsp.model.po.TrdSpInfo;

public interface TrdSpInfoRepos extends JpaRepository<TrdSpInfo, String> {

    /**
     * Derived from the method name; returns null when no row matches.
     */
    TrdSpInfo findByStoreId(String storeId);
}
