/*
 * Sizes each banner page to the parent's width less twice the sum of the static margins.
 */
package app.ui.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BannerItemLayout {

    /**
     * Shared by all instances and given in dp; both start at 0.
     */
    public static int marginEnd;
    public static int marginStart;

    public void adjustItemWidth(ViewGroup viewGroup, View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Example: a 1080 px parent with margins of 10 and 6 dp at density 3 gives 1080 - (int)
        // (96 + 0.5) = 984 px.
        int width = viewGroup.getWidth();
        Context context = view.getContext();
        // margins are in dp, converted to px with rounding
        layoutParams.width = width - (int) ((marginEnd + marginStart) * 2 *
                context.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(layoutParams);
    }
}
