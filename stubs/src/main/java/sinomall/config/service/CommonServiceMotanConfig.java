package sinomall.config.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import com.weibo.api.motan.config.springsupport.BasicServiceConfigBean;

/**
 * Stand-in for the maker's shared Motan service configuration: the default basic service, which
 * exports every {@code @MotanService} over the motan protocol on the port set by
 * motan.export.port.
 */
@Configuration
public class CommonServiceMotanConfig {

    @Bean
    public BasicServiceConfigBean baseServiceConfig(@Value("${motan.export.port}") int port) {
        BasicServiceConfigBean config = new BasicServiceConfigBean();
        config.setDefault(true);
        config.setExport("motan:" + port);
        config.setRegistry("registryConfig");
        return config;
    }
}
