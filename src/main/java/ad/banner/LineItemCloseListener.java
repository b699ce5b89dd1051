/*
 * Close callback for a native or feed ad shown full screen by MixFullShowTask. When the ad
 * activity closes, it logs the line item's description under the loader's tag and reports the
 * close to the loader by medId.
 */
package ad.banner;

import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.config.LineItem;
import app.log.LogHelper;

public class LineItemCloseListener implements MixFullAdActivity.MixFullAdCloseListener {
  public final MixFullShowTask outer;
  public final ILineItem lineItem;

  public LineItemCloseListener(MixFullShowTask outer, ILineItem lineItem) {
    this.outer = outer;
    this.lineItem = lineItem;
  }

  @Override
  public void onClose() {
    String logTag = outer.loader.logTag;
    LogHelper.appendAndLog(LogHelper.create("onAdClosed, LineItem: "),
        ((LineItem) lineItem).description, logTag);
    outer.loader.notifyFeedClosed(((LineItem) lineItem).medId, null);
  }
}
