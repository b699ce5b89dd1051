/*
 * Shows the loader's popup at a relative position built from an index plus a width and height.
 * With a loaded ad, the popup takes the ad's size and is shown, or only moved if it is already
 * attached. With no ad, the position is stored on the loader and the popup is shown as is.
 */
package ad.banner;

import ad.model.AdAdapter;

public class LoadSuccessWithBoundsTask implements Runnable {
  public final MixViewAdLoader host;
  public final int index;
  public final int width;
  public final int height;

  public LoadSuccessWithBoundsTask(MixViewAdLoader host, int index, int width, int height) {

    this.host = host;
    this.index = index;
    this.width = width;
    this.height = height;
  }

  @Override
  public void run() {
    AdAdapter ad = host.getAd();
    if (ad != null) {
      MixViewAdLoader.attachView(host);
      OverlayWindow popup = host.popupHolder;
      int unityWidth = host.getUnityWidth(ad);
      int unityHeight = host.getUnityHeight(ad);
      // Position and size are written to the popup before either show call, so both branches below
      // use them.
      popup.setRelativePosition(index, width, height);
      popup.width = unityWidth;
      popup.height = unityHeight;
      // Not yet on screen: show with the ad size; otherwise only move it.
      if (!popup.attached) {
        popup.showWithSize(unityWidth, unityHeight);
      } else {
        popup.showRelative(index, width, height);
      }
    } else {
      host.setPositionUnityCode(index, width, height);
      host.popupHolder.show();
    }
  }
}
