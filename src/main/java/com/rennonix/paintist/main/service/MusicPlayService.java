/*
 * Runs a background service that plays one of two bundled raw audio tracks in a loop, picked at
 * random when the service is created. The player is built and synchronously prepared in onCreate,
 * then stopped and released in onDestroy, so it exists only between those two callbacks. Clients
 * that bind receive a MusicPlayBinder, which gives them the service itself or pauses playback. The
 * playEnabled flag, changed through setPlayEnabled, is the shared state that allows the binder to
 * pause.
 */
package com.rennonix.paintist.main.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.base.TagLogger;
import app.media.music.MusicPreparedListener;

import java.io.IOException;
import java.util.Random;

public class MusicPlayService extends Service {

    public static final TagLogger logger = TagLogger.getClassLogger(MusicPlayService.class);

    /**
     * Read by pauseIfPlaying; within this class only the static setPlayEnabled assigns it, so it
     * starts out false.
     */
    public boolean playEnabled;

    /**
     * Non-null only from onCreate until onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;

    // Static accessors for the service state
    public static boolean isPlayEnabled(MusicPlayService service) {
        return service.playEnabled;
    }

    public static MediaPlayer getMediaPlayer(MusicPlayService service) {
        return service.mediaPlayer;
    }

    /**
     * Returns the value it was given, not the previous flag.
     */
    public static boolean setPlayEnabled(MusicPlayService service, boolean playEnabled) {
        service.playEnabled = playEnabled;
        return playEnabled;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder, but every one of them reaches this same service
        // instance.
        return new MusicPlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaPlayer = new MediaPlayer();

        // 随机选择音乐
        int[] musicIds = new int[]{R.raw.b, R.raw.q};
        // Seeding with the clock makes the choice differ between creations.
        Random random = new Random(System.currentTimeMillis());
        // nextInt(2) yields 0 or 1, so each of the two tracks has equal odds.
        int musicId = musicIds[random.nextInt(2)];

        // The descriptor covers only this resource's slice of the package file, so the start
        // offset and length must be passed along with the raw file descriptor.
        AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(musicId);
        try {
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());

            // 循环播放
            mediaPlayer.setLooping(true);
            // 同步准备播放
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The descriptor is closed in finally on every path, both after successful setup
                // and after an IOException.
                assetFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        logger.info("MusicPlayService onCreate ==> ");
    }

    @Override
    public void onDestroy() {
        logger.info("MusicPlayService onDestroy ==> ");

        if (mediaPlayer != null) {
            // Playback is stopped before the player is released, and the field is then nulled so
            // later code sees no player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    public class MusicPlayBinder extends Binder {

        public MusicPlayService getService() {
            return MusicPlayService.this;
        }

        public void pauseIfPlaying() {
            // Pauses only when playback is enabled and the player is actually running; otherwise
            // it does nothing.
            if (playEnabled && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

}
