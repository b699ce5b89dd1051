/*
 * Task that shows the loader's popup at a position given by an index. With a loaded ad, it
 * attaches the view and sizes the popup to the ad. Without one, it calls showUnity(index) and
 * shows the popup unsized.
 */
package ad.banner;

import ad.model.AdAdapter;

public class LoadSuccessTask implements Runnable {
  public final MixViewAdLoader host;
  public final int index;

  public LoadSuccessTask(MixViewAdLoader host, int index) {
    this.host = host;
    this.index = index;
  }

  @Override
  public void run() {
    AdAdapter ad = host.getAd();
    if (ad != null) {
      MixViewAdLoader.attachView(host);
      host.popupHolder.showAtCodeWithSize(index,
          host.getUnityWidth(ad), host.getUnityHeight(ad));
    } else {
      host.showUnity(index);
      host.popupHolder.show();
    }
  }
}
