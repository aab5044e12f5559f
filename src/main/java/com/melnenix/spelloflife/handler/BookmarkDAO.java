/*
 * Reads and writes the bookmark table through the DatabaseHelper that QuoteApplication.getInstance
 * supplies. Each method opens the database, runs one statement and closes it before returning, so
 * no connection is held between calls. Status is stored as text, and rows whose status equals 1
 * count as bookmarked.
 */
package com.melnenix.spelloflife.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.beans.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDAO {
    private DatabaseHelper databaseHelper;

    public BookmarkDAO(Context context) {
        this.databaseHelper = QuoteApplication.getInstance(context);
    }

    public void updateBookmark(int bookmarkid, String status) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.BOOKMARK_STATUS, status);
        // The where clause is built from the numeric id; if no row has that id, nothing is updated
        // and no error is raised.
        db.update(DatabaseHelper.BOOKMARK_TAB, values,
                "id=" + " " + bookmarkid, null);
        db.close();
    }

    public List<Bookmark> getBookmarkData() {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(DatabaseHelper.BOOKMARK_TAB, null, "status"
                + "= 1", null, null, null, null);

        List<Bookmark> bookmarks = new ArrayList<Bookmark>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // With a null projection the columns come back in table order, so 0 is the id and 1 is
            // the status.
            Bookmark data = new Bookmark(cursor.getString(0),
                    cursor.getString(1));
            bookmarks.add(data);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return bookmarks;
    }

    public int getStatus(int bookmarkId) {
        int status;

        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(DatabaseHelper.BOOKMARK_TAB, null, "id"
                + "= " + bookmarkId, null, null, null, null);
        // Status is read from column 1 and parsed, so a status that is not numeric makes parseInt
        // throw; a missing row gives 0.
        if (cursor.moveToNext()) {
            status = Integer.parseInt(cursor.getString(1));
        } else {
            status = 0;
        }
        cursor.close();
        db.close();
        return status;
    }

}
