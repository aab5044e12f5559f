/*
 * Defines the table and column names used by the DAOs and creates the SQLite schema for bookmarks,
 * quotes, daily quotes and splash card info. SQLiteOpenHelper calls onCreate when the database
 * file is new and onUpgrade when the stored version is below DATABASE_VERSION. onUpgrade just
 * reruns onCreate, and because every statement uses IF NOT EXISTS, tables that already exist keep
 * their columns and data, and only missing tables are added.
 */
package com.melnenix.spelloflife.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	// TABLE-BOOKMARK
	public static final String BOOKMARK_TAB = "bookmark";
	/**
	 * The id column is declared as text, although BookmarkDAO builds its where clauses from int
	 * ids.
	 */
	public static final String BOOKMARK_ID = "id";
	public static final String BOOKMARK_STATUS = "status";

	// TABLE-QUOTE
	public static final String QUOTE_TAB = "quotetable";
	/**
	 * The quote table and the daily-quote table both name their key column quote_id.
	 */
	public static final String QUOTE_ID = "quote_id";
	public static final String QUOTE_TEXT = "quote_text";
	public static final String QUOTE_TEXT_GUJ = "quote_guj";
	public static final String QUOTE_READ_STATUS = "quote_isread";
	public static final String QUOTE_BOOKMARK_STATUS = "quote_bookmark";

	// TABLE-DAILY-QUOTE
	public static final String DAILY_QUOTE_TAB = "dailyquote";
	public static final String DAILY_QUOTE_ID = "quote_id";
	public static final String DAILY_QUOTE_TITLE = "quote";

	public static final String SPLASH_CARD_INFO_TAB = "splashcardinfo";
	public static final String SPLASH_CARD_ID = "splashcardid";
	public static final String SPLASH_CARD_NAME = "splashcardname";
	public static final String SPLASH_CARD_URL = "splash_card_url";

	public static final String DATABASE_NAME = "database3.db";
	/**
	 * Raising this makes existing installs go through onUpgrade; a stored version above it goes to
	 * onDowngrade, which SQLiteOpenHelper rejects by default with an exception.
	 */
	public static final int DATABASE_VERSION = 4;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String createBookmarkTable = "CREATE TABLE IF NOT EXISTS "
				+ BOOKMARK_TAB + "( " + BOOKMARK_ID + " text primary key,"
				+ BOOKMARK_STATUS + " text)";
		db.execSQL(createBookmarkTable);

		// quote_id is an auto-incrementing integer key; the text, read flag, bookmark flag and
		// Gujarati text are all stored as TEXT.
		String createQuoteTable = "CREATE TABLE IF NOT EXISTS " + QUOTE_TAB
				+ "( " + QUOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ QUOTE_TEXT + " TEXT," + QUOTE_READ_STATUS + " TEXT,"
				+ QUOTE_BOOKMARK_STATUS + " TEXT," + QUOTE_TEXT_GUJ + " TEXT)";

		String createDailyQuote = "create table if not exists " + DAILY_QUOTE_TAB + "( "
				+ DAILY_QUOTE_ID + " text primary key," + DAILY_QUOTE_TITLE
				+ " text)";
		
		String createSplashCardTable = "create table if not exists "+ SPLASH_CARD_INFO_TAB+"( "+SPLASH_CARD_ID+" text  primary key ,"+
				SPLASH_CARD_NAME+" text ,"+SPLASH_CARD_URL+ " text )";
		// All four tables are created, and order does not matter because no table refers to
		// another.
		db.execSQL(createDailyQuote);
		db.execSQL(createQuoteTable);
		db.execSQL(createSplashCardTable);
		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
