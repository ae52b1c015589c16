package unnamed;

/**
 * A sign-in provider refused a request or answered something it could not use.
 */
public class ProviderException extends Exception {

    public ProviderException(String message) {
        super(message);
    }
}
