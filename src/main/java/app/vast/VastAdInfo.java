/*
 * Pulls out the parts of a parsed VAST document that the player needs: the impressions, the click
 * data and the media file that getBestMediaFile chooses for the context.
 */
package app.vast;

import android.content.Context;

import com.tornerel.ads.core.internal.creative.vast.model.Ad;
import com.tornerel.ads.core.internal.creative.vast.model.ClickTracking;
import com.tornerel.ads.core.internal.creative.vast.model.Creative;
import com.tornerel.ads.core.internal.creative.vast.model.InLine;
import com.tornerel.ads.core.internal.creative.vast.model.Linear;
import com.tornerel.ads.core.internal.creative.vast.model.MediaFile;
import com.tornerel.ads.core.internal.creative.vast.model.VAST;
import com.tornerel.ads.core.internal.creative.vast.model.VideoClicks;

import java.util.ArrayList;
import java.util.List;

public class VastAdInfo {

  public List<String> impressions;
  public VideoClicks videoClicks;
  public MediaFile mediaFile;

  public static VastAdInfo parse(Context context, VAST vast) {
    VastAdInfo info = new VastAdInfo();

    // Only the first Ad, Creative and Linear are read. An empty list throws
    // IndexOutOfBoundsException, and an Ad without an InLine throws NullPointerException.
    InLine inLine = ((Ad) vast.getAd().get(0)).getInLine();
    info.impressions = inLine.getImpression();

    Creative creative = (Creative) inLine.getCreatives().getCreative().get(0);
    Linear linear = (Linear) creative.getLinear().get(0);

    linear.getSkipoffset();
    linear.getDuration();
    linear.getTrackingEvents();

    info.videoClicks = linear.getVideoClicks();
    info.mediaFile = linear.getMediaFiles().getBestMediaFile(context);
    return info;
  }

  /**
   * Always returns a new list, which is empty when videoClicks or its tracking list is missing.
   * Null entries are skipped, so three entries with one null give two URLs, while a null value
   * inside an entry is kept.
   */
  public List<String> getClickTrackingUrls() {
    List<String> clickTrackingUrl = new ArrayList<>();
    if (videoClicks != null) {
      List<ClickTracking> list = videoClicks.getClickTracking();
      if (list != null && !list.isEmpty()) {
        for (ClickTracking c : list) {
          if (c != null) {
            clickTrackingUrl.add(c.getValue());
          }
        }
      }
    }
    return clickTrackingUrl;
  }
}
