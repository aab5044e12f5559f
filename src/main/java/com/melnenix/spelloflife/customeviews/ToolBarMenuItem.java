/*
 * A Button labelled with the menu string. Each click builds a new ListView of the toolbar_menu
 * string array inside a PopupWindow and shows it below the button. Picking a row hands that row's
 * label to the registered OnListMenuSelectListener, then calls its closePopUpWindow, then
 * dismisses the popup. onItemClick calls the listener without a null check, so
 * setOnMenuClickListener has to be called before a row can be picked.
 */
package com.melnenix.spelloflife.customeviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnenix.spelloflife.R;

/**
 * The toolbar's menu button: a click opens a popup list of the menu labels, and a pick reports the
 * label to the listener, then closes the popup.
 */
public class ToolBarMenuItem extends Button implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * The host implements this. OnListMenuItemClick receives the picked label, and
	 * closePopUpWindow is called right after it for the same pick.
	 */
	public interface OnListMenuSelectListener {
		void OnListMenuItemClick(String menuName);

		void closePopUpWindow();
	}

	private OnListMenuSelectListener onMenuClickListener;
	private PopupWindow popupWindow;

	public ToolBarMenuItem(Context context) {
		super(context);
		setText(R.string.menu);
		setOnClickListener(this);
	}

	public void setOnMenuClickListener(OnListMenuSelectListener listener) {
		onMenuClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		ListView menuList = new ListView(getContext());
		menuList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.toolbar_menu)));
		menuList.setOnItemClickListener(this);
		// A new popup is built on every click and replaces the field's value, so onItemClick
		// always dismisses the most recently shown popup.
		popupWindow = new PopupWindow(menuList,
				getResources().getDimensionPixelSize(R.dimen.popup_menu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAsDropDown(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The label comes from the adapter's string array entry at that position, not from the
		// clicked row view.
		onMenuClickListener.OnListMenuItemClick((String) parent.getItemAtPosition(position));
		onMenuClickListener.closePopUpWindow();
		popupWindow.dismiss();
	}
}
