/*
 * Covers start-up. The splash screen starts HomeActivity with isfrompush false and finishes
 * itself. The bundled database3.db ends up under the app's databases directory. Home shows its
 * toolbar title, a closed drawer and four quote cards. Further tests tap a card and read the
 * screen name the analytics tracker was given when home resumed.
 */
package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.handler.QuoteDAO;
import com.melnenix.spelloflife.vo.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startCopiesTheDatabaseAndShowsHome() {
		ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		Intent started = shadowOf(splash).getNextStartedActivity();
		// The default is true, so this fails unless the splash puts false explicitly.
		assertFalse(started.getBooleanExtra("isfrompush", true));
		assertTrue(splash.isFinishing());

		HomeActivity home = AppStart.home();
		assertTrue(new File(home.getApplicationInfo().dataDir, "databases/database3.db").isFile());
		assertEquals("Spell of Life", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
		assertFalse(((DrawerLayout) home.findViewById(R.id.ha_dlDrawerLayout)).isDrawerOpen(Gravity.LEFT));
		ViewGroup cards = (ViewGroup) home.findViewById(R.id.linearLayoutLevel);
		// Card 0 shows the first quote's text, card 3 uses ic_home_image4, and card 1 has the
		// light_sky_color background.
		assertEquals(4, cards.getChildCount());
		assertEquals("Be kind to every living being.",
				((TextView) cards.getChildAt(0).findViewById(R.id.txtScore)).getText().toString());
		assertEquals(R.drawable.ic_home_image4,
				shadowOf(((ImageView) cards.getChildAt(3).findViewById(R.id.imgSwami)).getDrawable()).getCreatedFromResId());
		assertEquals(home.getResources().getColor(R.color.light_sky_color),
				((ColorDrawable) cards.getChildAt(1).getBackground()).getColor());
	}

	@Test
	public void tappingACardShowsAnotherQuote() {
		ViewGroup cards = (ViewGroup) AppStart.home().findViewById(R.id.linearLayoutLevel);
		TextView first = (TextView) cards.getChildAt(0).findViewById(R.id.txtScore);
		List<String> others = new ArrayList<>();
		// subList(1, 12) covers indexes 1 to 11, every quote except the first of the 12. After the
		// tap the card must show one of these, so it cannot still show the first quote.
		for (Quote quote : new QuoteDAO(first.getContext()).getAllQuotes().subList(1, 12)) {
			others.add(quote.getQuoteString());
		}
		first.performClick();
		assertTrue(others.contains(first.getText().toString()));
	}

	@Test
	public void homeSendsItsScreenViewOnResume() {
		HomeActivity home = AppStart.home();
		// "&cd" is the analytics screen-name field, and the leading space is part of the name that
		// home sets.
		assertEquals(" Spell of life Home",
				((QuoteApplication) home.getApplication()).getDefaultTracker().get("&cd"));
	}
}
