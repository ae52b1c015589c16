/*
 * Stand-in for the ad SDK's LoadingView, the loading screen of the player, which shows a
 * channel's loading ad (LoadingAdData) while the stream opens. There are no ads: it shows the
 * channel's own loading picture (VideoItem2.sourceCode) from the image cache, downloading it
 * into the cache the first time, and after TIMEOUT_MS ends the "ad" with onAdTimeOut, which is
 * what lets playback start.
 */
package galmevel.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import unnamed.CacheFileManager;
import unnamed.DrawableCallback;
import unnamed.PlayerEnvironment;
import unnamed.TimeOutListener;
import unnamed.VideoItem2;

public class LoadingView extends AdView {
    /** How long the loading screen holds playback back. */
    static final long TIMEOUT_MS = 3000L;

    private final ImageView pictureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutTask = new TimeOutTask();
    private TimeOutListener timeOutListener;

    public LoadingView(Context context) {
        super(context);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pictureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnAdTimeOutListener(TimeOutListener listener) {
        timeOutListener = listener;
    }

    /**
     * Shows the channel's loading picture, from the cache or once downloaded, and starts the
     * time-out. A new call (next channel) restarts the time-out.
     */
    public void startLoading() {
        handler.removeCallbacks(timeOutTask);
        pictureView.setImageDrawable(null);
        CacheFileManager cache = PlayerEnvironment.getDownloadManager();
        if (channel != null && cache != null) {
            Drawable[] drawables = cache.getDrawables(CacheFileManager.DRAWABLE_TYPE_LOADING_CHANNEL, channel);
            if (drawables != null) {
                pictureView.setImageDrawable(drawables[0]);
            } else {
                // The cache stores the download under this name; nothing else in the app names
                // the loading picture's file.
                if (channel.loadingImageName == null) {
                    channel.loadingImageName = "loading_" + channel.id + ".png";
                }
                cache.requestDrawables(CacheFileManager.DRAWABLE_TYPE_LOADING_CHANNEL, channel,
                        new PictureCallback());
            }
        }
        handler.postDelayed(timeOutTask, TIMEOUT_MS);
    }

    /**
     * Runs on the download thread; the picture is set on the main thread, and only while the
     * same channel is still loading.
     */
    private final class PictureCallback implements DrawableCallback, Runnable {
        private VideoItem2 item;
        private Drawable drawable;

        @Override
        public void onDrawablesLoaded(int drawableType, Object data, Drawable[] drawables) {
            if (drawables != null) {
                item = (VideoItem2) data;
                drawable = drawables[0];
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (item == channel) {
                pictureView.setImageDrawable(drawable);
            }
        }
    }

    private final class TimeOutTask implements Runnable {
        @Override
        public void run() {
            if (timeOutListener != null) {
                timeOutListener.onAdTimeOut(LoadingView.this);
            }
        }
    }
}
