/*
 * Base class for pages shown by TabController. It reads its tag from the arguments set in
 * TabPagerAdapter.getItem. Once its activity exists, it asks that activity's tab delegate to call
 * onTabSelected if its tag is the current one. Subclasses override onTabSelected, onTabUnselected
 * and isSelectedInTab, which decides the tab's red dot.
 */
package app.ui.market.tab;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.BaseActivity;

public class TabFragment extends Fragment {
    public BaseActivity baseActivity;
    public String tabTag;

    public TabFragment() {
    }

    public void onTabSelected() {
    }

    public void onTabUnselected() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (!(activity instanceof BaseActivity)) {
            // The host must be a BaseActivity, since the delegate lookup below needs it; any other
            // host throws at once.
            throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
        } else {
            this.baseActivity = (BaseActivity)activity;
            this.baseActivity.getTabActivityDelegate().notifyIfCurrentTab(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment must be created by the adapter or given
        // the same argument keys.
        this.tabTag = this.getArguments().getString("FragmentTag");
        this.getArguments().getInt("FragmentPosition");
    }

    public final String getTabTag() {
        return this.tabTag;
    }

    public boolean isSelectedInTab(Context context) {
        return false;
    }
}
