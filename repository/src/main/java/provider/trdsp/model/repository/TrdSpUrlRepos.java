/*
 * Spring Data JPA repository for TrdSpUrl entities with String primary keys.
 */
package provider.trdsp.model.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import provider.trdsp.model.po.TrdSpUrl;

public interface TrdSpUrlRepos  extends JpaRepository<TrdSpUrl, String> {
    /**
     * Derived from the method name; returns null when no row matches.
     */
    TrdSpUrl findByStoreId(String storeId);
}
