/*
 * Negative-button handler for the retry dialog FetchSmsNumberTask shows when no number was found;
 * it only dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelSmsDialogListener implements DialogInterface.OnClickListener {

	private final FetchSmsNumberTask owner;

	CancelSmsDialogListener(FetchSmsNumberTask fetchSmsNumberTask) {
		owner = fetchSmsNumberTask;
	}

	public final void onClick(DialogInterface dialog, int pos) {
		dialog.dismiss();
	}
}
