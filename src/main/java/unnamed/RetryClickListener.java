/*
 * Positive button of the play error dialog; it closes the dialog and asks the video view to replay
 * the current channel.
 */
package unnamed;

import android.content.DialogInterface;

import galmevel.MediaPlay.GalmevelVideoView;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final PlayErrorHandler handler;

  RetryClickListener(PlayErrorHandler errorHandler)
  {
    handler = errorHandler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    GalmevelVideoView.replay(handler.videoView);
  }
}
