/*
 * Banner view holder for one artwork card, with slots for a cover image, a check icon, three text
 * views and the host activity.
 */
package app.model.artwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.widget.banner.BannerViewHolder;

public class ColorFillViewHolder extends BannerViewHolder {

    public Context context;
    public ImageView coverImage;
    public ImageView checkIcon;
    public TextView titleText;
    public TextView countText;
    public TextView progressText;

    public Activity activity;

    /**
     * Only context and activity are set here; the image and text view fields stay null until a
     * caller assigns them.
     */
    public ColorFillViewHolder(View itemView, int width, Activity activity) {
        super(itemView, width);
        context = itemView.getContext();
        this.activity = activity;
    }

}
