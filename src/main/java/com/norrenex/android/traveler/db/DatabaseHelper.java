/*
 * Creates the four current tables on a fresh install. On any version increase it drops both the
 * old-named tables and the current ones before creating them again, so an upgrade removes every
 * stored row.
 */
package com.norrenex.android.traveler.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database (Schema.DATABASE_NAME, Schema.DATABASE_VERSION). TravelerContentProvider
 * keeps one instance; reference-data writers may open their own with new DatabaseHelper(context).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Includes the current tables too, so onUpgrade rebuilds them from scratch.
     */
    private static final String[] DROPPED_TABLES = {
            Schema.RECENT_SEARCHES_PREVIOUS_TABLE_NAME, Schema.MY_TRIPS_PREVIOUS_TABLE_NAME,
            Schema.MY_CARS_PREVIOUS_TABLE_NAME, Schema.MY_HOTELS_PREVIOUS_TABLE_NAME,
            Schema.MY_FLIGHTS_PREVIOUS_TABLE_NAME, Schema.MY_AIRLINES_PREVIOUS_TABLE_NAME,
            Schema.MY_AIRPORTS_PREVIOUS_TABLE_NAME, Schema.TRIPIT_TOKENS_PREVIOUS_TABLE_NAME,
            Schema.Airports.TABLE_NAME, Schema.Airlines.TABLE_NAME,
            Schema.MyFlights.TABLE_NAME, Schema.AppBundle.TABLE_NAME};

    public DatabaseHelper(Context context) {
        super(context, Schema.DATABASE_NAME, null, Schema.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Schema.Airports.CREATE_TABLE_SQL);
        db.execSQL(Schema.Airlines.CREATE_TABLE_SQL);
        db.execSQL(Schema.MyFlights.CREATE_TABLE_SQL);
        db.execSQL(Schema.AppBundle.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : DROPPED_TABLES) {
            // "if exists" lets tables this install never had pass without error.
            db.execSQL("drop table if exists " + table);
        }
        // Recreates the current schema on the now-empty database.
        onCreate(db);
    }
}
