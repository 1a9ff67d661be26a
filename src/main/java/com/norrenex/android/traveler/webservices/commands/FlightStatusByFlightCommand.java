/*
 * Builds the request for one carrier flight number on a given year, month and day, optionally
 * narrowed to a departure airport, then turns the answer into bundle entries. preProcess puts the
 * URL into the inherited mUrl. processServiceResponse parses the body, stores the whole segment
 * array as JSON with its length, and copies the scalar fields of one chosen segment into the same
 * bundle. The six fields are set once in the constructor and travel through a Parcel in a fixed
 * order.
 */
package com.norrenex.android.traveler.webservices.commands;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.utils.Keys;

import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The segments of a carrier's flight number departing on a date. The result bundle holds
 * numOfSegments, flightSegmentsJson and the fields of the segment leaving the given airport (the
 * first segment when none does), as the flight overview reads them.
 */
public class FlightStatusByFlightCommand extends BaseCommand {

    private String mCarrierCode;
    private String mFlightNumber;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mAirportCode;

    public FlightStatusByFlightCommand(String carrierCode, String flightNumber, String year,
            String month, String day, String airportCode) {
        mCarrierCode = carrierCode;
        mFlightNumber = flightNumber;
        mYear = year;
        mMonth = month;
        mDay = day;
        mAirportCode = airportCode;
    }

    // --------------- Parcelable Methods ---------------

    public void writeToParcel(Parcel out, int flags) {
        // The CREATOR passes the values back to the constructor in the order readString returns
        // them, so this write order must match the parameter order; swapping two lines would swap,
        // say, the month and the day.
        out.writeString(mCarrierCode);
        out.writeString(mFlightNumber);
        out.writeString(mYear);
        out.writeString(mMonth);
        out.writeString(mDay);
        out.writeString(mAirportCode);
    }

    public static final Parcelable.Creator<FlightStatusByFlightCommand> CREATOR = new Parcelable.Creator<FlightStatusByFlightCommand>() {

        public FlightStatusByFlightCommand[] newArray(int size) {
            return new FlightStatusByFlightCommand[size];
        }

        public FlightStatusByFlightCommand createFromParcel(Parcel in) {
            return new FlightStatusByFlightCommand(in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }
    };

    @Override
    protected void preProcess(Context context) {
        // e.g. .../flight/segments/dep/AA/100/2024/5/1?dep=PDX
        Uri.Builder uriBuilder = Uri.parse(context.getString(R.string.edge_prod_url)).buildUpon()
                .appendEncodedPath(Keys.FS_BY_SEGMENTS_PATH)
                .appendPath(mCarrierCode).appendPath(mFlightNumber)
                .appendPath(mYear).appendPath(mMonth).appendPath(mDay);
        // A null or empty airport code adds no dep parameter, so the request asks for the flight's
        // segments without that filter.
        if (!TextUtils.isEmpty(mAirportCode)) {
            uriBuilder.appendQueryParameter(Keys.DEPARTURE_TYPE_PARAM, mAirportCode);
        }
        mUrl = uriBuilder.build().toString();
    }

    @Override
    protected void processServiceResponse(Context context, HttpResponse httpResponse,
            Bundle respBundle) throws Exception {
        JSONObject response = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
        JSONArray segments = response.getJSONArray(Keys.EDGE_SEGMENTS);

        respBundle.putInt(Keys.NUM_OF_SEGMENTS, segments.length());
        respBundle.putString(Keys.FLIGHT_SEGMENTS_JSON, segments.toString());

        if (segments.length() > 0) {
            // Starting from the first segment means a missing or unmatched airport code still
            // yields one; with code PDX and segments leaving SFO then PDX, the loop picks the
            // second.
            JSONObject segment = segments.getJSONObject(0);
            for (int i = 0; i < segments.length(); i++) {
                // optString gives an empty string for a segment without the field, and
                // equalsIgnoreCase with a null code is false, so a null code never matches and the
                // first segment stays.
                if (segments.getJSONObject(i).optString(Keys.EDGE_DEPARTURE_AIRPORT_FS_CODE)
                        .equalsIgnoreCase(mAirportCode)) {
                    segment = segments.getJSONObject(i);
                    break;
                }
            }
            // Plain values only; codeshares, delays and operationalTimes stay in the JSON.
            Iterator<String> keys = segment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = segment.get(key);
                // Nested objects and arrays are skipped. Numbers and booleans are stored as their
                // text, e.g. true as "true", and a JSON null becomes the string "null" through
                // String.valueOf.
                if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                    respBundle.putString(key, String.valueOf(value));
                }
            }
        }
    }
}
