/*
 * Follows the same flow as LoadSuccessTask, but the position comes from an index and a size. A
 * loaded ad gets its view attached and the popup shown at that spot with the ad's size; otherwise
 * setPositionUnity stores the position and the popup is shown.
 */
package ad.banner;

import ad.model.AdAdapter;

public class LoadSuccessWithSizeTask implements Runnable {
  public final MixViewAdLoader host;
  public final int index;
  public final int size;

  public LoadSuccessWithSizeTask(MixViewAdLoader host, int index, int size) {
    this.host = host;
    this.index = index;
    this.size = size;
  }

  @Override
  public void run() {
    AdAdapter ad = host.getAd();
    if (ad != null) {
      MixViewAdLoader.attachView(host);
      host.popupHolder.showAtDpWithSize(index, size,
          host.getUnityWidth(ad), host.getUnityHeight(ad));
    } else {
      host.setPositionUnity(index, size);
      host.popupHolder.show();
    }
  }
}
