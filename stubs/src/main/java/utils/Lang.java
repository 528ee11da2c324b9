package utils;

/**
 * Stand-in for the maker's shared Lang utility: only the emptiness check that the service calls.
 */
public final class Lang {

    private Lang() {
    }

    /**
     * True for null: the service passes it only a TokenVo, which is empty only when null.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }
}
