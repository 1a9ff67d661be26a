/*
 * Turns a JSON array of flight statuses held in the content bundle into flat Bundle rows and draws
 * them as list items. prepareResultsArray builds rows in the shape getView reads: every kept field
 * is stored as a string. getView reads each row's fields back by position, and formatTime and
 * getStatusText turn raw times and status codes into display text. The two flags set at
 * construction pick one row layout for the whole list: route, airport departures or airport
 * arrivals.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Rows of the airport and route results, one Bundle per flight status. Airport rows show the
 * other airport of the flight and its time at the searched airport; route rows show both times.
 */
public class FlightStatusResultsListAdapter extends ArrayAdapter<Bundle> {

    /**
     * False means route results; when true, mDep chooses between departures and arrivals at the
     * searched airport.
     */
    private final boolean mAirportResults;
    private final boolean mDep;

    public FlightStatusResultsListAdapter(Context context, ArrayList<Bundle> items, boolean airportResults, boolean dep) {
        super(context, R.layout.flight_status_result_item, items);
        mAirportResults = airportResults;
        mDep = dep;
    }

    /**
     * Rows from the JSON array of flight statuses kept in the content bundle under key, each
     * flight's plain fields as strings. A non-empty airlineCode keeps only that carrier's flights.
     */
    public static ArrayList<Bundle> prepareResultsArray(Context context, String key, String airlineCode) {
        ArrayList<Bundle> results = new ArrayList<Bundle>();
        String json = Utils.getContentBundle(context.getContentResolver()).getString(key);
        // A missing key gives an empty list rather than an error.
        if (json == null) {
            return results;
        }
        try {
            JSONArray flights = new JSONArray(json);
            for (int i = 0; i < flights.length(); i++) {
                JSONObject flight = flights.getJSONObject(i);
                // Matching ignores case. A flight without a carrier code reads as an empty string
                // from optString, so it is dropped whenever a filter is set.
                if (!TextUtils.isEmpty(airlineCode)
                        && !airlineCode.equalsIgnoreCase(flight.optString(Keys.EDGE_CARRIER_FS_CODE))) {
                    continue;
                }
                Bundle row = new Bundle();
                Iterator<String> names = flight.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    Object value = flight.get(name);
                    // Only scalar values are kept: nested objects, arrays and JSON null are
                    // skipped, and numbers or booleans become text, so true is stored as "true"
                    // and getView can read every field with getString.
                    if (!(value instanceof JSONObject) && !(value instanceof JSONArray) && value != JSONObject.NULL) {
                        row.putString(name, String.valueOf(value));
                    }
                }
                results.add(row);
            }
        } catch (JSONException e) {
            // Any malformed entry empties the whole list, so callers never get a partial set of
            // rows.
            results.clear();
        }
        return results;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field below is set again, so no text from an
        // earlier flight survives.
        View view = convertView;
        if (view == null) {
            // Inflated without attaching, since an AdapterView does not allow children to be added
            // to it directly.
            view = LayoutInflater.from(getContext()).inflate(R.layout.flight_status_result_item, parent, false);
        }
        Bundle flight = getItem(position);
        ((TextView) view.findViewById(R.id.flight_name)).setText(String.format(Keys.CARRIER_FLIGHT_NUMBER_FORMATTER,
                flight.getString(Keys.EDGE_CARRIER_FS_CODE), flight.getString(Keys.EDGE_CARRIER_NAME, ""),
                flight.getString(Keys.EDGE_FLIGHT_NUMBER)));

        String departure = formatTime(flight.getString(Keys.EDGE_DEPARTURE_TIME));
        String arrival = formatTime(flight.getString(Keys.EDGE_ARRIVAL_TIME));
        String airport;
        String time;
        // Route row example: codes A and B with times 09:15 and 11:40 give "A - B" and "09:15 -
        // 11:40".
        if (!mAirportResults) {
            airport = flight.getString(Keys.EDGE_DEPARTURE_AIRPORT_FS_CODE) + " - " + flight.getString(Keys.EDGE_ARRIVAL_AIRPORT_FS_CODE);
            time = departure + " - " + arrival;
        } else if (mDep) {
            // Departures: the destination and its city go through TO_AIRPORT_CODE_CITY_FORMATTER,
            // and a missing city becomes an empty string.
            airport = String.format(Keys.TO_AIRPORT_CODE_CITY_FORMATTER, flight.getString(Keys.EDGE_ARRIVAL_AIRPORT_FS_CODE),
                    flight.getString(Keys.EDGE_ARRIVAL_AIRPORT_CITY, ""));
            time = departure;
        } else {
            // Arrivals: the origin and its city are shown, with the arrival time.
            airport = String.format(Keys.FROM_AIRPORT_CODE_CITY_FORMATTER, flight.getString(Keys.EDGE_DEPARTURE_AIRPORT_FS_CODE),
                    flight.getString(Keys.EDGE_DEPARTURE_AIRPORT_CITY, ""));
            time = arrival;
        }
        ((TextView) view.findViewById(R.id.flight_airport)).setText(airport);
        ((TextView) view.findViewById(R.id.flight_time)).setText(time);
        ((TextView) view.findViewById(R.id.flight_status)).setText(getStatusText(flight.getString(Keys.EDGE_FLIGHT_STATUS)));
        return view;
    }

    /** A local time (Keys.DATE_FORMAT) as "HH:mm" or "h:mm a" following the 24-hour preference. */
    private String formatTime(String localTime) {
        // A missing time shows as blank.
        if (localTime == null) {
            return "";
        }
        try {
            // Input is parsed with Locale.US so the fixed pattern reads the same on any device,
            // output uses the default locale, and the 24-hour preference is read again on each
            // call.
            return new SimpleDateFormat(Preferences.showIn24Hrs(getContext()) ? Keys.DATE_FORMAT_24HR : Keys.DATE_FORMAT_AMPM,
                    Locale.getDefault()).format(new SimpleDateFormat(Keys.DATE_FORMAT, Locale.US).parse(localTime));
        } catch (ParseException e) {
            // Text that does not match Keys.DATE_FORMAT is shown unchanged rather than dropped.
            return localTime;
        }
    }

    /**
     * The constant is the receiver of equals, so a null or unrecognised code falls through to the
     * unknown label.
     */
    private String getStatusText(String code) {
        if (Keys.STATUS_CODE_ACTIVE.equals(code)) {
            return getContext().getString(R.string.flight_status_active);
        } else if (Keys.STATUS_CODE_CANCELED.equals(code)) {
            return getContext().getString(R.string.flight_status_canceled);
        } else if (Keys.STATUS_CODE_DIVERTED.equals(code)) {
            return getContext().getString(R.string.flight_status_diverted);
        } else if (Keys.STATUS_CODE_LANDED.equals(code)) {
            return getContext().getString(R.string.flight_status_landed);
        } else if (Keys.STATUS_CODE_REDIRECTED.equals(code)) {
            return getContext().getString(R.string.flight_status_redirected);
        } else if (Keys.STATUS_CODE_SCHEDULED.equals(code)) {
            return getContext().getString(R.string.flight_status_scheduled);
        }
        return getContext().getString(R.string.flight_status_unknown);
    }
}
