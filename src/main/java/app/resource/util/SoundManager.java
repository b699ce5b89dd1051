/*
 * Holds process-wide audio state in static fields. init builds a SoundPool loaded with three raw
 * samples and caches the AudioManager. Each playSound method starts a new thread that runs the
 * matching task, and that task reads these fields, so init must run before any playSound call.
 */
package app.resource.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.base.TagLogger;

public class SoundManager {
    public static Context appContext;
    public static SoundPool soundPool;
    public static AudioManager audioManager;
    public static volatile SoundManager instance;
    public static final TagLogger log = TagLogger.getClassLogger(SoundManager.class);

    public static void init(Context context) {
        // Double-checked locking on a volatile field creates the instance at most once, even when
        // several threads call init at the same time.
        if (SoundManager.instance == null) {
            synchronized (SoundManager.class) {
                if (SoundManager.instance == null) {
                    SoundManager.instance = new SoundManager();
                }
            }
        }

        // Each init call replaces the context and the pool, so repeated calls reload all three
        // samples.
        SoundManager.appContext = context;
        // Allows up to 10 streams at once on the system stream; SoundPool ignores the last
        // argument, which is source quality.
        SoundManager.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        SoundManager.soundPool.load(context, R.raw.r, 1);
        SoundManager.soundPool.load(context, R.raw.a, 2);
        SoundManager.soundPool.load(context, R.raw.c, 3);
        SoundManager.audioManager = (AudioManager) SoundManager.appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void playSound3() {
        new Thread(new PlaySoundTask3()).start();
    }

    public static void playSound1() {
        new Thread(new PlaySoundTask1()).start();
    }

    public static void playSound2() {
        new Thread(new PlaySoundTask2()).start();
    }
}
