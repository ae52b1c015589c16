/*
 * Wraps a WebView so that page starts, page finishes and window closes reach optional listeners
 * given through the four setters. Each callback first runs the default behaviour and then calls
 * its listener only if one is set, so passing null turns a report off.
 */
package galmevel.customWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.PageReadyListener;
import unnamed.UrlListener;
import unnamed.WebViewListener;
import unnamed.WindowCloseListener;

/**
 * A web view that reports page starts, page finishes and window closes to listeners, and keeps
 * navigation inside itself while an override listener is set.
 */
public class CustomWebView extends WebView {

    private UrlListener pageStartedListener;
    private PageReadyListener pageFinishedListener;
    private WebViewListener overrideListener;
    private WindowCloseListener closeWindowListener;

    public CustomWebView(Context context) {
        super(context);
        // The clients are installed once here; a later setWebViewClient or setWebChromeClient call
        // would replace them and stop every listener report.
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageStartedListener != null) {
                    pageStartedListener.onUrlChanged(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageReady();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only whether a listener is set counts, and the listener itself is not invoked.
                // Loading the url here and returning true keeps the navigation inside this view
                // instead of passing it to the system. With no listener, the default decides.
                if (overrideListener != null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                if (closeWindowListener != null) {
                    closeWindowListener.onWindowClose();
                }
            }
        });
    }

    public void setOnPageStartedListener(UrlListener listener) {
        pageStartedListener = listener;
    }

    public void setOnPageFinishedListener(PageReadyListener listener) {
        pageFinishedListener = listener;
    }

    public void setShouldOverrideUrlLoading(WebViewListener listener) {
        overrideListener = listener;
    }

    public void setOnCloseWindowListener(WindowCloseListener listener) {
        closeWindowListener = listener;
    }

    /**
     * Turns on JavaScript, which the sign-in pages need.
     */
    public void initSettings() {
        // WebView starts with JavaScript off, so call this before loading a page that needs
        // scripts.
        getSettings().setJavaScriptEnabled(true);
    }
}
