/*
 * Robolectric tests that drive the quote reader through the home activity. Each test opens a list
 * by its label, then works the reader fragment's view with buttons, swipes and jumps. It checks
 * the "n of 12" counter, the text in the justified document view, the read and bookmark flags
 * stored through QuoteDAO, and the state of the beep players. Setup installs the media shadows
 * before AppStart.home runs, so every MediaPlayer the app builds is recorded.
 */
package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.handler.QuoteDAO;
import com.melnenix.spelloflife.vo.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * Every MediaPlayer the app creates, in creation order; lastBeep reads the newest one.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private HomeActivity home;
	private QuoteDAO quotes;
	/**
	 * Replaced on each open, so find, click and the other helpers always act on the most recently
	 * opened reader.
	 */
	private Fragment reader;

	@Before
	public void startTheApp() {
		// The device knows what R.raw.beep1 holds; the host has to be told.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Set before the home activity starts, so players created during startup are captured too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		home = AppStart.home();
		quotes = new QuoteDAO(home);
	}

	private void open(String label) {
		reader = AppStart.pick(home, label);
	}

	private View find(int id) {
		return reader.getView().findViewById(id);
	}

	private void click(int id) {
		find(id).performClick();
	}

	private String count() {
		return ((TextView) find(R.id.txtConunt)).getText().toString();
	}

	private DocumentView shown() {
		// Assumes the fragment puts its DocumentView as the first child of linearLayout6.
		return (DocumentView) ((ViewGroup) find(R.id.linearLayout6)).getChildAt(0);
	}

	/**
	 * Queries the DAO afresh on each call, so it sees flags the reader has just written.
	 */
	private Quote stored(int index) {
		return quotes.getAllQuotes().get(index);
	}

	private void swipe(float fromX, float toX) {
		AppStart.swipe(reader.getView(), fromX, toX);
	}

	private void jump(String number) {
		AppStart.jump(reader.getView(), number);
	}

	private ShadowMediaPlayer.State lastBeep() {
		// Throws if no player has been created yet, because the index would be -1.
		return shadowOf(players.get(players.size() - 1)).getState();
	}

	@Test
	public void readerMovesByButtonsAndSwipesWithABeep() {
		open("All Quotes");
		assertEquals("1 of 12", count());
		assertEquals(stored(0).getQuoteString(), shown().getText().toString());
		click(R.id.btn_next);
		assertEquals("2 of 12", count());
		assertEquals(stored(1).getQuoteString(), shown().getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, lastBeep());
		// A leftward drag of 200 pixels moves forward, and the reverse drag moves back; the
		// 150-pixel drag below leaves the position unchanged.
		swipe(300, 100);
		assertEquals("3 of 12", count());
		swipe(100, 300);
		assertEquals("2 of 12", count());
		swipe(300, 150);
		assertEquals("2 of 12", count());
		click(R.id.btn_prev);
		assertEquals("1 of 12", count());
	}

	@Test
	public void readerStopsAtBothEnds() {
		open("All Quotes");
		click(R.id.btn_prev);
		assertEquals("1 of 12", count());
		assertFalse(find(R.id.btn_prev).isEnabled());
		// Jumps straight to the last quote, so the forward swipe that follows must stay on 12 of
		// 12.
		jump("12");
		swipe(300, 100);
		assertEquals("12 of 12", count());
		assertFalse(find(R.id.btn_next).isEnabled());
	}

	@Test
	public void soundOffReleasesTheBeep() {
		// commit writes the setting synchronously, so the reader sees it when it opens.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("next_previous_sound", false).commit();
		open("All Quotes");
		click(R.id.btn_next);
		// With sound off, the player ends in END, which means it has been released rather than
		// started.
		assertEquals(ShadowMediaPlayer.State.END, lastBeep());
		click(R.id.btn_prev);
		assertEquals(ShadowMediaPlayer.State.END, lastBeep());
	}

	@Test
	public void leavingAQuoteMarksItReadAndColoursIt() {
		open("All Quotes");
		// Captured before the first quote is left, then compared at the end against the beforeread
		// colour.
		int unread = ((TextView) find(R.id.txtConunt)).getCurrentTextColor();
		click(R.id.btn_next);
		// The flag is stored as the string "1" or "0" and is set on the quote being left, not on
		// the one arrived at.
		assertEquals("1", stored(0).getIsRead());
		assertEquals("0", stored(1).getIsRead());
		click(R.id.btn_prev);
		int read = home.getResources().getColor(R.color.splash_screen_backgroun_color);
		assertEquals(read, ((TextView) find(R.id.txtConunt)).getCurrentTextColor());
		assertEquals(read, ((TextView) find(R.id.txtName)).getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.beforeread), unread);
	}

	@Test
	public void readColourSettingOffMarksNothing() {
		PreferenceManager.getDefaultSharedPreferences(home).edit()
				.putBoolean("change_quote_color_when_quote_read", false).commit();
		open("All Quotes");
		click(R.id.btn_next);
		assertEquals("0", stored(0).getIsRead());
	}

	@Test
	public void positionIsRememberedAndClampedToAShorterList() {
		open("All Quotes");
		jump("3");
		open("All Quotes");
		assertEquals("3 of 12", count());

		quotes.updateBookmark(stored(0).getId(), "1");
		quotes.updateBookmark(stored(1).getId(), "1");
		// A remembered position of 5 is past the end of the two-item favourites list, so the
		// reader shows the last item.
		home.getPreferences(0).edit().putInt("lastreadquote", 5).commit();
		open("Favorite Quotes");
		assertEquals("2 of 2", count());
	}

	@Test
	public void jumpTakesOnlyANumberInRange() {
		open("All Quotes");
		jump("5");
		assertEquals("5 of 12", count());
		assertEquals(stored(4).getQuoteString(), shown().getText().toString());
		// The empty, too-large and zero inputs are all ignored; only 1 to 12 moves the reader.
		jump("");
		jump("13");
		jump("0");
		assertEquals("5 of 12", count());
	}

	@Test
	public void languageToggleShowsTheGujaratiText() {
		open("All Quotes");
		click(R.id.btn_eng_guj);
		assertEquals(stored(0).getQuoteStringGuj(), shown().getText().toString());
		assertEquals(home.getString(R.string.gujshastriname), ((TextView) find(R.id.txtName)).getText().toString());
		// A second toggle restores the English text and name.
		click(R.id.btn_eng_guj);
		assertEquals(stored(0).getQuoteString(), shown().getText().toString());
		assertEquals("Jane Example", ((TextView) find(R.id.txtName)).getText().toString());
	}

	@Test
	public void bookmarksToggleAndFillTheFavourites() {
		open("All Quotes");
		click(R.id.btn_next);
		click(R.id.img_bookmark);
		assertEquals("1", stored(1).isBookmark());
		assertEquals(R.drawable.ic_bookmark_on_orange,
				shadowOf(((ImageView) find(R.id.img_bookmark)).getDrawable()).getCreatedFromResId());

		open("Favorite Quotes");
		assertEquals("1 of 1", count());
		assertEquals(stored(1).getQuoteString(), shown().getText().toString());
		click(R.id.img_bookmark);
		assertEquals("0", stored(1).isBookmark());
		// Removing the only bookmark while viewing favourites switches the reader to the empty
		// state at once.
		assertNoBookmarks();
	}

	@Test
	public void noFavouritesSaysSoAndHidesTheControls() {
		open("Favorite Quotes");
		assertNoBookmarks();
	}

	private void assertNoBookmarks() {
		assertEquals("No Bookmark Quote.", shown().getText().toString());
		// All four controls must be hidden, not just disabled.
		for (int id : new int[] {R.id.img_bookmark, R.id.btn_share, R.id.btn_jump, R.id.txtName}) {
			assertEquals(View.INVISIBLE, find(id).getVisibility());
		}
	}

	@Test
	public void shareRendersTheQuoteToAnImage() {
		open("All Quotes");
		click(R.id.btn_share);
		// Sharing writes a PNG to this path under external storage. The chooser carries the
		// ACTION_SEND intent in EXTRA_INTENT, and that intent holds the file's Uri as its stream.
		File image = new File(Environment.getExternalStorageDirectory(), "spelloflife/spelloflife.png");
		assertTrue(image.length() > 0);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
