/*
 * Checks the DAOs against the database that AppStart.home() puts in place. The quote count must
 * match the noofquote resource, and the bookmark table's update and reads are checked. Quote reads
 * are checked both after the database version is set back and after the file is deleted and the
 * helper builds new tables. JUnit creates a new instance for each test, so each test starts its
 * own home activity.
 */
package com.melnenix.spelloflife;

import static org.junit.Assert.assertEquals;

import com.melnenix.spelloflife.activity.HomeActivity;
import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.handler.BookmarkDAO;
import com.melnenix.spelloflife.handler.DatabaseHelper;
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
		// Only id 2 is set to "1". Id 1 stays 0, and id 7 has no row yet also reads 0, so a
		// missing row and an unset row look the same to getStatus.
		bookmarks.updateBookmark(2, "1");
		assertEquals(1, bookmarks.getStatus(2));
		assertEquals(0, bookmarks.getStatus(1));
		assertEquals(0, bookmarks.getStatus(7));
		assertEquals(1, bookmarks.getBookmarkData().size());
	}

	@Test
	public void anUpgradedOrNewlyCreatedDatabaseServesTheQuoteReads() {
		DatabaseHelper helper = QuoteApplication.getInstance(home);
		// The bundled file as an older install left it.
		helper.getWritableDatabase().setVersion(3);
		// Closing the helper makes the next open compare the stored version 3 with the helper's
		// version, so the quote read goes through the helper's upgrade path.
		helper.close();
		assertEquals(12, new QuoteDAO(home).getAllQuotes().size());

		// No bundled file: the helper makes the tables itself.
		home.deleteDatabase(DatabaseHelper.DATABASE_NAME);
		helper.getWritableDatabase().execSQL("insert into quotetable (quote_text, quote_isread, quote_bookmark)"
				+ " values ('Only one', '0', '1')");
		QuoteDAO quotes = new QuoteDAO(home);
		assertEquals("Only one", quotes.getAllQuotes().get(0).getQuoteString());
		assertEquals(1, quotes.getAllBookMarkQuotes().size());
	}
}
