/*
 * Shows a one-button message dialog as a DialogFragment. newInstance stores title, message and a
 * finish flag in the arguments, and onCreateDialog reads them back to fill a custom layout and
 * wire the done button. Depending on that flag, pressing done either finishes the hosting activity
 * or only dismisses the dialog.
 */
package com.norrenex.android.traveler.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrenex.android.traveler.R;

public class AlertDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String FINISH = "finish";

    public AlertDialogFragment() {
        // Required empty public constructor
    }

    /**
     * A finish value of true makes the done button close the whole activity rather than just this
     * dialog.
     */
    public static AlertDialogFragment newInstance(String title, String message, Boolean finish){
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putBoolean(FINISH, finish);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertDialogLayout = inflater.inflate(R.layout.app_alert_dialog, null);

        final Bundle args = getArguments();

        ((TextView) alertDialogLayout.findViewById(R.id.alert_dialog_header)).setText(args.getString(TITLE));
        ((TextView) alertDialogLayout.findViewById(R.id.alert_dialog_body)).setText(args.getString(MESSAGE));

        // The button's listener captures args, which is why that variable is final.
        Button doneButton = alertDialogLayout.findViewById(R.id.alert_dialog_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FALSE default applies only when the key is absent. Finishing the activity
                // also tears down this dialog, so no separate dismiss is needed on that path.
                if(args.getBoolean(FINISH, Boolean.FALSE)){
                    getActivity().finish();
                }else {
                    dismiss();
                }
            }
        });


        // Build the dialog box with custom view and styling
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // Zero spacing lets the custom layout fill the dialog, and the transparent background
        // below lets the layout's own shape replace the default frame.
        alertDialog.setView(alertDialogLayout,0,0,0,0);
        alertDialog.setInverseBackgroundForced(true);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return alertDialog;
    }

}
