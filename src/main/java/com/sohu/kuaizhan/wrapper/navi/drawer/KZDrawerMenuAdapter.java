/*
 * Adapter that feeds drawer menu rows to a ListView. It keeps the caller's list and changes it in
 * place, and each add or clear calls notifyDataSetChanged. getView reuses row views through a tag
 * holder, and bindData styles each row by its selected flag, the theme color and the icon setting.
 */
package com.sohu.kuaizhan.wrapper.navi.drawer;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.navi.module.MenuItem;

import java.util.List;

public class KZDrawerMenuAdapter extends BaseAdapter {

    /**
     * This is the very list passed to the constructor, so changes made here show up in the
     * caller's list too. The add and clear methods assume it is non-null, whereas the read methods
     * treat null as empty.
     */
    List<MenuItem> mMenuItems;
    Context mContext;
    LayoutInflater mLayoutInflater;
    @ColorInt
    int mThemeColor;
    boolean mShouldShowIcon;

    public KZDrawerMenuAdapter(Context context, List<MenuItem> menuItems,
                               @ColorInt int themeColor, boolean shouldShowIcon) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mThemeColor = themeColor;
        mMenuItems = menuItems;
        mShouldShowIcon = shouldShowIcon;
    }

    public void addMenus(List<MenuItem> menuItems){
        mMenuItems.addAll(menuItems);
        notifyDataSetChanged();
    }

    public void addMenu(MenuItem menuItem) {
        mMenuItems.add(menuItem);
        notifyDataSetChanged();
    }

    public void clear() {
        mMenuItems.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerMenuHolder menuHolder;
        if (convertView == null) {
            menuHolder = new DrawerMenuHolder();
            // Inflated with no parent, so the root's layout params from XML are not applied.
            convertView = mLayoutInflater.inflate(R.layout.kz_sdk_drawer_menu_item_layout, null);
            menuHolder.mRootLayout = convertView.findViewById(R.id.root_view);
            menuHolder.mMenuIcon = convertView.findViewById(R.id.drawer_icon);
            menuHolder.mMenuTitle= convertView.findViewById(R.id.kz_sdk_drawer_menu_item_title);
            menuHolder.mSelectIndicator = convertView.findViewById(R.id.select_indicator);
            // The holder is stored on the view so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(menuHolder);
        }
        else {
            menuHolder = (DrawerMenuHolder)convertView.getTag();
        }

        bindData(menuHolder, position);

        return convertView;
    }

    private void bindData(DrawerMenuHolder holder, int position) {
        if (mMenuItems != null && holder != null) {
            MenuItem item = mMenuItems.get(position);

            // A selected row gets the pressed background and a theme-colored indicator. Other rows
            // get the selector background with the indicator hidden, which resets recycled views.
            if (item.selected) {
                holder.mRootLayout.setBackgroundResource(R.color.drawer_item_pressed);
                holder.mSelectIndicator.setVisibility(View.VISIBLE);
                holder.mSelectIndicator.setBackgroundColor(mThemeColor);
            } else {
                holder.mRootLayout.setBackgroundResource(R.drawable.drawer_menu_selector);
                holder.mSelectIndicator.setVisibility(View.GONE);
            }

            // A null or empty title shows as an empty string rather than leaving the recycled text
            // in place.
            holder.mMenuTitle.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
            // Icon visibility applies to every row alike; the icon text is set only when icons are
            // shown.
            if(!mShouldShowIcon) {
                holder.mMenuIcon.setVisibility(View.GONE);
            } else {
                holder.mMenuIcon.setText(item.icon);
                holder.mMenuIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    public static class DrawerMenuHolder{
        TextView mMenuIcon;
        TextView mMenuTitle;
        View mRootLayout;
        View mSelectIndicator;
    }

    @Override
    public int getCount() {
        return mMenuItems == null ? 0 : mMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuItems == null ? null : mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and the ids are not stable across list changes.
        return mMenuItems == null ? 0 : position;
    }
}
