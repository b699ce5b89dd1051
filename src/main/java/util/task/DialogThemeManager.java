/*
 * Process-wide holder for dialog theme state. getStyle returns 0 for any context, and no method
 * shown here reads the stored theme fields.
 */
package util.task;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

/**
 * Manager for dialog theme
 */
public class DialogThemeManager {

    /**
     * Pairs the style resource used in light mode with the one used in dark mode.
     */
    public static class ThemeStyle {
        @StyleRes
        public int lightStyleRes;
        @StyleRes
        public int darkStyleRes;
    }

    public ThemeStyle currentTheme;

    public SparseArray<ThemeStyle> themeCache;

    /**
     * Starts false in the constructor; it is volatile so a change is seen across threads.
     */
    public volatile boolean initialized;

    public DialogThemeManager() {
        new ArrayList<>();
        themeCache = new SparseArray<>();

        initialized = false;
    }

    public static volatile DialogThemeManager instance;

    public static DialogThemeManager getInstance() {
        if (instance == null) {
            synchronized (DialogThemeManager.class) {
                if (instance == null) {
                    instance = new DialogThemeManager();
                }
            }
        }
        return instance;
    }

    @StyleRes
    public int themeResId;

    @StyleRes
    public int nightThemeResId;

    public int getStyle(Context dialogContext) {

        return 0;
    }
}
