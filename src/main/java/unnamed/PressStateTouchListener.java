package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class PressStateTouchListener implements View.OnTouchListener {

	private final OAuthView owner;

	PressStateTouchListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	/**
	 * Only the background image is swapped. Returning false lets the click listener still fire.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundDrawable(AppStrings
					.getDrawable("galmevel_oauthcancel_btn_pressed.png"));
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundDrawable(AppStrings
					.getDrawable("galmevel_oauthcancel_btn.png"));
		}
		return false;
	}
}
