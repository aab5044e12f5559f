/*
 * Loads quotes from the quote table into Quote objects and updates each quote's bookmark and read
 * flags, all through the DatabaseHelper from QuoteApplication. Each read looks up its columns by
 * name, so the table's column order does not matter. getAllQuotes lets exceptions propagate. The
 * other methods catch any exception, print it, and return an empty or partial list, false or 0
 * instead.
 */
package com.melnenix.spelloflife.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.vo.Quote;

import java.util.ArrayList;

public class QuoteDAO {

    private String packageName;
    private DatabaseHelper databaseHelper;

    public QuoteDAO(Context context) {
        this.packageName = context.getPackageName();
        this.databaseHelper = QuoteApplication.getInstance(context);
    }

    /**
     * Returns every row in the order SQLite yields it, since there is no ORDER BY; an empty table
     * makes moveToFirst return false and gives an empty list.
     */
    public ArrayList<Quote> getAllQuotes() {

        ArrayList<Quote> quoteList = new ArrayList<Quote>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        String sql = "select * from " + DatabaseHelper.QUOTE_TAB;

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Quote quote = new Quote(cursor.getInt(cursor
                        .getColumnIndex(DatabaseHelper.QUOTE_ID)), cursor
                        .getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_TEXT)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_TEXT)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_READ_STATUS)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_BOOKMARK_STATUS)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_TEXT_GUJ)));

                quoteList.add(quote);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The database is closed after every call; the next call opens it again through the
        // helper.
        db.close();
        return quoteList;
    }

    public ArrayList<Quote> getAllBookMarkQuotes() {

        ArrayList<Quote> quoteList = new ArrayList<Quote>();
        try {
            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

            // Selects only quotes whose bookmark column holds the value "1".
            Cursor cursor = db.query(DatabaseHelper.QUOTE_TAB, null,
                    DatabaseHelper.QUOTE_BOOKMARK_STATUS + "= \"1\"", null,
                    null, null, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Quote quote = new Quote(cursor.getInt(cursor
                        .getColumnIndex(DatabaseHelper.QUOTE_ID)), cursor
                        .getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_TEXT)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_TEXT)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_READ_STATUS)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_BOOKMARK_STATUS)),
                        cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.QUOTE_TEXT_GUJ)));

                quoteList.add(quote);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return quoteList;
    }

    public boolean updateBookmark(int quoteId, String quoteBookmark) {
        boolean result;
        try {
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.QUOTE_BOOKMARK_STATUS, quoteBookmark);
            // The id is compared in quotes, for example quote_id= "7" for quoteId 7. true only
            // means no exception was thrown: the count of updated rows is ignored, so an id with
            // no row still returns true.
            db.update(DatabaseHelper.QUOTE_TAB, values,
                    DatabaseHelper.QUOTE_ID + "= \"" + quoteId + "\"", null);
            db.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Works like updateBookmark but writes the read flag column.
     */
    public boolean updateIsRead(int quoteId, String quoteisread) {
        boolean result;
        try {
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.QUOTE_READ_STATUS, quoteisread);
            db.update(DatabaseHelper.QUOTE_TAB, values,
                    DatabaseHelper.QUOTE_ID + "= \"" + quoteId + "\"", null);
            db.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public int getAllQuotesSize() {
        int count;
        try {

            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

            Cursor cursor = db.query(DatabaseHelper.QUOTE_TAB, null, null,
                    null, null, null, null);

            // The count covers every row of the quote table; any exception while querying gives 0.
            count = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

}
