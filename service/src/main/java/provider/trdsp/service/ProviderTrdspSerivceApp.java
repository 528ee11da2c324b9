/*
 * Boots the Spring application that hosts this provider's Motan services, then sets the Motan
 * switcher feature.configserver.heartbeat to true once the context has started.
 */
package provider.trdsp.service;

import com.weibo.api.motan.util.MotanSwitcherUtil;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ProviderTrdspSerivceApp {
    public static void main(String[] args ) {
        SpringApplication.run(ProviderTrdspSerivceApp.class, args);
        MotanSwitcherUtil.setSwitcherValue("feature.configserver.heartbeat", true);
    }
}
