package galmevel.Media;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The video surface. setSize gives the video size, and onMeasure fits that aspect ratio into the
 * space the parent offers. setViewSize asks for a fixed size instead, as far as the parent allows;
 * 0, 0 goes back to fitting the video.
 */
public class PlayView extends SurfaceView {
    private int videoWidth;
    private int videoHeight;
    private int viewWidth;
    private int viewHeight;

    public PlayView(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec),
                    resolveSize(viewHeight, heightMeasureSpec));
            return;
        }
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Letterbox: the side that would overflow is shrunk, so the whole frame stays visible.
        // For example, a 640x360 video in a 800x800 space becomes 800x450.
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
