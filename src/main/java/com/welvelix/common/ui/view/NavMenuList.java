/*
 * A vertical RecyclerView that shows a navigation menu. The list from setMenuData is rendered
 * through an inner adapter with two row kinds. A NavMenuItem becomes a row with icon, title and
 * optional new flag, and any other NavMenuEntry becomes a separator. Clicking a menu row looks up
 * its entry at the holder's current position and passes the item id to onMenuItemClick on the
 * enclosing list.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.ui.widget2.ViewHolderStub;
import app.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 app 中 drawlayout 的 NavigationView 中的只有 menuitem 的菜单
 */
public class NavMenuList extends RecyclerView {

  public MenuAdapter mAdapter;

  public NavMenuList(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NavMenuList(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setOverScrollMode(OVER_SCROLL_NEVER);
    // The list's own size does not depend on its rows, so data changes do not force a re-layout of
    // the list itself.
    setHasFixedSize(true);

    setLayoutManager(new LinearLayoutManager(getContext()));

    mAdapter = new MenuAdapter();
    setAdapter(mAdapter);
  }

  public void setNavMenuListListener(NavMenuListener navListener) {
  }

  public void setMenuData(List<NavMenuEntry> menuItems) {
    MenuAdapter mAdapter = this.mAdapter;
    // The adapter keeps the given list object itself. Rows reflect its contents as of the last
    // notify, and notifyDataSetChanged rebinds every row.
    mAdapter.menuItems = menuItems;
    mAdapter.notifyDataSetChanged();
  }

  public NavMenuConfigure getConfigure() {
    return new NavMenuConfigure(getContext(), mAdapter.menuItems, null, null);
  }

  public class NavMenuConfigure {
    public NavMenuConfigure(Context context, List<NavMenuEntry> menuItems, NavMenuListener navListener, ViewHolderStub stub) {
      context.getApplicationContext();
      if (menuItems == null) {
        new ArrayList<>();
      } else {
        new ArrayList<>(menuItems);
      }
    }
  }

  public interface NavMenuListener {
  }

  public final void onMenuItemClick(int itemId) {
  }

  /**
   * A bare entry carries no data; the adapter renders it as a separator row.
   */
  public static class NavMenuEntry {}

  public static class NavMenuItem extends NavMenuEntry {
    public int itemId;
    public String title;
    public Drawable icon;
    public boolean showNewFlag;
  }

  private class MenuAdapter extends RecyclerView.Adapter {

    public List<NavMenuEntry> menuItems;

    @Override
    public int getItemViewType(int position) {
      // View type 1 is a menu item and 2 is a separator; onCreateViewHolder relies on exactly
      // these two values.
      NavMenuEntry menuItem = menuItems.get(position);
      if (menuItem instanceof NavMenuItem) {
        return 1;
      }
      return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
      if (viewType == 1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.th_list_item_nav_menu_item, parent, false);
        return new ItemHolder(view);
      } else if (viewType == 2) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.th_list_item_nav_menu_separater, parent, false);
        return new SeparatorHolder(view);
      } else {
        // Reached only for a view type other than 1 or 2, which getItemViewType never returns.
        throw new IllegalArgumentException(LogHelper.concat("Unknown viewType, ", viewType));
      }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
      NavMenuEntry menuItem = menuItems.get(position);
      // Separator rows have nothing to bind, so only menu items are filled in.
      if (menuItem instanceof NavMenuItem) {
        NavMenuItem item = (NavMenuItem) menuItem;
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.iconView.setImageDrawable(item.icon);
        itemHolder.titleView.setText(item.title);
        itemHolder.newFlagView.setVisibility(item.showNewFlag ? View.VISIBLE : View.GONE);
      }
    }

    @Override
    public int getItemCount() {
      // A list that was never set counts as empty, so nothing is shown before setMenuData.
      return menuItems == null ? 0 : menuItems.size();
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public ImageView iconView;
      public TextView titleView;
      public View newFlagView;

      public ItemHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.th_iv_icon);
        titleView = itemView.findViewById(R.id.th_tv_title);
        newFlagView = itemView.findViewById(R.id.tv_new_flag);
        itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
        // The position is NO_POSITION while the row is being removed or the data is being changed,
        // and such clicks are ignored.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
          return;
        }
        NavMenuEntry menuItem = menuItems.get(position);
        // Clicks are forwarded only for menu items, identified by their itemId rather than their
        // position.
        if (menuItem instanceof NavMenuItem) {
          NavMenuItem item = (NavMenuItem) menuItem;
          outerList().onMenuItemClick(item.itemId);
        }
      }
    }

    private class SeparatorHolder extends RecyclerView.ViewHolder {

      public SeparatorHolder(View itemView) {
        super(itemView);
      }
    }

    /**
     * Gives the nested holder classes access to the enclosing list instance.
     */
    final NavMenuList outerList() {
      return NavMenuList.this;
    }
  }
}
