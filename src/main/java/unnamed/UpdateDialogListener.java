/*
 * Confirmation callback that runs the task's handleResult only once the user confirms.
 */
package unnamed;

final class UpdateDialogListener implements UpdateListener {
    final UpdateCheckTask task;
	
	UpdateDialogListener(UpdateCheckTask check) {
        task = check;
	}

	@Override
	public final void onConfirm() {
		task.handleResult();
	}
}
