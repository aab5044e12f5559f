package com.melnenix.spelloflife.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.handler.DatabaseHelper;
import com.melnenix.spelloflife.vo.DialyQuoteVo;

import java.util.ArrayList;

/**
 * Reads and writes the dailyquote table through the helper shared by QuoteApplication.
 */
public class DailayQuoteDAO {

	private DatabaseHelper databaseHelper;

	public DailayQuoteDAO() {
		this.databaseHelper = QuoteApplication.getInstance(QuoteApplication.get());
	}

	/**
	 * Every stored daily quote, in the order they were stored.
	 */
	public ArrayList<DialyQuoteVo> getDailayQuoteData() {
		ArrayList<DialyQuoteVo> quotes = new ArrayList<DialyQuoteVo>();
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.query(DatabaseHelper.DAILY_QUOTE_TAB, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			quotes.add(new DialyQuoteVo(
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.DAILY_QUOTE_ID)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.DAILY_QUOTE_TITLE))));
		}
		cursor.close();
		db.close();
		return quotes;
	}

	/**
	 * Inserts one quote; a quote whose id is already stored is left as it is.
	 */
	public void addDailayQuote(DialyQuoteVo quote) {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.DAILY_QUOTE_ID, quote.getQuoteid());
		values.put(DatabaseHelper.DAILY_QUOTE_TITLE, quote.getQuotename());
		db.insert(DatabaseHelper.DAILY_QUOTE_TAB, null, values);
		db.close();
	}
}
