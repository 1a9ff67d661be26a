/*
 * Binds each saved-flight row of a cursor to a list item and keeps the multi-select state
 * alongside it. newView attaches one holder per item view, bindView copies the row's columns into
 * that holder and fills its three text views, and callers can read a clicked item's values back
 * from the view's tag. toggleSelection and removeSelection change the positions in
 * mSelectedItemsIds and call notifyDataSetChanged, which rebinds the visible rows with their new
 * backgrounds.
 */
package com.norrenex.android.traveler.db.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.db.Schema;
import com.norrenex.android.traveler.utils.Keys;

/**
 * Lists the rows of my_flights_4. Each row view carries a MyFlightsViewHolder with the row's
 * values; the selected positions are those of the multi-select delete.
 */
public class MyFlightsAdapter extends ResourceCursorAdapter {
    /**
     * Keys are cursor positions, not row ids; only selected positions are stored, so size() is the
     * selected count.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public MyFlightsAdapter(Context context, int layout, Cursor cursor) {
        super(context, layout, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        // The holder is made once per inflated view and reused when the view is recycled.
        view.setTag(new MyFlightsViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MyFlightsViewHolder holder = (MyFlightsViewHolder) view.getTag();
        // Every column read here has to be in the cursor's projection, because column throws
        // IllegalArgumentException for a missing one.
        holder.mId = column(cursor, Schema.MyFlights._ID);
        holder.mFlightId = column(cursor, Schema.MyFlights.KEY_FLIGHT_ID);
        holder.mCarrierCode = column(cursor, Schema.MyFlights.KEY_CARRIER_FS_CODE);
        holder.mCarrierName = column(cursor, Schema.MyFlights.KEY_CARRIER_NAME);
        holder.mFlightNumber = column(cursor, Schema.MyFlights.KEY_FLIGHT_NUMBER);
        holder.mDepTime = column(cursor, Schema.MyFlights.KEY_DEP_TIME_LOCAL);
        holder.mDepTimeUtc = column(cursor, Schema.MyFlights.KEY_DEP_TIME_UTC);
        holder.mArrTime = column(cursor, Schema.MyFlights.KEY_ARR_TIME_LOCAL);
        holder.mArrTimeUtc = column(cursor, Schema.MyFlights.KEY_ARR_TIME_UTC);
        holder.mDepAirportCode = column(cursor, Schema.MyFlights.KEY_DEP_AIRPORT_FS_CODE);
        holder.mArrAirportCode = column(cursor, Schema.MyFlights.KEY_ARR_AIRPORT_FS_CODE);
        holder.mTargetedFlightState = column(cursor, Schema.MyFlights.KEY_TARGETED_FLIGHT_STATE);

        holder.mFlightView.setText(String.format(Keys.CARRIER_FLIGHT_NUMBER_FORMATTER,
                holder.mCarrierCode, holder.mCarrierName, holder.mFlightNumber));
        holder.mRouteView.setText(holder.mDepAirportCode + " - " + holder.mArrAirportCode);
        // Shows the stored local departure time with its T separator replaced by a space.
        holder.mDepartureView.setText(holder.mDepTime.replace('T', ' '));
        // Both branches set a colour, so a recycled view never keeps the highlight of the row it
        // showed before.
        view.setBackgroundColor(mSelectedItemsIds.get(cursor.getPosition())
                ? ContextCompat.getColor(context, R.color.bluification_light_blue) : Color.TRANSPARENT);
    }

    private static String column(Cursor cursor, String name) {
        // getString returns null for a null cell.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    public void toggleSelection(int position) {
        // Deleting the key instead of storing false keeps only selected positions in the array.
        if (mSelectedItemsIds.get(position)) {
            mSelectedItemsIds.delete(position);
        } else {
            mSelectedItemsIds.put(position, true);
        }
        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A new array is created, so an array obtained earlier from getSelectedIds keeps the old
        // selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the adapter's own array, not a copy, so later toggles show up in it.
        return mSelectedItemsIds;
    }

    /**
     * Holds row values captured at bind time, so a click handler can read the flight from the view
     * tag without the cursor. The values change whenever the view is rebound to another row.
     */
    public static class MyFlightsViewHolder {
        private final TextView mFlightView;
        private final TextView mRouteView;
        private final TextView mDepartureView;
        private String mId;
        private String mFlightId;
        private String mCarrierCode;
        private String mCarrierName;
        private String mFlightNumber;
        private String mDepTime;
        private String mDepTimeUtc;
        private String mArrTime;
        private String mArrTimeUtc;
        private String mDepAirportCode;
        private String mArrAirportCode;
        private String mTargetedFlightState;

        MyFlightsViewHolder(View view) {
            mFlightView = view.findViewById(R.id.my_flight_carrier_flight);
            mRouteView = view.findViewById(R.id.my_flight_route);
            mDepartureView = view.findViewById(R.id.my_flight_departure);
        }

        public String getId() {
            return mId;
        }

        public String getFlightId() {
            return mFlightId;
        }

        public String getCarrierCode() {
            return mCarrierCode;
        }

        public String getCarrierName() {
            return mCarrierName;
        }

        public String getFlightNumber() {
            return mFlightNumber;
        }

        public String getDepTime() {
            return mDepTime;
        }

        public String getDepTimeUtc() {
            return mDepTimeUtc;
        }

        public String getArrTime() {
            return mArrTime;
        }

        public String getArrTimeUtc() {
            return mArrTimeUtc;
        }

        public String getDepAirportCode() {
            return mDepAirportCode;
        }

        public String getArrAirportCode() {
            return mArrAirportCode;
        }

        public String getTargetedFlightState() {
            return mTargetedFlightState;
        }
    }
}
