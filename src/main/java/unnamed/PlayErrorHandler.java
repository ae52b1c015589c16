/*
 * Error listener that the video view gives to PlayController. what 100 is passed straight to the
 * view's error callback. Other errors act only while the view is visible: they replay when extra
 * is -10 and the channel has a parent url, or else show an alert that offers retry
 * (RetryClickListener replays) or dismiss. Every path returns true, so the controller counts each
 * error as handled.
 */
package unnamed;

import android.app.AlertDialog;

import galmevel.MediaPlay.GalmevelVideoView;

public final class PlayErrorHandler
  implements ErrorListener
{
  final GalmevelVideoView videoView;

  public PlayErrorHandler(GalmevelVideoView view)
  {
    videoView = view;
  }

  @Override
  public final boolean onError(int what, int extra)
  {
    if (what == 100)
    {
      if (GalmevelVideoView.getErrorCallback(videoView) != null)
        GalmevelVideoView.getErrorCallback(videoView).onError(what, extra);
      return true;
    }
    if (videoView.isShown())
    {
      if ((GalmevelVideoView.getChannel(videoView).parentUrl != null) && (extra == -10))
      {
        if (GalmevelVideoView.getOverlayView(videoView) != null)
          GalmevelVideoView.getOverlayView(videoView).hide();
        GalmevelVideoView.replay(videoView);
        return true;
      }
      // The dialog is built once and cached on the view; later errors reuse it, and the isShowing
      // check stops it being shown twice.
      if (GalmevelVideoView.getErrorDialog(videoView) == null)
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(videoView.getContext());
        builder.setTitle(AppStrings.getString(15)).setMessage(AppStrings.getString(21)).setCancelable(false).setPositiveButton(AppStrings.getString(8), new RetryClickListener(this)).setNegativeButton(AppStrings.getString(22), new DismissClickListener(this));
        GalmevelVideoView.setErrorDialog(videoView, builder.create());
      }
      if (!GalmevelVideoView.getErrorDialog(videoView).isShowing())
        GalmevelVideoView.getErrorDialog(videoView).show();
    }
    return true;
  }
}
