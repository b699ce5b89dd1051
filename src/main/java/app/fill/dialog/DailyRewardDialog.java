/*
 * Dialog presenting a daily reward picture passed in as a ColorFillInfo parcelable under
 * color_fill_info. When present, it shows the rounded thumbnail and wires the close and got
 * listeners, both of which call grantReward. Without it the layout is shown unwired. grantReward
 * stores a per-picture flag in VideoPrefs and posts an EmptyPlaceholder event on the default
 * EventBus.
 */
package app.fill.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.base.TagLogger;
import app.util2.AppUtils;
import app.util2.VideoPrefs;
import app.model.placeholder.EmptyPlaceholder;

import d.p.b.m.dialog.ThinkDialogFragment;

public class DailyRewardDialog extends ThinkDialogFragment {
    public ColorFillInfo colorFillInfo;

    static {
        TagLogger.getClassLogger(DailyRewardDialog.class);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.b_, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.colorFillInfo = arguments.getParcelable("color_fill_info");
        }
        // Listeners are attached only here, which lets them read colorFillInfo without a null
        // check.
        if (this.colorFillInfo != null) {
            ((ImageView) inflate.findViewById(R.id.hn)).setOnClickListener(new DailyRewardCloseListener(this));
            ImageView imageView = (ImageView) inflate.findViewById(R.id.ik);
            // The placeholder drawable shows while the thumbnail loads; the transformation rounds
            // its corners with radius 30.
            AppUtils.getImageLoader(inflate.getContext()).load(this.colorFillInfo.altThumbnailUrl).transform(new DailyBlurTransformation(this)).placeholder(R.drawable.e1).into(imageView);
            inflate.findViewById(R.id.d_).setOnClickListener(new DailyRewardGotListener(this));
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics point = new DisplayMetrics();
            display.getMetrics(point);
            // 75% of the screen width, truncated; 1080 pixels gives 810, and the height wraps the
            // content.
            dialog.getWindow().setLayout((int) (((double) point.widthPixels) * 0.75d), -2);
        }
    }

    public static void grantReward(DailyRewardDialog dialog, Context context) {
        // The flag is keyed by the picture id and set to true; calling again for the same id
        // writes the same value.
        VideoPrefs.setVideoFlag(context, dialog.colorFillInfo.id, true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyPlaceholder());
    }

    public static ColorFillInfo getColorFillInfo(DailyRewardDialog dailyRewardDialog) {
        return dailyRewardDialog.colorFillInfo;
    }
}
