/*
 * Drives a VAST interstitial from markup to close under Robolectric. The markup points at a tiny
 * temporary mp4 and is loaded into VastInterstitialAd; after show(), the playback runs in
 * VastActivity through the shadow VideoView and MediaPlayer. The listener records its callbacks in
 * order, so the final assert checks that loaded, shown, clicked and closed each arrive once, in
 * that sequence.
 */
package com.tornerel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;
import com.tornerel.ads.exchange.ExchangeAdError;
import com.tornerel.ads.exchange.ExchangeAdListener;
import com.tornerel.ads.exchange.inner.interstitial.vast.VastInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/** The SDK exchange's VAST interstitial, from VAST markup in hand, played in its VAST activity. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeVastTest {
    @Test
    public void aVastInterstitialPlaysIsClickedAndClosesInTheVastActivity() throws Exception {
        File video = File.createTempFile("vast", ".mp4");
        // Four bytes are enough for a file that exists; playback is faked from the media info
        // registered below, so the bytes are never decoded.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The markup has a 5 second Duration, one ClickThrough and one MediaFile, whose URI is the
        // temporary file.
        String vast = "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><Duration>00:00:05</Duration>"
                + "<VideoClicks><ClickThrough>https://landing.example/app</ClickThrough></VideoClicks><MediaFiles>"
                + "<MediaFile type=\"video/mp4\" width=\"320\" height=\"480\">" + video.toURI() + "</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        VastInterstitialAd ad = new VastInterstitialAd(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        ad.setAdListener(new ExchangeAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedToLoad(ExchangeAdError error) { events.add("failed"); }
            @Override public void onAdShown() { events.add("shown"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        ad.loadAdContent(vast);
        // Loading finishes off the main thread, so await idles the main looper until isReady
        // returns true.
        TornerelAdsTest.await(ad::isReady);
        ad.show();
        // show() only starts the VAST activity; the test takes the recorded intent and builds the
        // activity from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VastActivity player = Robolectric.buildActivity(VastActivity.class, started).setup().get();
        VideoView videoView = player.findViewById(R.id.videoView);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        // Media info registered for the file path (5000 ms long, with 0 as its second value) lets
        // the MediaPlayer prepare under Robolectric; calling the view's prepared listener by hand
        // then starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(video.getPath());
        mediaPlayer.prepare();
        shadowVideo.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        // A touch on the playing video is expected to open the ClickThrough URL, which shows up as
        // the data of the next started activity.
        videoView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("https://landing.example/app",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Completion brings up the end cover; the close button is clicked after that, and idling
        // the looper delivers the closed callback.
        shadowVideo.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(View.VISIBLE, player.findViewById(R.id.imageView_endCover).getVisibility());
        player.findViewById(R.id.imageview_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        // A closed ad must not report itself ready again.
        assertFalse(ad.isReady());
    }
}
