/*
 * Points Spring Data JPA at entities in provider.trdsp.model.po and repositories in
 * provider.trdsp.model.repository; the class has no body.
 */
package provider.trdsp.service.config;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@EntityScan("provider.trdsp.model.po")
@EnableJpaRepositories("provider.trdsp.model.repository")
@Configuration
public class JpaConfig {

}
