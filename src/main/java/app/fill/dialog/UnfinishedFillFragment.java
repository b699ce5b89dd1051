/*
 * Dialog that previews an unfinished artwork and offers continue, restart and delete. onAttach
 * keeps the application context, and onCreate reads the ColorFillInfo argument. onCreateView hides
 * the card, disables the actions and starts the base class's load task with that context.
 * onTaskResult fills the zoom view, shows the card, enables the actions and replays the recorded
 * fill areas one at a time by posting LoadRecordTask steps to mHandler. The actions and
 * onDestroyView clear mHandler so that pending steps stop.
 */
package app.fill.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.PositionedIcon;
import app.util.AppUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class UnfinishedFillFragment extends BaseAsyncDialog implements View.OnClickListener {
    public final static TagLogger LOG = TagLogger.getClassLogger(UnfinishedFillFragment.class);

    public ImageView homeButton;
    public CardView cardView;
    public ZoomImageView zoomImageView;
    public ProgressBar progressBar;
    public RelativeLayout restartLayout;
    public RelativeLayout deleteLayout;
    public TextView continueButton;
    public ColorFillInfo colorFillInfo;
    /**
     * Set in onAttach, which runs before onCreateView uses this context to start loading.
     */
    public Context appContext;
    /**
     * Bound to the creating thread. It holds the timed LoadRecordTask steps, and
     * removeCallbacksAndMessages(null) cancels them all.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every time the dialog starts, AppUtils is asked to load the interstitial for placement
        // I_EnterColorFill.
        AppUtils.loadInterstitialAd(getContext(), "I_EnterColorFill");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.bj, null);
        cardView = root.findViewById(R.id.ef);
        zoomImageView = root.findViewById(R.id.j9);
        progressBar = root.findViewById(R.id.ml);
        continueButton = root.findViewById(R.id.cl);
        restartLayout = root.findViewById(R.id.nv);
        deleteLayout = root.findViewById(R.id.nh);
        homeButton = root.findViewById(R.id.hn);
        continueButton.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The actions stay disabled and the card stays hidden until onTaskResult has an artwork to
        // show.
        continueButton.setEnabled(false);
        restartLayout.setEnabled(false);
        deleteLayout.setEnabled(false);
        zoomImageView.setZoomable(false);
        zoomImageView.setTranslatable(false);
        cardView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Loads with the application context rather than the activity. colorFillInfo must already
        // have been set by onCreate.
        startTask(appContext, colorFillInfo.id, colorFillInfo.sourceType);
        return root;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and must hold a ColorFillInfo under color_fill_info,
        // because onCreateView and each action dereference it.
        colorFillInfo = getArguments().getParcelable("color_fill_info");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hn:
                // Home stops the replay and hands the activity to registerWith.
                mHandler.removeCallbacksAndMessages(null);
                registerWith(getActivity());
                break;
            case R.id.cl: {
                mHandler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().sendEvent("un_fr_continue", null);
                // Opens ColorFillActivity on this artwork and then hands the activity to
                // registerWith. A detached fragment does neither.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ColorFillActivity.start(activity, colorFillInfo);
                    registerWith(activity);
                }
                break;
            }
            case R.id.nv: {
                mHandler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().sendEvent("un_fr_restart", null);
                // needFinish is false, so the restart task will not finish the calling activity.
                RestartDialogFragment fragment = RestartDialogFragment.newInstance(colorFillInfo.id, colorFillInfo, false);
                fragment.showDialog(getActivity(), "RestartDialogFragment");
                registerWith(this.getActivity());
                break;
            }
            case R.id.nh: {
                mHandler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().sendEvent("un_fr_delete", null);
                // Delete opens SourceRewardDialog under the tag DeleteDialogFragment, and then
                // this dialog hands the activity to registerWith.
                SourceRewardDialog fragment = SourceRewardDialog.newInstance(colorFillInfo.id, false);
                fragment.showDialog(this.getActivity(), "DeleteDialogFragment");
                registerWith(this.getActivity());
                break;
            }
        }
    }

    @Override
    public void onTaskFailed() {
        // When detached, no toast is shown and no event is logged. The views are left untouched
        // either way.
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.q2), Toast.LENGTH_SHORT).show();
            AnalyticsManager.getInstance().sendEvent("err_load_unfinish_fr",
                    AnalyticsManager.EventParams.wrapValue(colorFillInfo.id));
        }
    }

    @Override
    public void onTaskStart() {

    }

    @Override
    public void onTaskResult(boolean reversed, PositionedIcon positionedIcon, BitmapDrawable pngDrawable,
                             ColorFillGroup group, CopyOnWriteArrayList<Area> list, int iconWidth, int iconHeight) {
        zoomImageView.setSourceType(colorFillInfo.sourceType);
        // The areas of every color group are added before the recorded fill list.
        for (ColorFillIndex index : group.groups) {
            zoomImageView.addAreas(index.areaList);
        }
        zoomImageView.addAreas(list);
        // For sourceType 1 the png layer sits under the icon, and setPngMatrix receives their
        // width ratio as a float. A 300 px png over a 600 px icon gives 0.5f, where integer
        // division would give 0.
        if (colorFillInfo.sourceType == 1) {
            Drawable[] layerDrawables = {pngDrawable, positionedIcon.icon};
            LayerDrawable drawable = new LayerDrawable(layerDrawables);
            zoomImageView.setPngMatrix(layerDrawables[0].getIntrinsicWidth() * 1.0f / layerDrawables[1].getIntrinsicWidth());
            zoomImageView.setImageDrawable(drawable);
        } else {
            zoomImageView.setImageDrawable(positionedIcon.icon);
        }
        // Loading is done, so the card is shown and continue, restart and delete become usable.
        cardView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        continueButton.setEnabled(true);
        restartLayout.setEnabled(true);
        deleteLayout.setEnabled(true);

        // With a null or empty fill record there is nothing to replay.
        if (list == null || list.size() <= 0) return;

        LOG.info("===> playDrawProgress fill record size = " + list.size());
        // Area i is added 100*i ms later, so 3 areas appear at 0, 100 and 200 ms.
        for (int index = 0; index < list.size(); index++) {
            Area area = list.get(index);
            mHandler.postDelayed(new LoadRecordTask(this, area),
                    100 * index);
        }
    }

    /**
     * Static accessor through which LoadRecordTask reaches the zoom view.
     */
    public static ZoomImageView getZoomView(UnfinishedFillFragment fragment) {
        return fragment.zoomImageView;
    }

    @Override
    public void onDestroyView() {
        // Clears the pending steps first, so that no queued LoadRecordTask runs against views that
        // are being torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
