/*
 * Dismisses its dialog when it receives a message whose what is 1. After detach clears the dialog,
 * such messages are ignored, so a delayed message that arrives after dismissal does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
  private Dialog dialog;

  public DismissHandler(Dialog dialog) {
    this.dialog = dialog;
  }

  public final void detach() {
    dialog = null;
  }

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    if (message.what == 1 && dialog != null) {
      dialog.dismiss();
    }
  }
}
