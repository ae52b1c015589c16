/*
 * Drives the settings account screen through AppDriver against the server's sign-in endpoints,
 * then checks three things: which of a row's two buttons is shown, what the "galmevel_accounts"
 * preferences hold, and what AccountManager reports. The helpers find a row by its title text,
 * click one of its buttons and let the device settle. server.signin.error and
 * server.signin.waiting steer the sign-in answers. The After method resets both, so a later test
 * signs in normally.
 */
package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;

import stubserver.StubServer;
import unnamed.AccountManager;
import unnamed.SessionHelper;

/** Settings → accounts: binding, unbinding and the sina SMS helper, against the sign-in stand-in. */
public class AccountsTest extends AppTestCase {

    @After
    public void signInAgain() {
        // With waiting set, the login activity stays open for the test to drive (see
        // sinaCancelRegistersBySms); clearing it lets the next sign-in finish on its own.
        server.signin.error = null;
        server.signin.waiting = false;
    }

    private void openAccounts() {
        driver.launch();
        driver.tap("layout_menu_setting");
        driver.tap("Accounts");
    }

    /** The bind or unbind button of the account row with that title, when shown. */
    private View button(String title, int id) {
        // The title's parent holds that row's buttons, so findViewById picks the button of this
        // row only. A hidden button counts as absent, so callers compare with null to tell the
        // bound state from the unbound one.
        View button = ((View) driver.view(title).getParent()).findViewById(id);
        return button.isShown() ? button : null;
    }

    private void click(String title, int id) {
        // The click bypasses the driver's tap search; the 2 s settle lets the login activity open,
        // finish its exchange and close before the caller asserts.
        button(title, id).performClick();
        driver.settle(2000);
    }

    private static SharedPreferences stored() {
        // Reads the preferences file directly, so the assertions see what was committed, even
        // after the driver is replaced.
        return RuntimeEnvironment.getApplication().getSharedPreferences("galmevel_accounts",
                Context.MODE_PRIVATE);
    }

    @Test
    public void bindingEachAccountSignsInAndSurvivesARestart() {
        openAccounts();
        // Each bind must end back on MainActivity with that row showing its unbind button.
        for (String title : new String[] {"Sina Weibo", "QQ Weibo", "Renren"}) {
            click(title, R.id.btn_account_bind);
            assertTrue(driver.top() instanceof MainActivity);
            assertTrue(title, button(title, R.id.btn_account_unbind) != null);
        }
        // The keys carry the account index: 1 for the first row, 2 for the second and 3 for the
        // third, matching getAccount(1) and getAccount(2) below.
        assertTrue(stored().getString("token1", "").startsWith("token-sina"));
        assertTrue(stored().getString("extra2", "").startsWith("openid-qq"));
        assertTrue(stored().getString("token3", "").startsWith("token-renren"));
        assertEquals("qq-user", stored().getString("name2", null));

        // A new process: the accounts in memory are gone, only the preferences stay.
        driver.close();
        // Clearing both static instance fields drops what the old objects held in memory, so the
        // unbind buttons below can only come from the stored preferences.
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SessionHelper.class, "instance", null);
        driver = new AppDriver();
        openAccounts();
        for (String title : new String[] {"Sina Weibo", "QQ Weibo", "Renren"}) {
            assertTrue(title, button(title, R.id.btn_account_unbind) != null);
        }
        assertTrue(AccountManager.getInstance().getAccount(2).isValid());
    }

    /** A callback URL that ends with an empty parameter still signs in with its code. */
    @Test
    public void callbackWithAnEmptyParameterStillBinds() throws Exception {
        // The login page must stay open here, because the test loads the callback itself; waiting
        // is cleared right after so the manual authorize request gets its redirect.
        server.signin.waiting = true;
        openAccounts();
        click("Sina Weibo", R.id.btn_account_bind);
        server.signin.waiting = false;
        HttpURLConnection authorize = (HttpURLConnection) new URL("http://signin.example/sina/authorize")
                .openConnection();
        // Redirects are not followed, so the callback URL can be read from the Location header.
        authorize.setInstanceFollowRedirects(false);
        String callback = authorize.getHeaderField("Location");
        // Appending "&state=" makes the URL end with an empty parameter. The settle below lets
        // AppDriver's browse hand the new URL to the page's client.
        find(driver.top().getWindow().getDecorView(), WebView.class).loadUrl(callback + "&state=");
        driver.settle(2000);
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(button("Sina Weibo", R.id.btn_account_unbind) != null);
    }

    @Test
    public void unbindAsksFirstThenDropsTheToken() {
        openAccounts();
        click("Sina Weibo", R.id.btn_account_bind);
        click("Sina Weibo", R.id.btn_account_unbind);
        // The first unbind click only asks; Cancel must leave both the button and token1 in place.
        assertTrue(driver.view("Unbind this account?") != null);
        driver.tap("Cancel");
        assertTrue(button("Sina Weibo", R.id.btn_account_unbind) != null);
        assertTrue(stored().contains("token1"));

        click("Sina Weibo", R.id.btn_account_unbind);
        driver.tap("OK");
        assertTrue(button("Sina Weibo", R.id.btn_account_bind) != null);
        assertFalse(stored().contains("token1"));
        // Index 1 is the row just unbound, so the in-memory account is dropped as well as the
        // stored token.
        assertFalse(AccountManager.getInstance().getAccount(1).isValid());
    }

    @Test
    public void refusedOrFailedSignInLeavesTheRowUnbound() {
        openAccounts();
        // A refused sign-in closes the login without a word, as the first commit does.
        server.signin.error = "access_denied";
        click("Sina Weibo", R.id.btn_account_bind);
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(button("Sina Weibo", R.id.btn_account_bind) != null);
        // A refused sign-in shows no toast at all, while the server error below shows "#30".
        assertNull(ShadowToast.getLatestToast());

        server.signin.error = "server_error";
        click("Sina Weibo", R.id.btn_account_bind);
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(button("Sina Weibo", R.id.btn_account_bind) != null);
        assertEquals("#30", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().contains("token1"));
    }

    @Test
    public void sinaCancelRegistersBySms() {
        server.signin.waiting = true;
        openAccounts();
        click("Sina Weibo", R.id.btn_account_bind);
        assertTrue(driver.top() instanceof OauthActivity);
        WebView page = find(driver.top().getWindow().getDecorView(), WebView.class);
        // The login page loads with the client id and redirect URI as query parameters.
        assertEquals("http://signin.example/sina/authorize?client_id=galmevel_td_sina"
                + "&redirect_uri=fbconnect://success", shadowOf(page).getLastLoadedUrl());
        driver.tap("#11");
        driver.tap("#13");
        // The SMS intent is the last one sent with no component of the app's own; AppDriver.follow
        // collects these in sent.
        Intent sms = driver.sent.get(driver.sent.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number comes from the cmcc attribute of the catalog's sms element, as the next test
        // shows by editing it.
        assertEquals("smsto:10690000", sms.getDataString());
        assertEquals("#31", sms.getStringExtra("sms_body"));
    }

    @Test
    public void smsNumberFetchFailureOffersARetry() throws Exception {
        server.signin.waiting = true;
        openAccounts();
        click("Sina Weibo", R.id.btn_account_bind);
        driver.tap("#11");
        // With the server stopped the number cannot be fetched, so nothing is sent and "#19" is
        // shown.
        server.stop();
        driver.tap("#13");
        assertTrue(driver.sent.isEmpty());
        assertTrue(driver.view("#19") != null);
        // A fresh server has a fresh catalog, and the proxy must be pointed at it again.
        server = StubServer.start();
        server.useAsProxy();
        // An answer without a number offers the retry too.
        Element sms = (Element) ((Element) ReflectionHelpers.getField(server.cms, "catalog"))
                .getElementsByTagName("sms").item(0);
        // An empty number is handled like a failed fetch.
        sms.setAttribute("cmcc", "");
        driver.tap("#20");
        assertTrue(driver.sent.isEmpty());
        assertTrue(driver.view("#19") != null);
        sms.setAttribute("cmcc", "10690000");
        driver.tap("#20");
        // get(0) works because nothing was sent before this retry.
        assertEquals("smsto:10690000", driver.sent.get(0).getDataString());
    }

    @Test
    public void qqLoginHasNoCancelAndBackClosesIt() {
        server.signin.waiting = true;
        openAccounts();
        click("QQ Weibo", R.id.btn_account_bind);
        assertTrue(driver.top() instanceof OauthActivity);
        // The QQ login page shows no "#11" view.
        assertNull(driver.view("#11"));
        driver.back();
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(button("QQ Weibo", R.id.btn_account_bind) != null);
    }

    /**
     * Depth-first, first match in child order. Unlike driver.view it also returns views that are
     * not shown.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
