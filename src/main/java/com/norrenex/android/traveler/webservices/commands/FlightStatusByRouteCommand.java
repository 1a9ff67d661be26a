/*
 * Builds the request for the flights between two airports on a given year, month and day,
 * optionally limited to one carrier, and reduces the answer to a count and the raw flight status
 * array. preProcess stores the URL in the inherited mUrl. processServiceResponse reads the body as
 * UTF-8 JSON and fills the bundle. The six constructor fields travel through a Parcel in a fixed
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

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flights from one airport to another departing on a date, optionally for one carrier. The result
 * bundle holds numOfFlights and flightStatusesJson.
 */
public class FlightStatusByRouteCommand extends BaseCommand {

    private String mDepAirportCode;
    private String mArrAirportCode;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mCarrierCode;

    public FlightStatusByRouteCommand(String depAirportCode, String arrAirportCode, String year,
            String month, String day, String carrierCode) {
        mDepAirportCode = depAirportCode;
        mArrAirportCode = arrAirportCode;
        mYear = year;
        mMonth = month;
        mDay = day;
        mCarrierCode = carrierCode;
    }

    // --------------- Parcelable Methods ---------------

    public void writeToParcel(Parcel out, int flags) {
        // The CREATOR reads these back by position into the constructor, so this order and the
        // constructor's parameter order must stay the same.
        out.writeString(mDepAirportCode);
        out.writeString(mArrAirportCode);
        out.writeString(mYear);
        out.writeString(mMonth);
        out.writeString(mDay);
        out.writeString(mCarrierCode);
    }

    public static final Parcelable.Creator<FlightStatusByRouteCommand> CREATOR = new Parcelable.Creator<FlightStatusByRouteCommand>() {

        public FlightStatusByRouteCommand[] newArray(int size) {
            return new FlightStatusByRouteCommand[size];
        }

        public FlightStatusByRouteCommand createFromParcel(Parcel in) {
            return new FlightStatusByRouteCommand(in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }
    };

    @Override
    protected void preProcess(Context context) {
        // e.g. .../route/flights/dep/PDX/SFO/2024/5/1?carrier=AA
        Uri.Builder uriBuilder = Uri.parse(context.getString(R.string.edge_prod_url)).buildUpon()
                .appendEncodedPath(Keys.FS_BY_ROUTE_PATH)
                .appendPath(mDepAirportCode).appendPath(mArrAirportCode)
                .appendPath(mYear).appendPath(mMonth).appendPath(mDay);
        // appendPath encodes each value as one segment, while appendEncodedPath keeps the path
        // constant as it is, so that constant may hold several slash-separated parts. A null or
        // empty carrier leaves out the carrier query parameter.
        if (!TextUtils.isEmpty(mCarrierCode)) {
            uriBuilder.appendQueryParameter(Keys.CARRIER_PARAM, mCarrierCode);
        }
        mUrl = uriBuilder.build().toString();
    }

    @Override
    protected void processServiceResponse(Context context, HttpResponse httpResponse,
            Bundle respBundle) throws Exception {
        JSONObject response = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
        // getJSONArray throws when the key is absent, so an answer without the array ends
        // processing with an exception instead of a count of zero. An empty array gives 0 and
        // "[]".
        JSONArray flightStatuses = response.getJSONArray(Keys.EDGE_FLIGHT_STATUSES);

        respBundle.putInt(Keys.NUM_OF_FLIGHTS, flightStatuses.length());
        respBundle.putString(Keys.FLIGHT_STATUSES_JSON, flightStatuses.toString());
    }
}
