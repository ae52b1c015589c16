/*
 * Full-size placeholder layout shown while a channel loads. It owns a LoadingView wired to the
 * given timeout listener, an optional extra view and a background. show() takes the background
 * from the SDK config resource or falls back to a bundled image, starts the loading view for the
 * current channel and attaches the extra view. hide() hides both and drops the background.
 * setChannel must come before show, because show hands the channel to the loading view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import galmevel.ad.LoadingView;

public final class CacheView extends RelativeLayout {
    public LoadingView loadingView;
    public VideoItem2 channel;
    public ViewGroup extraView;
    public RelativeLayout.LayoutParams extraParams;
    private TimeOutListener timeOutListener;

    public CacheView(Context context, TimeOutListener listener) {
        super(context);
        timeOutListener = listener;
        // The field has no initializer, so this check always passes in the constructor and exactly
        // one loading view is created per instance.
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
            addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loadingView.setOnAdTimeOutListener(timeOutListener);
        }
    }

    public final void setChannel(VideoItem2 newChannel) {
        channel = newChannel;
    }

    public final void show() {
        Drawable drawable = null;
        SdkConfig sdkConfig = PlayerEnvironment.getSdkConfig();
        // -1 means no background resource is configured. The config is fetched a second time on
        // the next line, so both calls must return the same config.
        if ((sdkConfig != null) && (sdkConfig.backgroundResId != -1)) {
            drawable = getContext().getResources().getDrawable(PlayerEnvironment.getSdkConfig().backgroundResId);
        }
        if (drawable == null) {
            drawable = AppStrings.getDrawable("galmevel_cache_view.png");
        }
        setBackgroundDrawable(drawable);
        if (loadingView != null) {
            loadingView.setChannel(channel);
            loadingView.startLoading();
        }
        // The extra view is attached only while it has no parent, so repeated show calls do not
        // add it twice; with no extraParams it fills the parent.
        if ((extraView != null) && (extraView.getParent() == null)) {
            RelativeLayout.LayoutParams layoutParams = extraParams;
            if (extraParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addView(extraView, layoutParams);
        }
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public final void hide() {
        if ((loadingView != null) && (loadingView.isShown())) {
            loadingView.setVisibility(GONE);
        }
        setVisibility(GONE);
        // Clearing the background lets the drawable go until the next show sets one again.
        setBackgroundDrawable(null);
    }
}
