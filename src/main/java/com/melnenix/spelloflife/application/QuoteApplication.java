package com.melnenix.spelloflife.application;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.melnenix.spelloflife.R;
import com.melnenix.spelloflife.handler.DatabaseHelper;

/**
 * The manifest's application: holds the DatabaseHelper that every DAO shares and the analytics
 * tracker of the screens.
 */
public class QuoteApplication extends Application {

	private static QuoteApplication instance;
	private DatabaseHelper databaseHelper;
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The running application, for the DAOs that are built without a context.
	 */
	public static QuoteApplication get() {
		return instance;
	}

	/**
	 * Builds the shared helper on first call. Building it opens nothing: the database is opened on
	 * first use, after HomeActivity.checkDB has copied the bundled file.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		QuoteApplication application = (QuoteApplication) context.getApplicationContext();
		if (application.databaseHelper == null) {
			application.databaseHelper = new DatabaseHelper(application);
		}
		return application.databaseHelper;
	}

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
		}
		return mTracker;
	}
}
