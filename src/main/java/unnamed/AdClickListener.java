/*
 * Routes ad callbacks from the player's ad views back to the owning video view. A click on the
 * image ad first runs ChannelLoadTask for it, then opens the phone dialer or the SMS composer for
 * telephone ads, or the ad browser with the ad url for other types. A click on a loading ad is
 * offered to AdManager first and falls back to the ad browser. Closing a loading ad marks the ad
 * finished and starts playback if the media is already ready, and showing any ad hides the hint
 * view.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import galmevel.MediaPlay.GalmevelVideoView;
import galmevel.ad.AdView;
import galmevel.ad.LoadingView;

public final class AdClickListener
  implements AdListener
{
  /**
   * Video view whose static accessors supply the ad views, handler, channel and browser that every
   * callback here acts on.
   */
  final GalmevelVideoView videoView;

  public AdClickListener(GalmevelVideoView view)
  {
    videoView = view;
  }

  @Override
  public final void onAdClick(AdView adView)
  {
    // Only the view's own image ad is handled in this branch; any other AdView that is not a
    // LoadingView is ignored.
    if (adView == GalmevelVideoView.getAdImageView(videoView))
    {
      if (GalmevelVideoView.getAdCoverView(videoView) != null)
        GalmevelVideoView.getAdCoverView(videoView).setVisibility(View.GONE);
      ImageRecord imageRecord = (ImageRecord)adView.getAdData();
      if ((imageRecord != null) && (imageRecord.adType != null))
      {
        // The task runs for every image ad that has a type, before the telephone or url branch is
        // chosen.
        new ChannelLoadTask(videoView).execute(new ImageRecord[] { imageRecord });
        if (imageRecord.adType.equals("adimage_tel"))
        {
          // Action type 1 only opens the dialer with the number filled in and does not place the
          // call. Type 2 needs both a number and a body, and any other value does nothing beyond
          // the task above.
          if (imageRecord.actionType == 1)
          {
            if (imageRecord.phoneNumber != null)
            {
              Uri uri = Uri.parse("tel:" + imageRecord.phoneNumber);
              Intent intent = new Intent("android.intent.action.DIAL", uri);
              videoView.getContext().startActivity(intent);
            }
          }
          else if ((imageRecord.actionType == 2) && (imageRecord.phoneNumber != null) && (imageRecord.smsBody != null))
          {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + imageRecord.phoneNumber));
            intent.putExtra("sms_body", imageRecord.smsBody);
            videoView.getContext().startActivity(intent);
          }
        }
        else
        {
          // Other ad types hide the image ad only when it has a url. The browser
          // still always opens, with the url combined with the channel id.
          if ((imageRecord.url != null) && (imageRecord.url.length() > 0))
            GalmevelVideoView.getAdImageView(videoView).setVisibility(View.INVISIBLE);
          GalmevelVideoView.showAdBrowser(videoView);
          // The channel's id is read directly, so the view must have a channel set when a
          // non-telephone image ad is clicked.
          String adUrl = UrlBuilder.build(imageRecord.url, GalmevelVideoView.getChannel(videoView).id);
          GalmevelVideoView.getAdBrowser(videoView).open(adUrl);
        }
      }
    }
    else if ((adView instanceof LoadingView))
    {
      LoadingAdData loadingAd = (LoadingAdData)adView.getAdData();
      if ((loadingAd != null) && (loadingAd.url != null) && (loadingAd.url.length() > 0))
      {
        // AdManager is given the view's context before handle runs; if it does not handle the url,
        // the ad browser is used instead.
        AdManager.getInstance().context = videoView.getContext();
        AdRequest adRequest = new AdRequest(loadingAd.url);
        boolean handled = AdManager.getInstance().handle(adRequest);
        if (!handled)
        {
          GalmevelVideoView.showAdBrowser(videoView);
          // Both title and subtitle must be non-empty to open the browser with them; otherwise the
          // raw ad url is opened.
          if ((loadingAd.title != null) && (loadingAd.subtitle != null) && (loadingAd.subtitle.length() > 0) && (!loadingAd.title.equals("")))
            GalmevelVideoView.getAdBrowser(videoView).open(loadingAd.title, loadingAd.subtitle);
          else
            GalmevelVideoView.getAdBrowser(videoView).open(loadingAd.url);
        }
      }
    }
  }

  @Override
  public final void onAdShow(AdView adView)
  {
    // Hides the hint view whenever an ad is shown.
    if (GalmevelVideoView.getAdHintView(videoView) != null)
      GalmevelVideoView.getAdHintView(videoView).setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onAdClose(AdView adView)
  {
    if ((adView instanceof LoadingView))
    {
      // Same start rule as the ad timeout and the volume callback. Because of the isPlayStarted
      // guard, message 200034 is sent only once, whichever of these callbacks arrives last.
      GalmevelVideoView.setAdFinished(videoView);
      if (GalmevelVideoView.isMediaReady(videoView))
      {
        if (!GalmevelVideoView.isPlayStarted(videoView))
          GalmevelVideoView.getHandler(videoView).sendEmptyMessage(200034);
        GalmevelVideoView.setPlayStarted(videoView, true);
      }
    }
  }
}
