package unnamed;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sign-in service at http://signin.example/NAME/. The authorize page ends by sending the browser
 * to the callback URL with a code, which requestAccessToken exchanges for the token and the user.
 */
public class LoginProvider extends Account {

    static final String CALLBACK_URL = "fbconnect://success";

    /** The service's path segment, e.g. "sina". */
    final String name;
    public String clientKey;
    public ProviderUser config = new ProviderUser();
    /** The code of the last callback URL seen. */
    private String code;

    LoginProvider(String name, String clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }

    public String getAuthorizeUrl() throws ProviderException {
        return "http://signin.example/" + name + "/authorize?client_id=" + clientKey
                + "&redirect_uri=" + CALLBACK_URL;
    }

    /**
     * True for the callback URL; its code is kept for requestAccessToken.
     */
    public boolean isCallbackUrl(String url) {
        if (!url.startsWith(CALLBACK_URL)) {
            return false;
        }
        code = RequestUtil.decodeUrl(url).getString("code");
        return true;
    }

    /**
     * Exchanges the kept code. On success credential holds the token (and the extra id where the
     * service sends one) and config the user.
     */
    public void requestAccessToken() throws IOException, ProviderException {
        String answer;
        InputStream in = FileUtils.openStream("http://signin.example/" + name + "/token?code="
                + code);
        try {
            answer = new String(FileUtils.readBytes(in), "UTF-8").trim();
        } finally {
            in.close();
        }
        Bundle values = RequestUtil.parseQuery(answer);
        if (values.getString("access_token") == null) {
            throw new ProviderException(answer);
        }
        ProviderCredential result = new ProviderCredential();
        result.token = values.getString("access_token");
        result.extra = values.getString("openid");
        credential = result;
        config.userId = values.getString("uid");
        config.userName = values.getString("name");
        config.userData = answer;
    }
}
