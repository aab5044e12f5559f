/*
 * Hosts the main screen: a toolbar with a custom menu view, a navigation drawer, and one content
 * container whose fragment changes with the chosen drawer entry. onCreate first makes sure the
 * bundled database file has been copied into the app's data directory. It then finds the toolbar,
 * wires its menu and the drawer, and places the initial listing fragment; only after that, for a
 * launch from a push, does it add the daily quote fragment on top. Drawer clicks are dispatched by
 * each item's category name, which must match the names built in getDrawerItems. The
 * set...Fragment helpers empty the back stack and replace the container, while switchContent adds
 * a fragment without replacing; the analytics tracker fetched at the end of onCreate logs a screen
 * view in each onResume.
 */
package com.melnenix.spelloflife.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melnenix.spelloflife.R;
import com.melnenix.spelloflife.adapter.CustomDrawerAdapter;
import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.beans.DrawerItem;
import com.melnenix.spelloflife.customeviews.ToolBarMenuItem;
import com.melnenix.spelloflife.fragment.FragmentAboutApp;
import com.melnenix.spelloflife.fragment.FragmentDailyQuoteRending;
import com.melnenix.spelloflife.fragment.FragmentQuoteListReading;
import com.melnenix.spelloflife.fragment.FragmentQuoteRending;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class HomeActivity extends FragmentActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final String TAG = "Spell of Life Quote";
	// ===========================================================
	// Fields
	// ===========================================================

	private Toolbar toolbar;
	private ToggleButton btn_eng_guj;
	private ActionBarDrawerToggle drawerToggle;
	private FragmentAboutApp mFragmentAboutApp;
	private DrawerLayout mDrawerLayout;
	private CustomDrawerAdapter mCustomDrawerAdapter;
	private ListView mDrawerListView;
	/**
	 * Last fragment put in the content container, set by the quote helpers, by switchContent and
	 * by bindFragment on recreation; the helpers read it for its class name as the transaction
	 * tag.
	 */
	private Fragment mFragment;
	SharedPreferences settings;
	/**
	 * Assigned at the end of onCreate; onResume always runs after onCreate, so the tracker is set
	 * by then.
	 */
	private Tracker mTracker;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Runs before any view or fragment setup, so the database copy is finished before
		// bindFragment attaches the first fragment.
		checkDB();

		// The flag comes from the launch intent's extras; ActivitySplashScreen always puts false,
		// and a missing key reads as false.
		Log.i("IS From PUSH: ",
				"" + getIntent().getExtras().getBoolean("isfrompush"));
		boolean isFromPush = getIntent().getExtras().getBoolean("isfrompush");
		// The toolbar must be found before initView inflates its menu and initDrawer hands it to
		// the drawer toggle.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		initView();
		initDrawer();
		bindFragment(savedInstanceState);

		settings = getSharedPreferences("preferences", MODE_PRIVATE);

		// From a push, the daily quote is added over the listing fragment from bindFragment, with
		// no back stack entry. A missing "quoteid" reads as 0. On recreation the fragment manager
		// restores it, as bindFragment says.
		if (isFromPush && savedInstanceState == null) {

			Bundle bundle = new Bundle();
			bundle.putBoolean("isBookmark", false);

			// show Daily Quotes
			bundle.putBoolean("isfrompush", true);
			bundle.putBoolean("isquote", true);
			bundle.putInt("quoteid",getIntent().getExtras().getInt("quoteid"));
			
			FragmentDailyQuoteRending fragment = FragmentDailyQuoteRending
					.newInstance(bundle);
			boolean shouldAddToBackStack = false;
			switchContent(fragment, shouldAddToBackStack);
		}
		
	
		 // Obtain the shared Tracker instance.
	    QuoteApplication application = (QuoteApplication) getApplication();
	    mTracker = application.getDefaultTracker();
	    
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "Spell of Life Home");
	    mTracker.setScreenName(" Spell of life Home");
	    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	/**
	 * The custom action view reports the chosen entry by its text, so the case labels in the
	 * switch must match the menu labels exactly, including case.
	 */
	private void initView() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.ha_dlDrawerLayout);
		mDrawerListView = (ListView) findViewById(R.id.ha_lvDrawableListView);
		toolbar.inflateMenu(R.menu.home_menu);
		final MenuItem item = toolbar.getMenu().findItem(
				R.id.toolbar_item_menu);
		ToolBarMenuItem toolBarMenuItem = (ToolBarMenuItem) MenuItemCompat
				.getActionView(item);

		toolBarMenuItem
				.setOnMenuClickListener(new ToolBarMenuItem.OnListMenuSelectListener() {

					@Override
					public void OnListMenuItemClick(final String menuName) {
						switch (menuName) {
						case "Settings":
							Intent intent = new Intent(getApplicationContext(),
									SettingsActivity.class);
							// The intent is built with the application context, and this flag
							// starts SettingsActivity as a new task.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							break;
						case "More Free Apps":
							final Intent marketIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
							// NO_HISTORY keeps the store page out of history once the user leaves
							// it, and CLEAR_WHEN_TASK_RESET drops it when the task is reset from
							// the launcher.
							marketIntent
									.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
											| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							startActivity(marketIntent);

							break;

						// Any other label only shows a toast with the label text.
						default:
							Toast.makeText(HomeActivity.this,
									"Selected Menu :-->" + menuName,
									Toast.LENGTH_SHORT).show();
							break;

						}
					}

					@Override
					public void closePopUpWindow() {
						// The popup's close callback closes the left navigation drawer.
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					}
				});
	}

	/**
	 * The test is on the databases directory, not on the database file: when the directory already
	 * exists, nothing is copied, so after the first run the existing file is kept as it is. IO
	 * errors are only printed, and startup continues either way.
	 */
	public void checkDB() {
		try {

			final String destPath = getApplicationInfo().dataDir + "/databases";
			final String fullPath = getApplicationInfo().dataDir
					+ "/databases/database3.db";

			final File f = new File(destPath);

			// Create database folder if not exists
			if (!f.exists()) {
				f.mkdirs();
				f.createNewFile();

				// Copy your DB form assets folder (Get physical path)
				CopyDB(fullPath);
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Streams the asset database3.db into path in 1024-byte chunks until read returns -1 at end of
	 * stream. Example: a 2500-byte asset is written as 1024, 1024 and 452 bytes. Errors go up to
	 * checkDB.
	 */
	public void CopyDB(final String path) throws IOException {
		final OutputStream databaseOutput = new FileOutputStream(path);
		final byte[] buffer = new byte[1024];
		int length;

		final InputStream databaseInput = getAssets().open("database3.db");
		while ((length = databaseInput.read(buffer)) > 0) {
			databaseOutput.write(buffer, 0, length);
			databaseOutput.flush();
		}
		databaseInput.close();
		databaseOutput.flush();
		databaseOutput.close();
	}

	/**
	 * The adapter shows the list from getDrawerItems; the click handler compares each item's
	 * category name case-insensitively and then always closes the drawer.
	 */
	private void initDrawer() {
		mCustomDrawerAdapter = new CustomDrawerAdapter(this, getDrawerItems());
		mDrawerListView.setAdapter(mCustomDrawerAdapter);

		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				final CustomDrawerAdapter customDrawerAdapter = (CustomDrawerAdapter) parent
						.getAdapter();
				final FragmentManager fragmentManager = getSupportFragmentManager();

				// Unlike the first launch in bindFragment, which passes false, Home Screen passes
				// isBookmark true to the listing fragment.
				if (customDrawerAdapter.getItem(position).getCategoryName()
						.equalsIgnoreCase("Home Screen")) {
					final Bundle bundle = new Bundle();
					bundle.putBoolean("isBookmark", true);
					setQuoteListingFragment(fragmentManager, bundle);
				} else if (customDrawerAdapter.getItem(position)
						.getCategoryName()
						.equalsIgnoreCase("Favorite Quotes")) {
					final Bundle bundle = new Bundle();
					bundle.putBoolean("isBookmark", true);
					// Favorite Quotes and All Quotes open the same fragment and differ only in the
					// isBookmark flag.
					setQuoteRendingFragment(fragmentManager, bundle);

				} else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("All Quotes")) {
					final Bundle bundle = new Bundle();
					bundle.putBoolean("isBookmark", false);
					setQuoteRendingFragment(fragmentManager, bundle);
				}

				else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("Daily Quotes")) {
					// new fragment - set daily quote fragment

					 final Bundle bundle = new Bundle();
					 bundle.putBoolean("isBookmark", false);

					 FragmentDailyQuoteRending fragment = FragmentDailyQuoteRending
					 .newInstance(bundle);
					 // Daily Quotes goes through switchContent, which adds the fragment over the
					 // current one without emptying the back stack, unlike every other entry.
					 boolean shouldAddToBackStack = false;
					 switchContent(fragment, shouldAddToBackStack);
				}

				else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("About App")) {
					final Bundle bundle = new Bundle();
					// About receives an empty bundle.
					setAboutFragment(fragmentManager, bundle);

				}

				else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("Facebook")) {

					final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(getResources().getString(
									R.string.facebook_page_url)));
					startActivity(browserIntent);
				} else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("Google Plus")) {
					final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(getResources().getString(
									R.string.google_plus_page_url)));
					startActivity(browserIntent);
				} else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("Share Me")) {

					final Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");

					shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.app_name_final));

					// The share text is the share_msg string with a link appended directly after
					// it, with no separator added.
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							getResources().getString(R.string.share_msg)
									+ "http://tinyurl.com/laksket");

					// The chooser makes the user pick the sharing app each time.
					startActivity(Intent.createChooser(shareIntent,
							"Send Quote..."));
				} else if (customDrawerAdapter.getItem(position)
						.getCategoryName().equalsIgnoreCase("Rate Me")) {
					final String appPackageName = getPackageName();
					// The market scheme opens the store app on this app's own package name.
					final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appPackageName));
					marketIntent
							.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
									| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(marketIntent);
				}
				// Runs after every branch, including those that start another app, so the drawer
				// is closed when the user returns.
				mDrawerLayout.closeDrawer(Gravity.LEFT);
			}
		});

		// Ties the drawer to the toolbar's navigation icon; the same string is used for both the
		// open and the close description.
		drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
				R.string.app_name_final, R.string.app_name_final) {
			@Override
			public void onDrawerClosed(final View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(final View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};

		// Registering the toggle as the drawer listener keeps its icon in step with the drawer as
		// it opens and closes.
		mDrawerLayout.setDrawerListener(drawerToggle);
	}

	private void bindFragment(final Bundle savedInstanceState) {
		toolbar.setTitle("Spell of Life");

		final FragmentManager fragmentManager = getSupportFragmentManager();
		// On first creation the listing is shown with isBookmark false. On recreation the fragment
		// manager has already restored the container's fragment, so only mFragment is pointed at
		// it; adding another would stack a duplicate.
		if (savedInstanceState == null) {
			final Bundle bundle = new Bundle();
			bundle.putBoolean("isBookmark", false);
			setQuoteListingFragment(fragmentManager, bundle);
		} else {
			mFragment = fragmentManager.findFragmentById(R.id.ha_flContentContainer);
		}
	}
	private void setAboutFragment(final FragmentManager fragmentManager,
			final Bundle bundle) {
		// The About fragment is kept in its own field, so mFragment still refers to the previous
		// fragment.
		mFragmentAboutApp = FragmentAboutApp
				.newInstance(bundle);
		// Empties the back stack before replacing: popping to the first entry's id with flags 0
		// pops every entry above it, and the popBackStack below then pops that first entry too.
		// Example: with entries A, B and C, the first call pops C and B, the second pops A. Pops
		// are queued and run before the replace commit that follows; on an empty stack neither
		// does anything.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			getSupportFragmentManager().popBackStack(
					getSupportFragmentManager().getBackStackEntryAt(0)
							.getId(), 0);
		getSupportFragmentManager().popBackStack();
		fragmentManager
				.beginTransaction()
				.replace(R.id.ha_flContentContainer, mFragmentAboutApp,
						mFragmentAboutApp.getClass().getSimpleName()).commit();
	}
	private void setQuoteRendingFragment(final FragmentManager fragmentManager,
			final Bundle bundle) {
		mFragment = FragmentQuoteRending
				.newInstance(bundle);
		// Empties the back stack the same way as setAboutFragment before the replace.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			getSupportFragmentManager().popBackStack(
					getSupportFragmentManager().getBackStackEntryAt(0)
							.getId(), 0);
		getSupportFragmentManager().popBackStack();
		fragmentManager
				.beginTransaction()
				.replace(R.id.ha_flContentContainer, mFragment,
						mFragment.getClass().getSimpleName()).commit();
	}

	private void setQuoteListingFragment(final FragmentManager fragmentManager,
			final Bundle bundle) {
		mFragment = FragmentQuoteListReading
				.newInstance(bundle);
		// Empties the back stack the same way as setAboutFragment before the replace.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			getSupportFragmentManager().popBackStack(
					getSupportFragmentManager().getBackStackEntryAt(0)
							.getId(), 0);
		getSupportFragmentManager().popBackStack();
		fragmentManager
				.beginTransaction()
				.replace(R.id.ha_flContentContainer, mFragment,
						mFragment.getClass().getSimpleName()).commit();
	}
	/**
	 * Builds the fixed drawer list in display order. The category names are the keys matched in
	 * initDrawer's click handler, so renaming one here needs the same change there. The ids and
	 * type values go only to CustomDrawerAdapter; this class never reads them.
	 */
	public static ArrayList<DrawerItem> getDrawerItems() {
		final ArrayList<DrawerItem> mDrawerItems = new ArrayList<>();
		DrawerItem mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(0);
		mDrawerItem
				.setCategoryImageDrawable(R.drawable.ic_home_grey_48dp);
		mDrawerItem.setCategoryName("Home Screen");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(0);
		mDrawerItem
				.setCategoryImageDrawable(R.drawable.ic_favorite_grey_48dp);
		mDrawerItem.setCategoryName("Favorite Quotes");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(1);
		mDrawerItem.setCategoryImageDrawable(R.drawable.ic_star_grey_48dp);
		mDrawerItem.setCategoryName("All Quotes");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		 mDrawerItem = new DrawerItem();
		 mDrawerItem.setCategoryId(2);
		 mDrawerItem
		 .setCategoryImageDrawable(R.drawable.ic_daily_grey_48dp);
		 mDrawerItem.setCategoryName("Daily Quotes");
		 mDrawerItem.setCategoryType(1);
		 mDrawerItems.add(mDrawerItem);

		 mDrawerItem = new DrawerItem();
		 mDrawerItem.setCategoryId(2);
		 mDrawerItem
		 .setCategoryImageDrawable(R.drawable.ic_about);
		 mDrawerItem.setCategoryName("About App");
		 mDrawerItem.setCategoryType(1);
		 mDrawerItems.add(mDrawerItem);

		mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(3);
		mDrawerItem.setCategoryImageDrawable(R.drawable.ic_fb_48dp);
		mDrawerItem.setCategoryName("Facebook");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(3);
		mDrawerItem.setCategoryImageDrawable(R.drawable.ic_gplus_48dp);
		mDrawerItem.setCategoryName("Google Plus");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(3);
		mDrawerItem.setCategoryImageDrawable(R.drawable.ic_share_grey);
		mDrawerItem.setCategoryName("Share Me");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		mDrawerItem = new DrawerItem();
		mDrawerItem.setCategoryId(3);
		mDrawerItem.setCategoryImageDrawable(R.drawable.ic_rate_grey);
		mDrawerItem.setCategoryName("Rate Me");
		mDrawerItem.setCategoryType(1);
		mDrawerItems.add(mDrawerItem);

		return mDrawerItems;
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the state is restored makes the toggle icon match whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can update itself for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; only when it is closed does the normal back handling
		// run.
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Adds rather than replaces, so the fragment already in the container stays underneath the new
	 * one. When requested, the transaction goes on the back stack with no name, so Back removes
	 * the added fragment.
	 */
	public void switchContent(Fragment fragment, boolean shouldAddToBackStack) {
		this.mFragment = fragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.ha_flContentContainer, fragment);
		if (shouldAddToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();

	}

}
