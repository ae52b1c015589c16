package unnamed;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import org.taptwo.android.widget.CircleFlowIndicator;

/**
 * AsyncTask that is catching the time before the CircleFlowIndicator
 * is disappearing.
 *
 */
public final class FadeOutTask extends AsyncTask {

    /**
     * Ticks of one millisecond counted since the last reset.
     */
    private volatile int timeCounter = 0;

    private volatile boolean isRunning = true;

    final CircleFlowIndicator indicator;

    public static boolean isRunning(FadeOutTask fadeOutTask) {
        return fadeOutTask.isRunning;
    }

    public FadeOutTask(CircleFlowIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    /**
     * Runs off the UI thread. onPostExecute runs only after the counting loop ends.
     */
    @Override protected final Object doInBackground(Object[] objects) {
        return countTicks();
    }

    /**
     * Each tick sleeps at least 1 ms. The loop ends only when the counter equals
     * CircleFlowIndicator.getFadeOutTime(indicator) exactly. An interrupt is only logged, and counting
     * continues.
     */
    private Void countTicks() {
        while (isRunning) {
            try {
                Thread.sleep(1);
                timeCounter++;
                if (timeCounter == CircleFlowIndicator.getFadeOutTime(indicator)) {
                    isRunning = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reset the timer to 0;
     */
    public final void reset() {
        // Restarting the count from 0 postpones the fade-out while the task runs.
        timeCounter = 0;
    }

    @Override protected final void onPostExecute(Object o) {

        CircleFlowIndicator.setFadeOutAnimation(indicator, AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out));
        CircleFlowIndicator.getFadeOutAnimation(indicator).setAnimationListener(indicator.fadeOutListener);
        indicator.startAnimation(CircleFlowIndicator.getFadeOutAnimation(indicator));
    }
}
