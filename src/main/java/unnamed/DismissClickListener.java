/*
 * Negative-button handler for the play error dialog; it only closes the dialog and leaves playback
 * as it is.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final PlayErrorHandler handler;

  DismissClickListener(PlayErrorHandler errorHandler)
  {
    handler = errorHandler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
