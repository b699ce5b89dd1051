package com.rennonix.paintist.ads.ui.activity;

import android.os.Bundle;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * The ads page of the developer screens (DeveloperActivity item 301). The tree holds nothing of
 * what it listed, so it shows its title bar only.
 */
public class AdsDeveloperActivity extends CBBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.ro)).getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, "Ads");
        configure.setBackClickListener(view -> finish());
        configure.apply();
    }
}
