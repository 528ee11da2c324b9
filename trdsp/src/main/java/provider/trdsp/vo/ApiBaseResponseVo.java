package provider.trdsp.vo;

import java.io.Serializable;

/**
 * Serializable base of the supplier's answers such as TokenVo, which is cached in Redis with Java
 * serialization and crosses Motan.
 */
public class ApiBaseResponseVo implements Serializable {
}
