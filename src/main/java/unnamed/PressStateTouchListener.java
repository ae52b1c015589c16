package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class PressStateTouchListener implements View.OnTouchListener {

	private final OAuthView owner;

	PressStateTouchListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	/**
	 * Action 0 is ACTION_DOWN and 1 is ACTION_UP. Only the background image is swapped. Returning
	 * false lets the click listener still fire.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 0) {
			v.setBackgroundDrawable(AppStrings
					.getDrawable("galmevel_oauthcancel_btn_pressed.png"));
			return false;
		}
		if (event.getAction() == 1) {
			v.setBackgroundDrawable(AppStrings
					.getDrawable("galmevel_oauthcancel_btn.png"));
		}
		return false;
	}
}
