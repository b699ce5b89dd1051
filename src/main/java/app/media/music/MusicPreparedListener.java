/*
 * When a MediaPlayer finishes preparing, playback is switched on in the owning service, but only
 * if the saved music preference is on.
 */
package app.media.music;

import android.media.MediaPlayer;

import com.rennonix.paintist.main.service.MusicPlayService;

import app.util2.AppPrefs;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MusicPlayService service;

    public MusicPreparedListener(MusicPlayService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        if (AppPrefs.isColorFillMusicState(service)) {
            MusicPlayService.setPlayEnabled(service, true);
        }
    }
}
