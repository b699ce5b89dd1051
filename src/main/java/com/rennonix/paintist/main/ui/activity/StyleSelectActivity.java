/*
 * Lets the user pick one of three fill styles shown as circle views, saving the choice with
 * AppPrefs and swapping a preview image. onCreate marks only the saved style's circle and loads no
 * preview. onClick routes each circle to updateStyle with its index, and the close icon finishes
 * the activity.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.controller.DrawableIds;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.ui.view.CustomCircleView;
import com.welvelix.common.ui.view.AspectRatioImageView;

public class StyleSelectActivity extends CBBaseActivity implements View.OnClickListener {
    public AspectRatioImageView previewImage;

    public CustomCircleView firstStyleView;
    public CustomCircleView secondStyleView;
    public CustomCircleView thirdStyleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir:
                finish();
                break;
            case R.id.j0:
                updateStyle(0, true, true, false, false, false);
                break;
            case R.id.j1:
                updateStyle(1, false, false, true, true, false);
                break;
            case R.id.j2:
                updateStyle(2, false, false, false, false, true);
                break;
            default: break;
        }
    }

    /**
     * Loads preview thirdDrawables[style], so style must be 0 to 2, then passes each circle its
     * two flags and persists style. In every caller exactly one circle gets (true, true) and the
     * others get (false, false). Style 1, for example, gives first and third false and second true
     * twice.
     */
    private void updateStyle(int style, boolean first, boolean secondFirst, boolean second, boolean thirdStyle, boolean third ) {
        AppUtils.getImageLoader(this).load(DrawableIds.thirdDrawables[style]).into(previewImage);
        firstStyleView.setDisplayFlags(first, secondFirst);
        secondStyleView.setDisplayFlags(second, thirdStyle);
        thirdStyleView.setDisplayFlags(third, third);
        AppPrefs.setCurrentFillStyle(getApplicationContext(), style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);

        ImageView closeView = (ImageView) findViewById(R.id.ir);
        firstStyleView = (CustomCircleView) findViewById(R.id.j0);
        secondStyleView = (CustomCircleView) findViewById(R.id.j1);
        thirdStyleView = (CustomCircleView) findViewById(R.id.j2);

        int style = AppPrefs.getCurrentFillStyle(this);

        // A saved style outside 0 to 2 leaves every circle unmarked.
        switch (style) {
            case 0:
                firstStyleView.setDisplayFlags(true, true);
                break;
            case  1:
                secondStyleView.setDisplayFlags(true, true);
                break;
            case 2:
                thirdStyleView.setDisplayFlags(true, true);
                break;
            default:
                break;
        }

        // Found before the listeners are attached, so updateStyle never sees it null.
        previewImage = (AspectRatioImageView) findViewById(R.id.c0);

        closeView.setOnClickListener(this);
        firstStyleView.setOnClickListener(this);
        secondStyleView.setOnClickListener(this);
        thirdStyleView.setOnClickListener(this);
    }
}
