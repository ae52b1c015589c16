package unnamed;

import android.view.View;

import galmevel.MediaPlay.GalmevelVideoView;
import galmevel.ad.LoadingView;

public final class AdTimeOutListener
  implements TimeOutListener
{
  final GalmevelVideoView videoView;

  public AdTimeOutListener(GalmevelVideoView view)
  {
    videoView = view;
  }

  /**
   * Same start rule as VolumeListener, seen from the ad side. The ad is marked finished, and if
   * the media is ready playback is started once. Otherwise the loading view stays visible.
   */
  @Override
  public final void onAdTimeOut(LoadingView loadingView)
  {
    GalmevelVideoView.setAdFinished(videoView);
    if (GalmevelVideoView.isMediaReady(videoView))
    {
      if (!GalmevelVideoView.isPlayStarted(videoView))
        GalmevelVideoView.getHandler(videoView).sendEmptyMessage(200034);
      GalmevelVideoView.setPlayStarted(videoView, true);
      return;
    }
    loadingView.setVisibility(View.VISIBLE);
  }
}
