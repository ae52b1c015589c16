/*
 * Forwards the buffering percent from PlayController to the video view's progress callback;
 * nothing happens when the view has none set.
 */
package unnamed;

import galmevel.MediaPlay.GalmevelVideoView;

public final class ProgressListener
  implements ProgressCallback
{
  final GalmevelVideoView videoView;

  public ProgressListener(GalmevelVideoView view)
  {
    videoView = view;
  }

  @Override
  public final void onProgress(int percent)
  {
    if (GalmevelVideoView.getProgressCallback(videoView) != null)
      GalmevelVideoView.getProgressCallback(videoView).onProgress(percent);
  }
}
