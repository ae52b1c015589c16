/*
 * Positive-button handler for the cancel confirmation: it starts a new FetchSmsNumberTask for the
 * same OAuthView, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {

	private final CancelClickListener owner;

	ConfirmCancelListener(CancelClickListener cancelClickListener) {
		owner = cancelClickListener;
	}

	public final void onClick(DialogInterface dialog, int pos) {
		new FetchSmsNumberTask(owner.owner).execute();
		dialog.dismiss();
	}
}
