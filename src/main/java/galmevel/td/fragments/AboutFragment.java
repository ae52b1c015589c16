/*
 * Shows a fixed web page in a WebView that fills the fragment's layout. The view is found once the
 * activity exists, the page is reloaded on every resume, and the WebView is destroyed with the
 * fragment's view.
 */
package galmevel.td.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import galmevel.td.R;

public class AboutFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view hierarchy exists only after onCreateView, so the WebView is looked up here
        // rather than in onAttach.
        webView = (WebView) getView().findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment fetches the page again.
        webView.loadUrl("http://cms.media-portal.example/Portal/index.php/Guestbook/about");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the WebView releases its resources, and clearing the field stops a stale
        // reference from outliving the view.
        webView.destroy();
        webView = null;
    }
}
