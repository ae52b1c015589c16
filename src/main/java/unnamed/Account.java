package unnamed;

/**
 * One account type's binding. Types 1 to 3 are LoginProviders; the others are never bound.
 */
public class Account {

    /** Null until a login succeeds or SessionHelper restores one. */
    public ProviderCredential credential;

    /**
     * True when this type holds a usable token.
     */
    public boolean isValid() {
        return credential != null && credential.token != null;
    }
}
