/*
 * Robolectric tests of the Daily Quotes screen, each run against a local QuoteService listening on
 * port 8765, the port that WSConstants.BASE_URL points at. Tests open the screen from the drawer
 * or from a push intent. They wait on the count text while background work finishes, then check
 * the shown text, the stored rows and that the progress dialog ended closed. The paths covered are
 * a fresh download, stored quotes the service does not add to, an unreachable server, no network,
 * and a pushed id that is not positive.
 */
package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.beans.DailayQuoteDAO;
import com.melnenix.spelloflife.fragment.FragmentDailyQuoteRending;
import com.melnenix.spelloflife.vo.DialyQuoteVo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Paths;

import quoteservice.QuoteService;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

	private HttpServer service;
	private Fragment daily;

	@Before
	public void startTheService() throws Exception {
		// The tsv path is resolved against the directory the tests run in.
		service = QuoteService.start(Paths.get("stubs/quoteservice/daily-quotes.tsv"), 8765);
		// Gives every media source a 100 ms duration and no preparation delay, so any MediaPlayer
		// the screens prepare has media info to report.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void stopTheService() {
		// The field is null when a test has already stopped the server itself, and that case skips
		// the second stop.
		if (service != null) {
			service.stop(0);
		}
	}

	private View find(int id) {
		return daily.getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	/**
	 * The reader puts a DocumentView as the first child of linearLayout6, so this reads the
	 * justified text the user sees rather than txtQuote.
	 */
	private String shown() {
		return ((DocumentView) ((ViewGroup) find(R.id.linearLayout6)).getChildAt(0)).getText().toString();
	}

	/**
	 * The most recent dialog is taken to be the screen's progress dialog; if it is still showing,
	 * that path left it open.
	 */
	private void assertProgressClosed() {
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Ids are 1-based in call order, so storeQuotes("one", "two") stores the ids "1" and "2" with
	 * those texts.
	 */
	private static void storeQuotes(String... texts) {
		for (int i = 0; i < texts.length; i++) {
			new DailayQuoteDAO().addDailayQuote(new DialyQuoteVo(String.valueOf(i + 1), texts[i]));
		}
	}

	@Test
	public void dailyQuotesAreDownloadedStoredAndBrowsed() throws Exception {
		HomeActivity home = AppStart.home();
		daily = AppStart.pick(home, "Daily Quotes");
		// The download finishes asynchronously, so the test polls until the count reads "1 of 6".
		// The next assertion checks that all six quotes were also written to the dailyquote table.
		AppStart.waitFor(() -> text(R.id.txtConunt).equals("1 of 6"));
		assertEquals("Each morning is a fresh page: write something kind on it.", text(R.id.txtQuote));
		assertEquals(6, new DailayQuoteDAO().getDailayQuoteData().size());
		assertProgressClosed();

		find(R.id.btn_next).performClick();
		assertEquals("2 of 6", text(R.id.txtConunt));
		assertEquals("A patient heart hears what a hurried mind misses.", shown());
		// Dragging left from x 300 to x 100 advances by one quote, from 2 to 3.
		AppStart.swipe(daily.getView(), 300, 100);
		assertEquals("3 of 6", text(R.id.txtConunt));
		AppStart.jump(daily.getView(), "6");
		assertEquals("6 of 6", text(R.id.txtConunt));

		// Share writes a PNG under external storage and starts a chooser. The send intent wrapped
		// inside the chooser carries that file's URI as EXTRA_STREAM.
		find(R.id.btn_share).performClick();
		File image = new File(Environment.getExternalStorageDirectory(), "spelloflife/swami_vivekananda.png");
		assertTrue(image.length() > 0);
		Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// The daily position is kept apart from the All Quotes reader's.
		daily = AppStart.pick(home, "All Quotes");
		// All Quotes opens at the first of its 12 rows even though the daily reader was left at 6,
		// so the two readers keep separate positions.
		assertEquals("1 of 12", text(R.id.txtConunt));
	}

	@Test
	public void storedQuotesShowWhenTheServiceHasNoMore() throws Exception {
		HomeActivity home = AppStart.home();
		// Six ids, 1 to 6, are stored before the screen opens, and the screen shows the stored
		// text "one" as the first quote.
		storeQuotes("one", "two", "three", "four", "five", "six");
		daily = AppStart.pick(home, "Daily Quotes");
		AppStart.waitFor(() -> text(R.id.txtConunt).equals("1 of 6"));
		assertEquals("one", text(R.id.txtQuote));
		assertProgressClosed();
	}

	@Test
	public void storedQuotesShowWhenTheServiceCannotBeReached() throws Exception {
		HomeActivity home = AppStart.home();
		storeQuotes("one", "two");
		// Stopping the server makes the request fail. Nulling the field keeps stopTheService from
		// stopping it a second time.
		service.stop(0);
		service = null;
		daily = AppStart.pick(home, "Daily Quotes");
		AppStart.waitFor(() -> text(R.id.txtConunt).equals("1 of 2"));
		assertEquals("one", text(R.id.txtQuote));
		assertProgressClosed();
	}

	@Test
	public void offlineShowsTheStoredQuotes() {
		HomeActivity home = AppStart.home();
		storeQuotes("stored first", "stored second");
		// With no active network the assertions run straight after pick with no waitFor, so the
		// stored quotes are shown without waiting for any background work.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		daily = AppStart.pick(home, "Daily Quotes");
		assertEquals("1 of 2", text(R.id.txtConunt));
		assertEquals("stored first", text(R.id.txtQuote));
		assertProgressClosed();
	}

	private ActivityController<HomeActivity> pushed;

	/**
	 * Starts the app normally first so the bundled database is in place. It then builds a second
	 * HomeActivity from an intent carrying isfrompush true and a quoteid, as a tapped notification
	 * would.
	 */
	private Fragment push(int quoteid) {
		AppStart.home();
		Intent notification = new Intent().putExtra("isfrompush", true).putExtra("quoteid", quoteid);
		pushed = Robolectric.buildActivity(HomeActivity.class, notification).setup();
		AppStart.idle();
		return pushed.get().getSupportFragmentManager().findFragmentById(R.id.ha_flContentContainer);
	}

	@Test
	public void pushedQuoteIsFetchedById() throws Exception {
		daily = push(3);
		assertTrue(daily instanceof FragmentDailyQuoteRending);
		// Id 3 must bring in the text the service holds for it, which arrives after a background
		// fetch, hence the wait.
		AppStart.waitFor(() -> text(R.id.txtQuote).equals("Serve quietly; good work speaks for itself."));
		assertProgressClosed();

		// Recreated with its saved state, it keeps the one daily screen over home.
		pushed.recreate();
		AppStart.idle();
		// After recreation the fragment manager holds exactly two fragments, the home content and
		// one daily screen. Restoring the saved state must not add a second daily screen.
		assertEquals(2, pushed.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void pushWithoutAPositiveIdFetchesNothing() {
		// With an id of 0, txtQuote stays empty and the progress dialog still ends closed.
		daily = push(0);
		assertEquals("", text(R.id.txtQuote));
		assertProgressClosed();
	}
}
