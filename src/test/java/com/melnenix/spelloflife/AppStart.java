package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melnenix.spelloflife.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app as the launcher does, and idles the main looper. */
public final class AppStart {

	private AppStart() {
	}

	/** Starts ActivitySplashScreen and then the HomeActivity that it asks for. */
	public static ActivityController<HomeActivity> home() {
		ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started).setup();
		idle();
		return home;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
