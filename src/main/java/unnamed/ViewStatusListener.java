/*
 * Last status listener on the view. A success (100) also sends message 123 to the view's handler,
 * and every status, 100 included, reaches the status callback as onError(100, status).
 */
package unnamed;

import galmevel.MediaPlay.GalmevelVideoView;

public final class ViewStatusListener
  implements StatusListener
{
  final GalmevelVideoView videoView;

  public ViewStatusListener(GalmevelVideoView view)
  {
    videoView = view;
  }

  @Override
  public final void onStatus(int status)
  {
    if (status == PlayController.ERRORCODE_NORMAL)
      GalmevelVideoView.getHandler(videoView).sendEmptyMessage(123);
    if (GalmevelVideoView.getStatusCallback(videoView) != null)
      GalmevelVideoView.getStatusCallback(videoView).onError(PlayController.ERRORCODE_WHAT, status);
  }
}
