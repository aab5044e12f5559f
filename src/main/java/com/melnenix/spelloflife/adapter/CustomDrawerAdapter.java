/*
 * Turns the DrawerItem list it is given into rows of the custom_drawer_item layout, one per item,
 * with the icon set from the item's drawable resource id and the text set from its name. The
 * drawer's ListView calls getView for each visible row.
 */
package com.melnenix.spelloflife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnenix.spelloflife.R;
import com.melnenix.spelloflife.beans.DrawerItem;

import java.util.ArrayList;

/**
 * Shows each drawer item as its icon and its label.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

	public CustomDrawerAdapter(Context context, ArrayList<DrawerItem> drawerItems) {
		super(context, R.layout.custom_drawer_item, drawerItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ListView passes a row to reuse when it has one, so the layout is only inflated when
		// convertView is null. Inflating against parent without attaching gives the row the list's
		// layout params without adding it to the list.
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.custom_drawer_item, parent, false);
		}
		DrawerItem drawerItem = getItem(position);
		((ImageView) row.findViewById(R.id.drawer_itemIcon)).setImageResource(drawerItem.getCategoryImageDrawable());
		((TextView) row.findViewById(R.id.drawer_itemName)).setText(drawerItem.getCategoryName());
		return row;
	}
}
