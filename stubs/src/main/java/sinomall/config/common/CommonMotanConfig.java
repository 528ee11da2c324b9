package sinomall.config.common;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

import com.weibo.api.motan.config.springsupport.AnnotationBean;
import com.weibo.api.motan.config.springsupport.ProtocolConfigBean;
import com.weibo.api.motan.config.springsupport.RegistryConfigBean;

/**
 * Stand-in for the maker's shared Motan configuration: scans motan.annotation.package for
 * {@code @MotanService} classes and exports them (after AOP has wrapped them), over the motan
 * protocol, with a local registry that needs no other server, so callers reach a service by its
 * direct URL.
 */
@Configuration
public class CommonMotanConfig {

    /**
     * Static, as it is a BeanFactoryPostProcessor.
     */
    @Bean
    public static AnnotationBean motanAnnotationBean(Environment environment) {
        AnnotationBean annotationBean = new AnnotationBean();
        annotationBean.setPackage(environment.getProperty("motan.annotation.package"));
        return annotationBean;
    }

    @Bean(name = "motan")
    public ProtocolConfigBean motanProtocolConfig() {
        ProtocolConfigBean protocolConfig = new ProtocolConfigBean();
        protocolConfig.setDefault(true);
        protocolConfig.setName("motan");
        return protocolConfig;
    }

    @Bean(name = "registryConfig")
    public RegistryConfigBean registryConfig() {
        RegistryConfigBean registryConfig = new RegistryConfigBean();
        registryConfig.setRegProtocol("local");
        return registryConfig;
    }
}
