package unnamed;

import android.media.AudioManager;

import galmevel.MediaPlay.GalmevelVideoView;

public final class VolumeListener
  implements VolumeCallback
{
  final GalmevelVideoView videoView;

  public VolumeListener(GalmevelVideoView view)
  {
    videoView = view;
  }

  /**
   * Called from reportPlay. Playback begins only once the media is ready and the ad has finished.
   * The playStarted guard sends message 200034 only once. Until then the music stream is muted
   * with FLAG_PLAY_SOUND.
   */
  @Override
  public final void onVolumeChange()
  {
    GalmevelVideoView.setMediaReady(videoView);
    if (GalmevelVideoView.isAdFinished(videoView))
    {
      if (!GalmevelVideoView.isPlayStarted(videoView))
        GalmevelVideoView.getHandler(videoView).sendEmptyMessage(200034);
      GalmevelVideoView.setPlayStarted(videoView, true);
      return;
    }
    ((AudioManager)videoView.getContext().getSystemService("audio")).setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
  }
}
