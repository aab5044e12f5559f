package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnenix.spelloflife.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startCopiesTheDatabaseAndShowsHome() {
		ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertFalse(started.getBooleanExtra("isfrompush", true));
		assertTrue(splash.isFinishing());

		HomeActivity home = AppStart.home().get();
		assertTrue(new File(home.getApplicationInfo().dataDir, "databases/database3.db").isFile());
		assertEquals("Spell of Life", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
		assertFalse(((DrawerLayout) home.findViewById(R.id.ha_dlDrawerLayout)).isDrawerOpen(Gravity.LEFT));
		ViewGroup cards = (ViewGroup) home.findViewById(R.id.linearLayoutLevel);
		assertEquals(4, cards.getChildCount());
		assertEquals("Be kind to every living being.",
				((TextView) cards.getChildAt(0).findViewById(R.id.txtScore)).getText().toString());
	}
}
