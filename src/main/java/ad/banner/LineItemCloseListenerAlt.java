/*
 * Close callback that MixFullShowTask gives MixFullAdActivity for a banner ad. It behaves exactly
 * like LineItemCloseListener: it logs the line item description and calls notifyFeedClosed with
 * its medId and null.
 */
package ad.banner;

import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.config.LineItem;
import app.log.LogHelper;

public class LineItemCloseListenerAlt implements MixFullAdActivity.MixFullAdCloseListener {
  public final MixFullShowTask outer;
  public final ILineItem lineItem;

  public LineItemCloseListenerAlt(MixFullShowTask outer, ILineItem lineItem) {
    this.outer = outer;
    this.lineItem = lineItem;
  }

  @Override
  public void onClose() {
    String logTag = outer.loader.logTag;
    LogHelper.appendAndLog(LogHelper.create("onAdClosed, LineItem: "),
        ((LineItem) lineItem).description, logTag);
    // The ILineItem must be an ad.config.LineItem, or the cast throws ClassCastException.
    outer.loader.notifyFeedClosed(((LineItem) lineItem).medId, null);
  }
}
