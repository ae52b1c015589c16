/*
 * Handles a tap on the cancel button by building a confirmation dialog whose positive button
 * starts an SMS-number lookup and whose negative button only dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final OAuthView owner;

	CancelClickListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	public final void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
		dialog.setTitle(AppStrings.getString(15))
				.setMessage(AppStrings.getString(18))
				.setPositiveButton(AppStrings.getString(13),
						new ConfirmCancelListener(this))
				.setNegativeButton(AppStrings.getString(12),
						new CancelDialogListener(this));
		// The dialog is shown only when cancelCheck is set and check() returns false; otherwise
		// the tap does nothing.
		if (owner.cancelCheck != null) {
			if (!owner.cancelCheck.check()) {
				dialog.create().show();
			}
		}
	}
}
