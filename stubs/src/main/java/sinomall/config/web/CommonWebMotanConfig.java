package sinomall.config.web;

import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the maker's shared Motan configuration of the web (calling) side. This service only
 * exports, so it needs nothing beyond CommonMotanConfig and CommonServiceMotanConfig.
 */
@Configuration
public class CommonWebMotanConfig {
}
