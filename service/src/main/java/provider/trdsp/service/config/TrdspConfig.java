/*
 * Binds the properties under the trdsp prefix into two base URL strings, shitaiboBaseUrl and
 * deliBaseUrl, through plain getters and setters.
 */
package provider.trdsp.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "trdsp")
public class TrdspConfig {
    /**
     * Filled from trdsp.shitaibo-base-url under Spring Boot relaxed binding, and stays null when
     * the property is absent.
     */
    private String shitaiboBaseUrl;
    private String deliBaseUrl;

    public String getShitaiboBaseUrl() {
        return shitaiboBaseUrl;
    }

    public void setShitaiboBaseUrl(String shitaiboBaseUrl) {
        this.shitaiboBaseUrl = shitaiboBaseUrl;
    }

    public String getDeliBaseUrl() {
        return deliBaseUrl;
    }

    public void setDeliBaseUrl(String deliBaseUrl) {
        this.deliBaseUrl = deliBaseUrl;
    }
}
