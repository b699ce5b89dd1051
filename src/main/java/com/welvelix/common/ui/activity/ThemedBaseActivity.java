/*
 * Activity base that, before creation, swaps its theme for the style chosen in DialogThemeManager.
 * onCreate calls applyThemeFromSettings only when the manager is initialized and the current theme
 * is the manager's day or night theme. The style comes from themeCache at key 0, or else from
 * currentTheme, and its dark or light resource is picked to match the current theme.
 */
package com.welvelix.common.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import util.task.DialogThemeManager;
import app.mvp.base.Presenter;

public abstract class ThemedBaseActivity<P extends Presenter> extends PresentableBaseActivity<P> {

    public void applyThemeFromSettings() {
        DialogThemeManager dialogThemeManager = DialogThemeManager.getInstance();

        Context context = getApplicationContext();
        dialogThemeManager.getStyle(context);

        DialogThemeManager.ThemeStyle style = dialogThemeManager.themeCache.get(0);
        if (style == null) {
            style = dialogThemeManager.currentTheme;
        }

        if (style == null) {
            return;
        }

        // The night theme picks darkStyleRes and any other theme picks lightStyleRes. A resource
        // of 0 or less falls back to currentTheme's matching variant, and if that is missing too
        // the theme is left unchanged.
        if (getThemeResId() == dialogThemeManager.nightThemeResId) {
            if (style.darkStyleRes > 0) {
                setTheme(style.darkStyleRes);
            } else if (dialogThemeManager.currentTheme != null && dialogThemeManager.currentTheme.darkStyleRes > 0) {
                setTheme(dialogThemeManager.currentTheme.darkStyleRes);
            }
        } else {
            if (style.lightStyleRes > 0) {
                setTheme(style.lightStyleRes);
            } else if (dialogThemeManager.currentTheme != null && dialogThemeManager.currentTheme.lightStyleRes > 0) {
                setTheme(dialogThemeManager.currentTheme.lightStyleRes);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DialogThemeManager dialogThemeManager = DialogThemeManager.getInstance();
        if (dialogThemeManager.initialized) {
            int theme = getThemeResId();
            if (theme == dialogThemeManager.themeResId || theme == dialogThemeManager.nightThemeResId) {
                applyThemeFromSettings();
            }
        }

        super.onCreate(savedInstanceState);
    }
}
