/*
 * Highlights the dot for the current banner page and relays events along a chain of listeners
 * linked through next. selectIndicator puts indicatorDrawables[1] on the dot at position and
 * indicatorDrawables[0] on the others, then repeats the call on the next listener. The forward
 * methods pass scroll events on to the next listener. Each listener in the chain must be a
 * BannerIndicatorListener, because next is cast to that type.
 */
package app.ui.widget.banner;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BannerIndicatorListener implements BannerPageChangeListener {

    public ArrayList<ImageView> indicators;
    public int[] indicatorDrawables;
    public BannerPageChangeListener next;

    public BannerIndicatorListener(ArrayList<ImageView> indicators, int[] indicatorDrawables) {
        this.indicators = indicators;
        this.indicatorDrawables = indicatorDrawables;
    }

    public void forwardScrollState(RecyclerView recyclerView, int newState) {
        BannerPageChangeListener next = this.next;
        if (next != null) {
            ((BannerIndicatorListener) next).forwardScrollState(recyclerView, newState);
        }
    }

    public void forwardScrolled(RecyclerView recyclerView, int dx, int dy) {
        BannerPageChangeListener next = this.next;
        if (next != null) {
            ((BannerIndicatorListener) next).forwardScrolled(recyclerView, dx, dy);
        }
    }

    public void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            // position must be a valid index into indicators; the scroll listener passes the page
            // position modulo the real item count.
            indicators.get(position).setImageResource(indicatorDrawables[1]);
            if (position != i) {
                indicators.get(i).setImageResource(indicatorDrawables[0]);
            }
        }

        BannerIndicatorListener temp = (BannerIndicatorListener) next;
        if (temp != null) {
            temp.selectIndicator(position);
        }
    }
}
