package cart.api.exception;

/**
 * Stand-in for the maker's shared BusinessException: an unchecked exception carrying a business
 * error message and, where there is one, its cause.
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
