package provider.trdsp.service.config;

import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 调用三方供应商接口的 RestTemplate
 */
@Component
public class ApiRestTemplate extends RestTemplate {

    /**
     * POSTs the body as JSON to the url, expanded from uriVariables, and returns the answer as the
     * given type.
     */
    public <T> T postForObject(String url, Object request, ParameterizedTypeReference<T> responseType,
                               Map<String, ?> uriVariables) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return exchange(url, HttpMethod.POST, new HttpEntity<>(request, headers), responseType, uriVariables)
                .getBody();
    }
}
