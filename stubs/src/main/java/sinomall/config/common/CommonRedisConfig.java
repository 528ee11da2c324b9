package sinomall.config.common;

import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the maker's shared Redis configuration. Spring Boot's own auto-configuration does
 * all of it from the spring.redis settings: its RedisTemplate keeps values with Java
 * serialization, so a cached TokenVo comes back as a TokenVo.
 */
@Configuration
public class CommonRedisConfig {
}
