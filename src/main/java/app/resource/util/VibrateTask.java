/*
 * Vibrates for the stored duration in milliseconds, through the static vibrator that
 * VibratorManager.init sets up.
 */
package app.resource.util;

public final class VibrateTask implements Runnable {
    public final long duration;

    public VibrateTask(long duration) {
        this.duration = duration;
    }

    @Override
    public void run() {
        VibratorManager.vibrator.vibrate(duration);
    }
}
