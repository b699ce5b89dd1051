package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.ads.contentad.ContentAdData;

import java.util.List;

/** Stand-in for GDT's NativeMediaADData: the data of one native ad. */
public interface NativeMediaADData extends ContentAdData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAPPScore();

    double getAPPPrice();

    boolean isAPP();

    int getAdPatternType();

    void preLoadVideo();

    void bindView(MediaView mediaView, boolean useDefaultController);

    void play();

    void stop();

    boolean isPlaying();

    void setMediaListener(MediaListener listener);

    void onExposured(View view);

    void onClicked(View view);

    void destroy();
}
