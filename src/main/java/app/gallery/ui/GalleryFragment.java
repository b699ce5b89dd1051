/*
 * Gallery screen: an auto-scrolling banner above a tabbed pager with one ColorFillListFragment per
 * tag. onCreateView loads the cached tags and may insert a local bonus tag at index 1. It then
 * builds the matching tabs and pages, links tabs and pager, and asks TagsController to refresh
 * tags through HostTabLoadListener. The banner turns every 5000 ms while the fragment is visible
 * to the user and stops otherwise. Banner taps reach onFinishBanner, which picks an action by
 * regionId. The static accessors let the listener classes read and replace this fragment's fields.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.base.TaskExecutor;
import app.coloring.adapter.TabPagerAdapter;
import app.draw.db.DrawInfoDao;
import app.fill.callback.ContextView;
import app.fill.callback.FillPreview;
import app.model.artwork.ColorFillPath;
import app.model.artwork.region.RegionBase;
import app.model.artwork.region.RegionDetailed;
import app.model.artwork.region.RegionExtended;
import app.model.artwork.region.RegionSourced;
import app.mvp.registry.BindPresenter;
import app.remote.config.AppRemoteConfigController;
import app.resource.util.CachePaths;
import app.tags.TagItem;
import app.tags.TagsController;
import app.ui.market.tab.TabController;
import app.ui.widget.banner.BannerItemClickListener;
import app.util2.AppPrefs;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;
import com.rennonix.paintist.main.ui.presenter.GalleryPresenter;
import com.rennonix.paintist.main.ui.view.EnhanceTabLayout;
import com.rennonix.paintist.main.ui.view.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BindPresenter(GalleryPresenter.class)
public class GalleryFragment extends ColorFillBaseFragment<FillPreview> implements ContextView, BannerItemClickListener {
    public static final TagLogger LOG = TagLogger.getClassLogger(GalleryFragment.class);
    public ConvenientBanner banner;
    public TagsController.TagsCallback categoryListener = new HostTabLoadListener(this);
    /**
     * Tags in tab order: index i matches tab i and pager page i, which onFinishBanner relies on to
     * turn a tag id into a page.
     */
    public CopyOnWriteArrayList<TagItem> items;
    public EnhanceTabLayout tabLayout;
    public AppBarLayout appBarLayout;
    public RelativeLayout containerLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Shared by every ColorFillTask started from a banner tap; handlePostExecute casts it to
     * TabsLoadObserver.
     */
    public ColorFillTask.ColorFillTaskListener taskListener = new TabsLoadObserver(this);

    public static EnhanceTabLayout getTabLayout(GalleryFragment fragment) {
        return fragment.tabLayout;
    }

    public static TabPagerAdapter getPagerAdapter(GalleryFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static ViewPager getViewPager(GalleryFragment fragment) {
        return fragment.viewPager;
    }

    public static RelativeLayout getContainerLayout(GalleryFragment fragment) {
        return fragment.containerLayout;
    }

    public static ConvenientBanner getBanner(GalleryFragment fragment) {
        return fragment.banner;
    }

    public static CopyOnWriteArrayList getItems(GalleryFragment fragment) {
        return fragment.items;
    }

    public static CopyOnWriteArrayList setItems(GalleryFragment fragment, CopyOnWriteArrayList items) {
        fragment.items = items;
        return items;
    }

    public static void addBonusItem(GalleryFragment fragment, int insertIndex) {
        fragment.addBonusItem(insertIndex);
    }

    public static TabPagerAdapter setPagerAdapter(GalleryFragment fragment, TabPagerAdapter adapter) {
        fragment.pagerAdapter = adapter;
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c6, container, false);

        appBarLayout = view.findViewById(R.id.bw);
        banner = view.findViewById(R.id.e6);
        containerLayout = view.findViewById(R.id.nx);

        getPresenter().playAnimation();

        viewPager = view.findViewById(R.id.v0);
        tabLayout = view.findViewById(R.id.f1);

        // Tabs are first built from the cached tags, so they appear without waiting for
        // refreshTags below.
        items = TagsController.getInstance(getActivity()).loadCachedTags();
        // When the bonus flag is on, items must already hold at least one tag; inserting at index
        // 1 into an empty list throws IndexOutOfBoundsException.
        addBonusItem(1);

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tagIds = new ArrayList<>();
        tabLayout.setMarginConfig(items.size(), true, true);
        // Tabs, pages and ids are built in one pass, so their indices stay aligned with items.
        for (TagItem item : items) {
            tabLayout.addTab(item.displayName);
            fragmentList.add(ColorFillListFragment.newInstance(item.tagId));
            tagIds.add(item.tagId);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, tagIds.toArray(new String[0]));
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps up to three pages on each side of the current one alive, so switching
        // between nearby tags does not recreate their list fragments.
        viewPager.setOffscreenPageLimit(3);

        // Swiping pages moves the selected tab through the material page-change listener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);

        TagsController tagsController = TagsController.getInstance(getActivity());
        // Runs only after the tabs exist; the refreshed tags come back through categoryListener.
        TagsController.getInstance(tagsController.context).refreshTags(categoryListener);
        tabLayout.addOnTabSelectedListener(new ColorFillTabSelectedListener(this));
        return view;
    }

    @Override
    public void onTabSelected() {
        AnalyticsManager.getInstance().sendEvent("click_bottom_tab", AnalyticsManager.EventParams.wrapValue("gallery"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager may call this before onCreateView, while banner is still null, hence the early
        // return.
        super.setUserVisibleHint(isVisibleToUser);
        LOG.info("setUserVisibleHint: =====>");
        if (banner == null) {
            return;
        }

        // The same isTurning guards as in AppBarOffsetListener keep the banner from being started
        // or stopped twice.
        if (isVisibleToUser) {
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
        } else {
            if (banner.isTurning()) {
                banner.stopTurning();
            }
        }
    }

    /**
     * Does nothing unless the remote flag app_ShouldAddLocalBonus is true. Otherwise it inserts a
     * "user_bonus" tag at insertIndex. If that tag's cache file is missing, it writes a JSON stub:
     * the saved server base URL under resource_base_url and an empty items array. An existing file
     * is left untouched.
     */
    public final void addBonusItem(int insertIndex) {
        if (!AppRemoteConfigController.getInstance().getBoolean("app_ShouldAddLocalBonus", false)) {
            return;
        }
        // add the local bonus tag
        TagItem rewardTagItem = new TagItem();
        rewardTagItem.tagId = "user_bonus";
        rewardTagItem.displayName = getString(R.string.av);
        items.add(insertIndex, rewardTagItem);

        // check exist and if not make default file
        File tagFile = CachePaths.getTagFile(getActivity(), "user_bonus");
        // The JSON is built even when the file already exists. A JSONException is only logged, and
        // whatever was put so far is still written.
        JSONObject jsonObject = new JSONObject();
        try {
            // Falls back to an empty string when no base URL has been saved.
            jsonObject.put("resource_base_url", AppPrefs.prefs.getString(getActivity(), "current_obtain_server_base_url", ""));
            jsonObject.put("items", new JSONArray());
        } catch (JSONException e) {
            LOG.errorWithStack(e);
        }
        if (!tagFile.exists()) {
            BufferedWriter bufferedWriter = null;
            try {
                // Opened with append set to false, so the file is overwritten; content is written
                // as UTF-8.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tagFile, false), StandardCharsets.UTF_8));
                bufferedWriter.write(jsonObject.toString());
            } catch (IOException e2) {
                e2.printStackTrace();
                // Deleting the partial file makes the existence check create it again on a later
                // call.
                tagFile.delete();
            } finally {
                // Closing in finally releases the stream even when the write fails. A close error
                // is printed and the file is removed so it is written again next time.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        tagFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Looks up a drawing by name among the saved draw infos in the background, then opens it on
     * the main thread through the TabsLoadObserver callback.
     */
    public static class ColorFillTask extends AsyncTask<Void, Void, ColorFillInfo> {
        public ColorFillTaskListener callback;
        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final String fillName;
        public final int fillType;
        public final String fillPath;

        public ColorFillTask(Context context, String str, int i, String str2) {
            this.context = context.getApplicationContext();
            this.fillName = str;
            this.fillType = i;
            this.fillPath = str2;
        }

        @Override
        public ColorFillInfo doInBackground(Void[] voidArr) {
            boolean found = false;
            // Passes false as the third argument, whereas the list tasks pass each drawing's
            // stored visible flag.
            ColorFillInfo colorFillInfo = new ColorFillInfo(this.fillName, this.fillType, false);
            // Every saved drawing is scanned, so when several share the name, the counts come from
            // the last match.
            for (ColorFillPath drawInfo : new DrawInfoDao(this.context).getAllDrawInfos()) {
                if (drawInfo.name.equals(this.fillName)) {
                    found = true;
                    colorFillInfo.pointCount = drawInfo.points.size();
                    colorFillInfo.totalCount = drawInfo.strokeWidth;
                }
            }
            // fillPath is copied from the banner only when no saved drawing matched the name.
            if (!found) {
                colorFillInfo.fillPath = this.fillPath;
            }
            return colorFillInfo;
        }

        /**
         * Skips opening when there is no callback or the fragment has no activity. The activity
         * must be a MainActivity for the cast to succeed.
         */
        public void handlePostExecute(ColorFillInfo colorFillInfo) {
            ColorFillTaskListener colorFillTaskListener = this.callback;
            if (colorFillTaskListener != null) {
                TabsLoadObserver observer = (TabsLoadObserver) colorFillTaskListener;
                FragmentActivity activity = observer.fragment.getActivity();
                if (activity != null) {
                    observer.fragment.openColorFill((MainActivity) activity, colorFillInfo);
                }
            }
        }

        public void handlePreExecute() {
            // Calls AsyncTask's own onPreExecute here because the overridden onPreExecute only
            // delegates to this method.
            super.onPreExecute();
            ColorFillTaskListener colorFillTaskListener = this.callback;
            if (colorFillTaskListener != null) {
                ((TabsLoadObserver) colorFillTaskListener).onPreLoad();
            }
        }

        public interface ColorFillTaskListener {
        }

        @Override
        public void onPostExecute(ColorFillInfo colorFillInfo) {
            handlePostExecute(colorFillInfo);
        }

        @Override
        public void onPreExecute() {
            handlePreExecute();
        }
    }

    /**
     * Dispatches a banner tap by regionId. Each case casts regionBase to the subtype that id
     * implies, so a mismatched subtype throws ClassCastException.
     */
    public void onFinishBanner(RegionBase regionBase) {
        String extra;
        switch (regionBase.regionId) {
            // Id 0 opens the license upgrade screen, if an activity is attached.
            case 0:
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getActivity(), PTLicenseUpgradeActivity.class));
                }
                break;
            case 1:
                // Id 1 selects the page whose tag id equals extra, ignoring case. With the bonus
                // tag inserted, extra "USER_BONUS" selects page 1. With no match, the page stays
                // unchanged.
                String extra2 = ((RegionExtended) regionBase).extra;
                LOG.info(extra2);
                if (extra2 != null && items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        LOG.info(items.get(i).tagId);
                        if (items.get(i).tagId.equalsIgnoreCase(extra2)) {
                            viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                // Id 2 opens extraA as a VIEW intent only if some app can handle it, then sends
                // extraA itself as the analytics event name.
                String extra3 = ((RegionDetailed) regionBase).extraA;
                if (extra3 != null) {
                    Uri parse = Uri.parse(extra3);
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                        AnalyticsManager.getInstance().sendEvent(extra3, null);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Id 3 starts a ColorFillTask for the drawing named in the region; nothing starts
                // if the name, the path or the activity is missing.
                RegionSourced regionFill = (RegionSourced) regionBase;
                extra = regionFill.fillName;
                int i2 = regionFill.fillType;
                String str = regionFill.fillPath;
                FragmentActivity activity = getActivity();
                if (extra != null && str != null && activity != null) {
                    ColorFillTask colorFillTask = new ColorFillTask(activity, extra, i2, str);
                    colorFillTask.callback = this.taskListener;
                    TaskExecutor.executeTask(colorFillTask, new Void[0]);
                    return;
                }
                break;
            // Any other id is ignored.
            default:
                return;
        }
    }

    /**
     * Returns a new provider on each call; the provider keeps the context to resolve its title
     * later.
     */
    public static TabController.TabItem createBannerResources(Context context) {
        return new BannerResourceProvider(context);
    }

}
