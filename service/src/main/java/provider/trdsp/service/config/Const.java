/*
 * Holds service-wide constants: one Integer, set to 100.
 */
package provider.trdsp.service.config;

public final class Const {

    public static final Integer SKU_OPEREATE_LIMIT = 100;

}
