/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.nativ.NativeMediaADData;

/** Told by the GDT adapters when the app behind a GDT ad is shown or changes its download state. */
public interface GDTAppDownloadListener {
    void onAppDownload(NativeMediaADData adData);
}
