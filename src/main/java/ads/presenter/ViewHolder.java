/*
 * Bundles one native ad's container, content area, child views and its icon, title, body,
 * call-to-action and media views as public fields.
 */
package ads.presenter;

import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    public ViewGroup adContainer;

    public ViewGroup contentContainer;

    public View[] childViews;

    public View iconView;
    public View titleView;
    public View bodyView;

    public View ctaView;

    public View mediaView;
}
