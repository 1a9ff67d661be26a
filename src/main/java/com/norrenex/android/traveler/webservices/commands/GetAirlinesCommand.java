/*
 * Downloads the airline reference list and writes every entry into the local database in one
 * transaction. preProcess points the inherited mUrl at the reference path. processServiceResponse
 * parses the array, inserts the rows, then notifies observers of the airlines content URI and
 * records in Preferences that airlines are loaded. putTried marks the attempt in a result bundle.
 * The class has no fields, so nothing is written to or read from the Parcel.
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
 * Fetches the airline reference data into the airlines table. The result bundle holds
 * airlinesRefTried, on success and on failure.
 */
public class GetAirlinesCommand extends BaseCommand {

    public GetAirlinesCommand() {
    }

    // --------------- Parcelable Methods ---------------

    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<GetAirlinesCommand> CREATOR = new Parcelable.Creator<GetAirlinesCommand>() {

        public GetAirlinesCommand[] newArray(int size) {
            return new GetAirlinesCommand[size];
        }

        public GetAirlinesCommand createFromParcel(Parcel in) {
            return new GetAirlinesCommand();
        }
    };

    @Override
    protected void preProcess(Context context) {
        mUrl = Uri.parse(context.getString(R.string.edge_prod_url)).buildUpon()
                .appendEncodedPath(Keys.REFERENCE_DATA_AIRLINES_PATH).build().toString();
    }

    @Override
    protected void putTried(Bundle resultBundle) {
        resultBundle.putBoolean(Keys.AIRLINES_REF_RETRIEVAL_TRIED, true);
    }

    @Override
    protected void processServiceResponse(Context context, HttpResponse httpResponse,
            Bundle respBundle) throws Exception {
        JSONArray airlines = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"))
                .getJSONArray("airlines");

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // All inserts share one transaction. If any entry fails, e.g. because it lacks
        // classification, fs or name, the exception skips setTransactionSuccessful, and
        // endTransaction rolls back every row inserted so far.
        db.beginTransaction();
        try {
            SQLiteStatement insert = db.compileStatement(Schema.Airlines.INSERT_SQL);
            for (int i = 0; i < airlines.length(); i++) {
                JSONObject airline = airlines.getJSONObject(i);
                // The one compiled statement is reused for every row. iata and icao come through
                // optString, so a missing code is bound as an empty string rather than null.
                insert.clearBindings();
                insert.bindLong(1, airline.getInt("classification"));
                insert.bindString(2, airline.getString("fs"));
                insert.bindString(3, airline.getString("name"));
                insert.bindString(4, airline.optString("iata"));
                insert.bindString(5, airline.optString("icao"));
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
        // This runs only after the commit; an exception above leaves observers unnotified and the
        // loaded flag unchanged.
        context.getContentResolver().notifyChange(Schema.Airlines.CONTENT_URI, null);
        Preferences.setAirlinesLoaded(context, true);
    }
}
