/*
 * Spring configuration that pulls in the shared CommonMotanConfig, CommonRedisConfig,
 * CommonWebMotanConfig and CommonServiceMotanConfig setups through ImportAutoConfiguration; the
 * class has no body.
 */
package provider.trdsp.service.config;

import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.context.annotation.Configuration;

import sinomall.config.common.CommonMotanConfig;
import sinomall.config.common.CommonRedisConfig;
import sinomall.config.service.CommonServiceMotanConfig;
import sinomall.config.web.CommonWebMotanConfig;

@ImportAutoConfiguration({CommonMotanConfig.class, CommonRedisConfig.class,
		CommonWebMotanConfig.class, CommonServiceMotanConfig.class})
@Configuration
public class AutoConfig {
}
