/*
 * Builds the settings screen from two ThinkList lists: one with three toggles and an
 * image-selection row, and one with text rows. Rows of the same kind share a single listener
 * object created with this activity, so the numeric id passed to each item constructor is the only
 * per-row value set here. Toggle states are read from AppPrefs once, in onCreate. The selection
 * row is kept in a field because onActivityResult reloads its image when request code 201 returns.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.listener.SettingsCloseListener;
import app.ui.listener.SettingsItemClickListener;
import app.ui.listener.SettingsPolicyClickListener;
import app.ui.listener.SettingsPrivacyClickListener;
import app.ui.listener.SettingsStyleClickListener;
import app.ui.listener.SettingsSwitchListener;
import app.ui.widget.ImageSelectionView;
import app.util2.AppPrefs;
import app.base.TagLogger;
import app.common.base.ui.thinklist.BaseListItem;
import app.common.base.ui.thinklist.ListItemAdapter;
import app.common.base.ui.thinklist.TextListItem;
import app.drawables.ThinkListItem;
import app.drawables.ToggleItem;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends CBBaseActivity {
    private static final TagLogger log = TagLogger.getClassLogger(SettingsActivity.class);

    public ImageSelectionView selectionItem;

    public final ToggleItem.ToggleClickListener toggleListener = new SettingsSwitchListener(this);
    public final ImageSelectionView.ImageSelectionListener selectionListener = new SettingsStyleClickListener(this);
    public final ThinkListItem.OnItemClickListener itemClickListener = new SettingsItemClickListener(this);

    /**
     * Request code 201 reloads the selection row's image whatever the result code or data, and
     * does not reach super. Every other code is passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 201) {
            selectionItem.reloadImage();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);

        // Toggle ids 11, 12 and 13 and selection id 31 form the first list. Their checked states
        // are read from AppPrefs here and are not refreshed anywhere in this class.
        List<BaseListItem> toggleList = new ArrayList<>();
        ToggleItem coloredPicItem = new ToggleItem(this, 11, getString(R.string.nv), AppPrefs.isShowColoredPic(this));
        coloredPicItem.setToggleButtonClickListener(toggleListener);
        coloredPicItem.setIcon(R.drawable.dj);
        toggleList.add(coloredPicItem);

        ToggleItem vibrateItem = new ToggleItem(this, 12, getString(R.string.hf), AppPrefs.isColorFillVibrateState(this));
        vibrateItem.setToggleButtonClickListener(toggleListener);
        vibrateItem.setIcon(R.drawable.eu);
        toggleList.add(vibrateItem);

        ToggleItem soundItem = new ToggleItem(this, 13, getString(R.string.hd), AppPrefs.isColorFillSoundState(this));
        soundItem.setToggleButtonClickListener(toggleListener);
        soundItem.setIcon(R.drawable.es);
        toggleList.add(soundItem);

        // Kept in a field, unlike the other items, so onActivityResult can reach it.
        selectionItem = new ImageSelectionView(this, 31, getString(R.string.i7));
        selectionItem.setSelectionClickListener(selectionListener);
        selectionItem.setIcon(R.drawable.di);
        toggleList.add(selectionItem);

        ListItemAdapter toggleAdapter = new ListItemAdapter(toggleList);
        ((ThinkList)findViewById(R.id.rq)).setAdapter(toggleAdapter);

        // Text rows take ids 21 to 23, plus 24 for the develop-mode row.
        List<BaseListItem> itemList = new ArrayList<>();
        ThinkListItem aboutItem = new TextListItem(this, 21, getString(R.string.mc));
        aboutItem.setThinkItemClickListener(itemClickListener);
        aboutItem.setIcon(R.drawable.ef);
        itemList.add(aboutItem);

        ThinkListItem restoreItem = new TextListItem(this, 22, getString(R.string.cp));
        restoreItem.setThinkItemClickListener(itemClickListener);
        restoreItem.setIcon(R.drawable.e2);
        itemList.add(restoreItem);

        ThinkListItem pictureItem = new TextListItem(this, 23, getString(R.string.a1));
        pictureItem.setThinkItemClickListener(itemClickListener);
        pictureItem.setIcon(R.drawable.cw);
        itemList.add(pictureItem);

        // The develop-mode row appears if any one of the three debug preferences is on. Its label
        // is a literal, not a string resource.
        if (AppPrefs.isDebugEnabled(this)
                || AppPrefs.isDebugModeEnabled(this)
                || AppPrefs.isDebugNoTipAdsEnabled(this)) {
            ThinkListItem developModeItem = new TextListItem(this, 24, "develop mode");
            developModeItem.setThinkItemClickListener(itemClickListener);
            developModeItem.setIcon(R.drawable.md);
            itemList.add(developModeItem);
        }

        ListItemAdapter itemAdapter = new ListItemAdapter(itemList);
        ((ThinkList)findViewById(R.id.rr)).setAdapter(itemAdapter);

        ImageView backView = (ImageView) findViewById(R.id.hk);
        backView.setOnClickListener(new SettingsCloseListener(this));

        TextView privacyView = (TextView) findViewById(R.id.tr);
        TextView policyView = (TextView) findViewById(R.id.te);
        TextView versionView = (TextView) findViewById(R.id.ty);

        privacyView.setOnClickListener(new SettingsPrivacyClickListener(this));
        policyView.setOnClickListener(new SettingsPolicyClickListener(this));

        // The version text is the literal passed as the format argument of string rk.
        versionView.setText(getString(R.string.rk, "1.7.15"));
    }
}
