/*
 * A message dialog that closes itself after a delay. show posts message 1 to a DismissHandler,
 * which dismisses the dialog after 3000 ms, or after 2000 ms once setShortDelay has been called.
 * The delay is read at show time, so setShortDelay must come before show. dismiss detaches the
 * handler, so a message still pending finds no dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import galmevel.td.R;

public final class InfoDialog extends Dialog {

  private DismissHandler handler = null;
  private long delayMillis = 3000L;
  private boolean autoDismiss;
  private TextView messageView;

  public InfoDialog(Context context) {
    super(context, R.style.dialog);
    setContentView(R.layout.dialog_info);
    handler = new DismissHandler(this);
    autoDismiss = true;
    messageView = (TextView) findViewById(R.id.message);
  }

  @Override
  public final void show() {
    super.show();
    if (autoDismiss) {
      handler.sendEmptyMessageDelayed(1, delayMillis);
    }
  }

  @Override
  public final void dismiss() {
    super.dismiss();
    handler.detach();
  }

  public final void setShortDelay() {
    delayMillis = 2000L;
  }

  public final void setMessage(String s) {
    messageView.setText(s);
  }
}
