/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.exchange.inner.vast.VastAdManager;
import com.tornerel.ads.exchange.inner.vast.cache.VastVideoCache;

import java.io.File;
import java.util.Timer;

import app.vast.CompletionListener;
import app.vast.CountdownTimerTask;
import app.vast.ErrorListener;
import app.vast.InfoListener;
import app.vast.MuteToggleListener;
import app.vast.PreparedListener;
import app.vast.TouchListener;
import app.vast.VastAdInfo;
import app.vast.VastCloseClickListener;
import app.vast.VastListenerRegistry;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import sdk.common.utils.helper.AdPositionCalculator;

/**
 * Plays a VAST video ad (from VastAdManager, by its key) full screen: mute toggle, countdown,
 * close, click-through on a tap, end cover; events go to the listener registered under the key.
 * Its parts are the app.vast listeners, which reach its state through the static accessors a..o.
 */
public class VastActivity extends Activity {
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_CACHED = "cached";

    public String key;
    public VastAdInfo info;
    public MediaPlayer mediaPlayer;
    public VideoView videoView;
    public ImageView muteView;
    public ImageView endCoverView;
    public ProgressBar progressBar;
    public TextView timeView;
    public Timer timer;
    public boolean completed;
    public boolean rewardReported;
    public boolean startReported;
    public boolean closeReported;
    public int position = -1;

    public static void start(Context context, String key, boolean cached) {
        Intent intent = new Intent(context, VastActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_CACHED, cached);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(EXTRA_KEY);
        info = key == null ? null : VastAdManager.getInstance().getInfo(key);
        if (info == null || info.mediaFile == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_tornerel_ads_exchange_vast);
        videoView = findViewById(R.id.videoView);
        muteView = findViewById(R.id.imageView_mute);
        endCoverView = findViewById(R.id.imageView_endCover);
        progressBar = findViewById(R.id.roundProgressBar);
        timeView = findViewById(R.id.textView_time);
        findViewById(R.id.imageview_close).setOnClickListener(new VastCloseClickListener(this));
        muteView.setOnClickListener(new MuteToggleListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
        videoView.setOnTouchListener(new TouchListener(this));
        File file = VastVideoCache.getCacheFile(this, info.mediaFile.getValue());
        boolean cached = getIntent().getBooleanExtra(EXTRA_CACHED, false) && file.exists();
        videoView.setVideoPath(cached ? file.getPath() : info.mediaFile.getValue());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && !completed) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && !completed && position > 0) videoView.start();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if (info != null) c(this);
        super.onDestroy();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private AdListener listener() {
        return VastListenerRegistry.getInstance().listeners.get(key);
    }

    public static MediaPlayer a(VastActivity activity) { return activity.mediaPlayer; }
    public static void a(VastActivity activity, MediaPlayer mediaPlayer) { activity.mediaPlayer = mediaPlayer; }
    public static void a(VastActivity activity, boolean startReported) { activity.startReported = startReported; }
    public static void a(VastActivity activity, int position) { activity.position = position; }
    public static View b(VastActivity activity) { return activity.muteView; }
    public static void b(VastActivity activity, boolean completed) { activity.completed = completed; }
    public static void c(VastActivity activity, boolean rewardReported) { activity.rewardReported = rewardReported; }

    /** Reports the close once, whether by the close button, back or an error. */
    public static void c(VastActivity activity) {
        if (activity.closeReported) return;
        activity.closeReported = true;
        AdListener listener = activity.listener();
        if (listener != null) listener.onAdClosed();
    }

    public static boolean d(VastActivity activity) { return activity.startReported; }

    /** The video started: shown, and its impression URLs are sent. */
    public static void e(VastActivity activity) {
        AdListener listener = activity.listener();
        if (listener != null) listener.onAdShown();
        AdPositionCalculator.trackUrls(activity, activity.info.impressions);
    }

    public static String f(VastActivity activity) { return activity.key; }
    public static boolean g(VastActivity activity) { return activity.completed; }
    public static int h(VastActivity activity) { return activity.position; }
    public static VideoView i(VastActivity activity) { return activity.videoView; }

    /** Starts playback and the countdown (one tick a second). */
    public static void j(VastActivity activity) {
        activity.videoView.start();
        activity.progressBar.setMax(Math.max(1, activity.videoView.getDuration() / 1000));
        activity.stopTimer();
        activity.timer = new Timer();
        activity.timer.schedule(new CountdownTimerTask(activity), 0, 1000);
    }

    public static ImageView k(VastActivity activity) { return activity.endCoverView; }
    public static ProgressBar l(VastActivity activity) { return activity.progressBar; }
    public static TextView m(VastActivity activity) { return activity.timeView; }
    public static boolean n(VastActivity activity) { return activity.rewardReported; }
    public static VastAdInfo o(VastActivity activity) { return activity.info; }
}
