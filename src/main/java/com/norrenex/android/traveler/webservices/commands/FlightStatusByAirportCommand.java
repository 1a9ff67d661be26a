/*
 * The command is built from nine strings and travels to CommandService as a parcel. BaseCommand
 * then calls preProcess to build mUrl and, on a 200 answer, processServiceResponse to fill the
 * result bundle. The fields are written and read in one fixed order, so the constructor's
 * parameter order is the parcel format.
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

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Departures or arrivals at an airport on a date, from an hour over a timespan, optionally for
 * one carrier. The result bundle holds dep, requestedHour, numOfFlights and flightStatusesJson.
 */
public class FlightStatusByAirportCommand extends BaseCommand {

    /**
     * This is the path segment for the direction; only a value equal to Keys.DEPARTURE_TYPE_PARAM
     * counts as departures in the result bundle.
     */
    private String mType;
    private String mAirportCode;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mHour;
    private String mCarrierCode;
    private String mTimeSpan;
    private String mWarmCache;

    public FlightStatusByAirportCommand(String type, String airportCode, String year, String month,
            String day, String hour, String carrierCode, String timeSpan, String warmCache) {
        mType = type;
        mAirportCode = airportCode;
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mCarrierCode = carrierCode;
        mTimeSpan = timeSpan;
        mWarmCache = warmCache;
    }

    // --------------- Parcelable Methods ---------------

    public void writeToParcel(Parcel out, int flags) {
        // This order must match createFromParcel, which passes nine readString calls straight into
        // the constructor. A new field has to go at the same position in both places.
        out.writeString(mType);
        out.writeString(mAirportCode);
        out.writeString(mYear);
        out.writeString(mMonth);
        out.writeString(mDay);
        out.writeString(mHour);
        out.writeString(mCarrierCode);
        out.writeString(mTimeSpan);
        out.writeString(mWarmCache);
    }

    public static final Parcelable.Creator<FlightStatusByAirportCommand> CREATOR = new Parcelable.Creator<FlightStatusByAirportCommand>() {

        public FlightStatusByAirportCommand[] newArray(int size) {
            return new FlightStatusByAirportCommand[size];
        }

        // Java evaluates the arguments left to right, so each readString receives the field
        // written at the same position.
        public FlightStatusByAirportCommand createFromParcel(Parcel in) {
            return new FlightStatusByAirportCommand(in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }
    };

    @Override
    protected void preProcess(Context context) {
        // e.g. .../airport/flights/dep/PDX/2024/5/1/12?timespan=6&carrier=AA
        Uri.Builder uriBuilder = Uri.parse(context.getString(R.string.edge_prod_url)).buildUpon()
                .appendEncodedPath(Keys.FS_BY_AIRPORT_PATH)
                .appendPath(mType).appendPath(mAirportCode)
                .appendPath(mYear).appendPath(mMonth).appendPath(mDay).appendPath(mHour);
        // An empty or null timespan, carrier or warmCache is left out of the query entirely, while
        // all six path parts are always added.
        if (!TextUtils.isEmpty(mTimeSpan)) {
            uriBuilder.appendQueryParameter(Keys.NUM_HOURS_PARAM, mTimeSpan);
        }
        if (!TextUtils.isEmpty(mCarrierCode)) {
            uriBuilder.appendQueryParameter(Keys.CARRIER_PARAM, mCarrierCode);
        }
        if (!TextUtils.isEmpty(mWarmCache)) {
            uriBuilder.appendQueryParameter("warmCache", mWarmCache);
        }
        mUrl = uriBuilder.build().toString();
    }

    @Override
    protected void processServiceResponse(Context context, HttpResponse httpResponse,
            Bundle respBundle) throws Exception {
        JSONObject response = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
        // getJSONArray throws when the array is missing, and BaseCommand turns that into
        // REQUEST_FAILED. So a 200 answer without flight statuses is reported as a failure.
        JSONArray flightStatuses = response.getJSONArray(Keys.EDGE_FLIGHT_STATUSES);

        respBundle.putBoolean(Keys.DEPARTURE_TYPE_PARAM, Keys.DEPARTURE_TYPE_PARAM.equals(mType));
        // Prefers the hour the answer carries under this same key and falls back to the hour that
        // was requested.
        respBundle.putString(Keys.EDGE_REQUESTED_HOUR, response.optString(Keys.EDGE_REQUESTED_HOUR, mHour));
        respBundle.putInt(Keys.NUM_OF_FLIGHTS, flightStatuses.length());
        // The statuses are stored as a single JSON string rather than as parsed objects, so the
        // receiver must parse them again. numOfFlights lets it check for an empty result without
        // parsing.
        respBundle.putString(Keys.FLIGHT_STATUSES_JSON, flightStatuses.toString());
    }
}
