/*
 * Positive-button handler for the retry dialog: it starts another FetchSmsNumberTask for the same
 * OAuthView, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class SendSmsDialogListener implements DialogInterface.OnClickListener {

	private final FetchSmsNumberTask owner;

	SendSmsDialogListener(FetchSmsNumberTask fetchSmsNumberTask) {
		owner = fetchSmsNumberTask;
	}

	public final void onClick(DialogInterface dialog, int pos) {
		new FetchSmsNumberTask(owner.owner).execute();
		dialog.dismiss();
	}
}
