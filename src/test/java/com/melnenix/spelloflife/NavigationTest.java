/*
 * Drives home's navigation: the nine drawer rows and the fragments or intents they open, back
 * closing an open drawer before the activity finishes, the toolbar's popup menu, the settings
 * screen, and the About screen. Fields are initialised per test, so each test starts from a fresh
 * AppStart.home(). Drawer opening and closing are animated, so settle carries them to their end
 * before isDrawerOpen is checked.
 */
package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.activity.SettingsActivity;
import com.melnenix.spelloflife.fragment.FragmentAboutApp;
import com.melnenix.spelloflife.fragment.FragmentDailyQuoteRending;
import com.melnenix.spelloflife.fragment.FragmentQuoteListReading;
import com.melnenix.spelloflife.fragment.FragmentQuoteRending;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private final HomeActivity home = AppStart.home();
	private final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.ha_dlDrawerLayout);

	@Test
	public void drawerPicksShowTheirScreensAndCloseTheDrawer() {
		ListView list = (ListView) home.findViewById(R.id.ha_lvDrawableListView);
		assertEquals(9, list.getAdapter().getCount());
		drawer.openDrawer(Gravity.LEFT);
		settle();
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		// Picking a row also starts the drawer closing, and settle finishes that slide.
		assertTrue(AppStart.pick(home, "All Quotes") instanceof FragmentQuoteRending);
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		FragmentQuoteRending favourites = (FragmentQuoteRending) AppStart.pick(home, "Favorite Quotes");
		// Favorite Quotes uses the same fragment class as All Quotes, with the isBookmark argument
		// set to true.
		assertTrue(favourites.getArguments().getBoolean("isBookmark"));
		assertTrue(AppStart.pick(home, "Home Screen") instanceof FragmentQuoteListReading);
		// With no network, Daily Quotes still shows its fragment right away.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(AppStart.pick(home, "Daily Quotes") instanceof FragmentDailyQuoteRending);
	}

	/** The host draws no frames: step the drawer's slide as a frame would, once its time is up. */
	private void settle() {
		// idle lets the slide's time run out, computeScroll applies the end position as a frame
		// would, and the second idle runs whatever that step posted.
		AppStart.idle();
		drawer.computeScroll();
		AppStart.idle();
	}

	@Test
	public void drawerLinksStartTheirIntents() {
		AppStart.pick(home, "Facebook");
		assertEquals(home.getString(R.string.facebook_page_url), shadowOf(home).getNextStartedActivity().getDataString());
		AppStart.pick(home, "Google Plus");
		assertEquals(home.getString(R.string.google_plus_page_url), shadowOf(home).getNextStartedActivity().getDataString());
		AppStart.pick(home, "Rate Me");
		// The rating link is a market URI built from the app's package name.
		assertEquals("market://details?id=com.melnenix.spelloflife", shadowOf(home).getNextStartedActivity().getDataString());
		AppStart.pick(home, "Share Me");
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Share Me wraps a plain-text send intent in a chooser. Its text only has to begin with
		// share_msg, so more may follow.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Spell of Life", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_msg)));
	}

	@Test
	public void backClosesAnOpenDrawerBeforeLeaving() {
		drawer.openDrawer(Gravity.LEFT);
		settle();
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		// The first back only closes the open drawer. The second back, with no drawer open,
		// finishes the activity.
		home.onBackPressed();
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void toolbarMenuOpensSettingsAndTheStore() {
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
		// The toolbar's menu item shows an action view labelled "Menu", read here as a TextView.
		TextView menu = (TextView) toolbar.getMenu().findItem(R.id.toolbar_item_menu).getActionView();
		assertEquals("Menu", menu.getText().toString());
		assertEquals(SettingsActivity.class.getName(), pickMenu(menu, 0).getComponent().getClassName());
		// The second entry opens a developer page in the store.
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", pickMenu(menu, 1).getDataString());
	}

	private Intent pickMenu(TextView menu, int position) {
		menu.performClick();
		// The shadow application records the last popup shown. A popup is built on every click, so
		// each pick reads it again.
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView();
		assertEquals(2, items.getCount());
		// A null view is enough here because the pick is read from the list by position.
		items.performItemClick(null, position, position);
		AppStart.idle();
		assertFalse(popup.isShowing());
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void settingsSaveWhereTheReaderReads() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = settings.getListView();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("next_previous_sound", true));
		// Clicking the first two rows turns both checkbox preferences from their default true to
		// false. They are written to the default shared preferences, which is where the reader
		// reads them.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("next_previous_sound", true));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home)
				.getBoolean("change_quote_color_when_quote_read", true));
	}

	@Test
	public void aboutShowsItsTextJustified() {
		FragmentAboutApp about = (FragmentAboutApp) AppStart.pick(home, "About App");
		// The About screen puts a justified DocumentView as the first child of relativeLayout6.
		RelativeLayout holder = (RelativeLayout) about.getView().findViewById(R.id.relativeLayout6);
		DocumentView text = (DocumentView) holder.getChildAt(0);
		assertTrue(text.getText().toString().contains("life-inspiring quotes"));
		assertEquals("Jane Example", ((TextView) about.getView().findViewById(R.id.txtName)).getText().toString());
	}
}
