/*
 * Each click rebuilds the choices from the activity's airportClassification extra. The span length
 * picks the start hours, and each hour becomes a label; a label that equals the button's current
 * text is preselected. Picking an item casts the activity to AirportTimeSpanActions and passes
 * that start hour as text, so the activity must implement that interface.
 */
package com.norrenex.android.traveler.utils.dateutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.utils.Keys;

/**
 * Time-span button of the airport results: lists the day's spans, the one on the button checked,
 * and hands the picked span's start hour to the activity.
 */
public class AirportTimeSpanListener implements View.OnClickListener {

    /** Implemented by the activity that owns the button. */
    public interface AirportTimeSpanActions {
        void onTimeSpanSelected(String value);
    }

    private final Activity mActivity;
    private final Button mButton;

    public AirportTimeSpanListener(Activity activity, Button button) {
        mActivity = activity;
        mButton = button;
    }

    @Override
    public void onClick(View v) {
        String timeSpan = AirportTimeSpanUtils.getAirportTimeSpan(
                mActivity.getIntent().getStringExtra(Keys.AIRPORT_CLASSIFICATION));
        final int[] startHours = AirportTimeSpanUtils.getStartHours(timeSpan);
        String[] labels = new String[startHours.length];
        // Stays -1 when no label matches the button text, which leaves the dialog with nothing
        // checked. For example, classification 1 gives a 2-hour span, so there are 12 choices
        // starting at hours 0, 2, ... 22.
        int checked = -1;
        for (int i = 0; i < startHours.length; i++) {
            labels[i] = AirportTimeSpanUtils.getTimeSpanLabel(mActivity, startHours[i], timeSpan);
            if (labels[i].equals(mButton.getText().toString())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.dialog_title_select_time_span)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((AirportTimeSpanActions) mActivity).onTimeSpanSelected(String.valueOf(startHours[which]));
                    }
                }).show();
    }
}
