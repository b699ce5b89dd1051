/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tornerel.ads.exchange.inner.vast.cache.VastVideoCache;
import com.tornerel.ads.exchange.inner.vast.model.VastAd;

/** The media view of an exchange native video ad: its cached VAST video, muted and looping. */
public class ExchangeMediaView extends FrameLayout {
    public VideoView videoView;

    public ExchangeMediaView(Context context) {
        super(context);
    }

    public void initVideoView(VastAd vastAd) {
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setVideoPath(VastVideoCache.getCacheFile(getContext(), vastAd.getMediaUrl()).getPath());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);
                mp.setLooping(true);
                videoView.start();
            }
        });
    }
}
