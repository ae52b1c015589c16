/*
 * Negative-button handler for the cancel confirmation built in CancelClickListener; it only
 * dismisses that dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	private final CancelClickListener owner;

	CancelDialogListener(CancelClickListener cancelClickListener) {
		owner = cancelClickListener;
	}

	public final void onClick(DialogInterface dialog, int pos) {
		dialog.dismiss();
	}
}
