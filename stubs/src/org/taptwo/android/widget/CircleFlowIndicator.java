/*
 * Stand-in for org.taptwo.android.widget.CircleFlowIndicator of the ViewFlow widget library, which
 * no Maven registry serves. Written from this tree's calls only (FadeOutTask), not from the
 * library's source: one dot per page of a ViewFlow, the shown page's dot filled; the dots fade out
 * a while after the last switch.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import unnamed.FadeOutTask;
import unnamed.FlowIndicator;

public class CircleFlowIndicator extends View implements FlowIndicator {

    /**
     * Milliseconds after the last switch before the dots fade out.
     */
    private static final int FADE_OUT_TIME = 3000;

    private final float radius;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewFlow viewFlow;

    private int currentPosition;

    private FadeOutTask timer;

    private Animation animation;

    /**
     * Hides the dots when the fade-out animation ends.
     */
    public Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation anim) {
        }

        public void onAnimationRepeat(Animation anim) {
        }

        public void onAnimationEnd(Animation anim) {
            setVisibility(View.GONE);
        }
    };

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(Color.GRAY);
    }

    public static int getFadeOutTime(CircleFlowIndicator indicator) {
        return FADE_OUT_TIME;
    }

    public static Animation setFadeOutAnimation(CircleFlowIndicator indicator, Animation anim) {
        indicator.animation = anim;
        return anim;
    }

    public static Animation getFadeOutAnimation(CircleFlowIndicator indicator) {
        return indicator.animation;
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        requestLayout();
        invalidate();
    }

    /**
     * Shows the dots again and restarts the fade-out count.
     */
    @Override
    public void onSwitched(int position) {
        currentPosition = position;
        setVisibility(View.VISIBLE);
        if (timer == null || !FadeOutTask.isRunning(timer)) {
            timer = new FadeOutTask(this);
            // Off the serial executor, so the count does not hold up the app's other tasks.
            timer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            timer.reset();
        }
        invalidate();
    }

    @Override
    public void onViewSwitch(int position) {
        onSwitched(position);
    }

    private int getCount() {
        return viewFlow != null && viewFlow.getAdapter() != null ? viewFlow.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (getCount() * 4 * radius), widthMeasureSpec),
                resolveSize((int) (4 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float step = 4 * radius;
        float left = (getWidth() - (count - 1) * step) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius,
                    i == currentPosition ? activePaint : inactivePaint);
        }
    }
}
