/*
 * Serves four SQLite tables through content URIs. Each call matches the URI to a code, and the
 * helpers turn that code into a table name, a notification URI and a default sort order; for row
 * URIs they also add an _id condition to the caller's selection. Every operation goes through
 * tableName, so an unmatched URI fails there with IllegalArgumentException; insert also rejects
 * row URIs and the limited airports URI. Reads and writes share the one DatabaseHelper created in
 * onCreate.
 */
package com.norrenex.android.traveler.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * The provider of Schema.CONTENT_AUTHORITY: airports (also limited to Schema's DEFAULT_LIMIT rows),
 * airlines, my_flights_4 and app_endpoint_bundle. Every change notifies the table's URI, so loaders
 * over it reload.
 */
public class TravelerContentProvider extends ContentProvider {
    /**
     * Match codes returned by URI_MATCHER; the single-row codes are the ones isItem recognises.
     */
    private static final int AIRPORTS = 1;
    private static final int AIRPORT_ID = 2;
    private static final int AIRPORTS_LIMITED = 3;
    private static final int AIRLINES = 4;
    private static final int AIRLINE_ID = 5;
    private static final int MY_FLIGHTS = 6;
    private static final int MY_FLIGHT_ID = 7;
    private static final int APP_BUNDLE = 8;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The "/#" patterns match only a numeric last segment, which itemArgs reads as the row
        // _id.
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.Airports.TABLE_NAME, AIRPORTS);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.Airports.TABLE_NAME + "/#", AIRPORT_ID);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.Airports.TABLE_NAME + "_limited", AIRPORTS_LIMITED);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.Airlines.TABLE_NAME, AIRLINES);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.Airlines.TABLE_NAME + "/#", AIRLINE_ID);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.MyFlights.TABLE_NAME, MY_FLIGHTS);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.MyFlights.TABLE_NAME + "/#", MY_FLIGHT_ID);
        URI_MATCHER.addURI(Schema.CONTENT_AUTHORITY, Schema.AppBundle.TABLE_NAME, APP_BUNDLE);
    }

    private DatabaseHelper mDatabaseHelper;

    @Override
    public boolean onCreate() {
        // The database is not opened here; getReadableDatabase and getWritableDatabase open it on
        // first use.
        mDatabaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case AIRPORTS:
            // The limited URI returns airport rows, so it reports the directory type.
            case AIRPORTS_LIMITED:
                return Schema.Airports.AIRPORTS_TYPE;
            case AIRPORT_ID:
                return Schema.Airports.AIRPORT_TYPE;
            case AIRLINES:
                return Schema.Airlines.AIRLINES_TYPE;
            case AIRLINE_ID:
                return Schema.Airlines.AIRLINE_TYPE;
            case MY_FLIGHTS:
                return Schema.MyFlights.MY_FLIGHTS_TYPE;
            case MY_FLIGHT_ID:
                return Schema.MyFlights.MY_FLIGHT_TYPE;
            case APP_BUNDLE:
                return Schema.AppBundle.APP_BUNDLES_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = URI_MATCHER.match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName(match, uri));
        if (TextUtils.isEmpty(sortOrder)) {
            // Callers that pass no order get the table's default; row and bundle URIs have none.
            sortOrder = defaultSortOrder(match);
        }
        // The row limit applies only to the limited airports URI; every other query returns all
        // matching rows.
        Cursor cursor = builder.query(mDatabaseHelper.getReadableDatabase(), projection,
                itemSelection(match, selection), itemArgs(match, uri, selectionArgs), null, null, sortOrder,
                match == AIRPORTS_LIMITED ? Schema.Airports.DEFAULT_LIMIT : null);
        // The cursor watches the table URI, so a change made through any of that table's URIs
        // reloads it.
        cursor.setNotificationUri(getContext().getContentResolver(), tableUri(match, uri));
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URI_MATCHER.match(uri);
        // Rows can only be inserted through a table URI; a URI that matches nothing fails in
        // tableName instead.
        if (isItem(match) || match == AIRPORTS_LIMITED) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // insertOrThrow raises SQLException when the row cannot be written, instead of returning
        // -1.
        long id = mDatabaseHelper.getWritableDatabase().insertOrThrow(tableName(match, uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // For example, an insert into the my flights URI that gets row 7 returns that URI followed
        // by /7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        int count = mDatabaseHelper.getWritableDatabase().update(tableName(match, uri), values,
                itemSelection(match, selection), itemArgs(match, uri, selectionArgs));
        // Nothing is notified when no row changed, so loaders do not reload needlessly.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(tableUri(match, uri), null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        int count = mDatabaseHelper.getWritableDatabase().delete(tableName(match, uri),
                itemSelection(match, selection), itemArgs(match, uri, selectionArgs));
        // Same rule as update: only a delete that removed rows notifies.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(tableUri(match, uri), null);
        }
        return count;
    }

    /**
     * True for the URIs that name a single row by _id.
     */
    private static boolean isItem(int match) {
        return match == AIRPORT_ID || match == AIRLINE_ID || match == MY_FLIGHT_ID;
    }

    private static String tableName(int match, Uri uri) {
        switch (match) {
            case AIRPORTS:
            case AIRPORT_ID:
            case AIRPORTS_LIMITED:
                return Schema.Airports.TABLE_NAME;
            case AIRLINES:
            case AIRLINE_ID:
                return Schema.Airlines.TABLE_NAME;
            case MY_FLIGHTS:
            case MY_FLIGHT_ID:
                return Schema.MyFlights.TABLE_NAME;
            case APP_BUNDLE:
                return Schema.AppBundle.TABLE_NAME;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * The URI of the whole table: changes notify it, and its descendants (the row URIs) with it.
     * The limited airports URI is not below the airports one, so its cursors watch airports.
     */
    private static Uri tableUri(int match, Uri uri) {
        switch (match) {
            case AIRPORTS:
            case AIRPORT_ID:
            case AIRPORTS_LIMITED:
                return Schema.Airports.CONTENT_URI;
            case AIRLINES:
            case AIRLINE_ID:
                return Schema.Airlines.CONTENT_URI;
            case MY_FLIGHTS:
            case MY_FLIGHT_ID:
                return Schema.MyFlights.CONTENT_URI;
            default:
                // Only the app bundle URI reaches here, because each caller has already passed
                // through tableName, which rejects unknown URIs.
                return Schema.AppBundle.CONTENT_URI;
        }
    }

    /**
     * Null for row and bundle URIs leaves the order to SQLite.
     */
    private static String defaultSortOrder(int match) {
        switch (match) {
            case AIRPORTS:
            case AIRPORTS_LIMITED:
                return Schema.Airports.DEFAULT_SORT_ORDER;
            case AIRLINES:
                return Schema.Airlines.DEFAULT_SORT_ORDER;
            case MY_FLIGHTS:
                return Schema.MyFlights.DEFAULT_SORT_ORDER;
            default:
                return null;
        }
    }

    /** A row URI selects its _id, bound as the first argument (itemArgs). */
    private static String itemSelection(int match, String selection) {
        if (!isItem(match)) {
            return selection;
        }
        String idSelection = BaseColumns._ID + " = ?";
        // For .../airports/42 with selection "code = ?" and argument X, the result is "_id = ? and
        // (code = ?)" with arguments 42 and X. The parentheses keep an "or" in the caller's
        // selection inside the row condition.
        return TextUtils.isEmpty(selection) ? idSelection : idSelection + " and (" + selection + ")";
    }

    private static String[] itemArgs(int match, Uri uri, String[] selectionArgs) {
        if (!isItem(match)) {
            return selectionArgs;
        }
        // Null caller arguments count as none, so a row URI alone yields one argument.
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[1 + extra];
        // The id goes first because the _id condition comes first in itemSelection.
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }
}
