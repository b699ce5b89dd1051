/*
 * Activity that shows no window animation on entry or exit and fills its window with a full-size
 * empty FrameLayout whose click listener is a CloseActivityListener. Subclasses build their
 * content in onContentReady, which runs once that container is set. onCreate is final, so this
 * order holds for every subclass.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import app.ui.market.CloseActivityListener;

public abstract class DialogFragmentActivity extends ThemedBaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout parent = new FrameLayout(this);
        parent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parent.setOnClickListener(new CloseActivityListener(this));
        setContentView(parent);
        onContentReady();
    }

    public abstract void onContentReady();
}
