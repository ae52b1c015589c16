/*
 * Returns true for every touch, so the panel's root layout claims each touch that reaches it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

	private final OAuthView owner;

	ConsumeTouchListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
