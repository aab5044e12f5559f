package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;

import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.handler.BookmarkDAO;
import com.melnenix.spelloflife.handler.QuoteDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private final HomeActivity home = AppStart.home();

	@Test
	public void quoteCountIsTheNumberOfRows() {
		assertEquals(home.getResources().getInteger(R.integer.noofquote), new QuoteDAO(home).getAllQuotesSize());
	}

	@Test
	public void bookmarkTableUpdatesAndReads() {
		// No screen writes this table: its rows come from outside the app.
		QuoteApplication.getInstance(home).getWritableDatabase()
				.execSQL("insert into bookmark values ('1', '0'), ('2', '0')");
		BookmarkDAO bookmarks = new BookmarkDAO(home);
		assertEquals(0, bookmarks.getBookmarkData().size());
		bookmarks.updateBookmark(2, "1");
		assertEquals(1, bookmarks.getStatus(2));
		assertEquals(0, bookmarks.getStatus(1));
		assertEquals(0, bookmarks.getStatus(7));
		assertEquals(1, bookmarks.getBookmarkData().size());
	}
}
