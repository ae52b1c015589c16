package unnamed;

/**
 * A provider's credential: the access token, and the extra id some providers add (qq's openid).
 */
public class ProviderCredential {

    public String token;
    public String extra;
}
