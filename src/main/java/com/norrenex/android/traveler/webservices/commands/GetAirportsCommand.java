/*
 * Downloads the airport reference list and writes every entry into the local database in one
 * transaction. preProcess points the inherited mUrl at the reference path. processServiceResponse
 * parses the array, inserts one row per airport, then notifies observers of the airports content
 * URI and records in Preferences that airports are loaded. putTried marks the attempt in a result
 * bundle. The class has no fields, so the Parcel carries nothing.
 */
package com.norrenex.android.traveler.webservices.commands;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.db.DatabaseHelper;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.utils.Keys;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the airport reference data into the airports table. The result bundle holds
 * airportsRefTried, on success and on failure.
 */
public class GetAirportsCommand extends BaseCommand {

    public GetAirportsCommand() {
    }

    // --------------- Parcelable Methods ---------------

    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<GetAirportsCommand> CREATOR = new Parcelable.Creator<GetAirportsCommand>() {

        public GetAirportsCommand[] newArray(int size) {
            return new GetAirportsCommand[size];
        }

        public GetAirportsCommand createFromParcel(Parcel in) {
            return new GetAirportsCommand();
        }
    };

    @Override
    protected void preProcess(Context context) {
        mUrl = Uri.parse(context.getString(R.string.edge_prod_url)).buildUpon()
                .appendEncodedPath(Keys.REFERENCE_DATA_AIRPORTS_PATH).build().toString();
    }

    @Override
    protected void putTried(Bundle resultBundle) {
        resultBundle.putBoolean(Keys.AIRPORTS_REF_RETRIEVAL_TRIED, true);
    }

    @Override
    protected void processServiceResponse(Context context, HttpResponse httpResponse,
            Bundle respBundle) throws Exception {
        JSONArray airports = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"))
                .getJSONArray("airports");

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Every insert belongs to one transaction. A single bad entry, such as one without
        // latitude or name, throws before setTransactionSuccessful, so endTransaction discards all
        // rows of this run.
        db.beginTransaction();
        try {
            SQLiteStatement insert = db.compileStatement(Schema.Airports.INSERT_SQL);
            for (int i = 0; i < airports.length(); i++) {
                JSONObject airport = airports.getJSONObject(i);
                insert.clearBindings();
                // Bind positions 1 to 8 must follow the placeholder order of
                // Schema.Airports.INSERT_SQL. Latitude and longitude are required doubles, while
                // city, stateCode and countryCode fall back to empty strings.
                insert.bindLong(1, airport.getInt("classification"));
                insert.bindString(2, airport.getString("fs"));
                insert.bindDouble(3, airport.getDouble("latitude"));
                insert.bindDouble(4, airport.getDouble("longitude"));
                insert.bindString(5, airport.getString("name"));
                insert.bindString(6, airport.optString("city"));
                insert.bindString(7, airport.optString("stateCode"));
                insert.bindString(8, airport.optString("countryCode"));
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
        // This is reached only after a committed transaction, so observers and the loaded flag
        // never see a partial import.
        context.getContentResolver().notifyChange(Schema.Airports.CONTENT_URI, null);
        Preferences.setAirportsLoaded(context, true);
    }
}
