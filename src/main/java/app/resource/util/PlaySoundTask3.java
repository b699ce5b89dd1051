/*
 * Plays sound pool sample 3 at the current music volume fraction, on the thread started by
 * SoundManager.playSound3.
 */
package app.resource.util;

import android.media.AudioManager;

public final class PlaySoundTask3 implements Runnable {

    @Override
    public void run() {
        int audioMaxVolume = SoundManager.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int audioCurrentVolume = SoundManager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // For example, level 3 of a maximum of 15 gives 0.2 for both the left and right volume.
        float currentVolume = ((float) audioCurrentVolume) / audioMaxVolume;
        SoundManager.log.info("playOrPause: ====> " + currentVolume);
        SoundManager.soundPool.play(3, currentVolume, currentVolume, 0, 0, 1);
    }
}
