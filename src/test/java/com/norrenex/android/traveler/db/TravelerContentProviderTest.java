/*
 * Robolectric tests of the app database. One writes an older-version database file where the
 * helper will look, then checks that opening it through the helper drops the old tables and
 * recreates the schema. The other checks that the limited airports URI caps its rows, reports the
 * airports MIME type and is notified of changes to the table.
 */
package com.norrenex.android.traveler.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TravelerContentProviderTest {

    @Test
    public void upgradeDropsPreviousTablesAndRecreatesSchema() {
        Context context = RuntimeEnvironment.getApplication();
        // The same path the helper opens, so the helper finds this older database.
        File file = context.getDatabasePath(Schema.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Builds an old schema: an extra table, and an airports table without the current columns
        // holding one row.
        old.execSQL("create table my_trips (_id integer primary key)");
        old.execSQL("create table airports (_id integer primary key, code text)");
        old.execSQL("insert into airports (code) values ('PDX')");
        // A version below the current one makes the helper run its upgrade on open.
        old.setVersion(4);
        old.close();

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?",
                new String[]{"my_trips"});
        assertEquals(0, tables.getCount());
        tables.close();
        // Selecting is_closest fails if that column is missing, so this proves airports was
        // recreated; zero rows shows the old row went with it.
        Cursor airports = db.rawQuery("select is_closest from airports", null);
        assertEquals(0, airports.getCount());
        airports.close();
        assertEquals(Schema.DATABASE_VERSION, db.getVersion());
        helper.close();
    }

    @Test
    public void limitedAirportsUriReturnsDefaultLimitRows() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // 25 rows with codes AA to AY, so the cap shows only while DEFAULT_LIMIT is below 25.
        for (int i = 0; i < 25; i++) {
            ContentValues values = new ContentValues();
            values.put("code", "A" + (char) ('A' + i));
            values.put("name", "Airport " + i);
            values.put("classification", 1);
            values.put("latitude", 45.5);
            values.put("longitude", -122.6);
            values.put("city", "City " + i);
            values.put("state_code", "OR");
            values.put("country_code", "US");
            resolver.insert(Schema.Airports.CONTENT_URI, values);
        }
        Cursor all = resolver.query(Schema.Airports.CONTENT_URI, null, null, null, null);
        Cursor limited = resolver.query(Schema.Airports.CONTENT_URI_LIMITED, null, null, null, null);
        assertEquals(25, all.getCount());
        // DEFAULT_LIMIT is held as a string and parsed here to compare counts.
        assertEquals(Integer.parseInt(Schema.Airports.DEFAULT_LIMIT), limited.getCount());
        all.close();
        limited.close();
        assertEquals(Schema.Airports.AIRPORTS_TYPE, resolver.getType(Schema.Airports.CONTENT_URI_LIMITED));

        // A cursor of the limited URI is told of changes to the airports table.
        boolean[] changed = {false};
        limited = resolver.query(Schema.Airports.CONTENT_URI_LIMITED, null, null, null, null);
        // The observer has no handler; it only sets the flag when the cursor's notification URI
        // changes.
        limited.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        assertFalse(changed[0]);
        // Deletes through the base URI, not the limited one, so the notification must cover both.
        resolver.delete(Schema.Airports.CONTENT_URI, "code = ?", new String[]{"AA"});
        // Drains the main looper so any posted change delivery runs before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);
        limited.close();
    }
}
