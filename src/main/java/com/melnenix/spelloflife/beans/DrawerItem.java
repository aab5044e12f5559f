package com.melnenix.spelloflife.beans;

/**
 * One row of the navigation drawer: its label, which the drawer's click handler matches on, and its
 * icon.
 */
public class DrawerItem {

	private int categoryId;
	private int categoryImageDrawable;
	private String categoryName;
	private int categoryType;

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getCategoryImageDrawable() {
		return categoryImageDrawable;
	}

	public void setCategoryImageDrawable(int categoryImageDrawable) {
		this.categoryImageDrawable = categoryImageDrawable;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}
}
