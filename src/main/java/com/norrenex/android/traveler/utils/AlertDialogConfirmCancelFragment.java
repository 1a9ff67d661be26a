/*
 * Builds two-button confirm/cancel dialogs from one custom layout, in two forms. The fragment
 * form's newInstance stores title, message and type in the arguments Bundle. onCreateDialog reads
 * them back, fills the header and body, and then picks button labels and click listeners by type.
 * Those listeners open system settings, store location preferences, and start or stop the
 * background location service; confirming location use can chain a second dialog of this class and
 * a fine-location permission request. The static factory returns a plain Dialog for the
 * disabled-location prompt and for account logout, with listeners bound to the context it was
 * given.
 */
package com.norrenex.android.traveler.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norrenex.android.traveler.BackgroundLocationService;
import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.Preferences;
import com.norrenex.android.traveler.PreferencesFragment;
import com.norrenex.android.traveler.R;

/**
 * Implements the permission-result callback so that a fine-location grant carrying this class's
 * request code starts the background location service.
 */
public class AlertDialogConfirmCancelFragment extends DialogFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Bundle keys shared by newInstance and onCreateDialog; renaming one on only one side leaves
     * the dialog with null text, or with type 0, which matches no branch.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String TYPE = "type";

    /**
     * Request code sent with requestPermissions and compared in onRequestPermissionsResult; the
     * grant is only recognised while both use this same value.
     */
    private static final int PERMISSION_ACCESS_FINE_LOCATION = 5;

    /**
     * Type codes compared with == against the stored type, so they must stay distinct.
     * onCreateDialog handles the network, location and location-unavailable types, while the
     * static factory handles location-unavailable and account logout.
     */
    public static int TYPE_NETWORK_UNAVAILABLE = 2;
    public static int TYPE_LOCATION_SERVICES_UNAVAILABLE = 3;
    public static int TYPE_LOCATION_SERVICES = 1;
    public static int TYPE_ACCOUNT_LOG_OUT = 5;


    /**
     * The framework recreates fragments through this no-argument constructor, so all state goes
     * through the arguments set in newInstance.
     */
    public AlertDialogConfirmCancelFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle survives fragment recreation, unlike fields. A null message is
     * accepted, as the location-unavailable chain passes, because every type handled in
     * onCreateDialog hides the body anyway.
     */
    public static AlertDialogConfirmCancelFragment newInstance(String title, String message, int type){
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putInt(TYPE, type);
        AlertDialogConfirmCancelFragment fragment = new AlertDialogConfirmCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog becomes its container through
        // setView below.
        View alertDialogLayout = inflater.inflate(R.layout.app_confirm_cancel_alert_dialog, null);

        // Expects the Bundle set by newInstance; title, message and type are all read from it.
        Bundle args = getArguments();

        ((TextView) alertDialogLayout.findViewById(R.id.alert_dialog_header)).setText(args.getString(TITLE));
        ((TextView) alertDialogLayout.findViewById(R.id.alert_dialog_body)).setText(args.getString(MESSAGE));

        // In the network and location-unavailable types, the button with the cancel id is
        // relabelled to open system settings, so the id does not describe its role there.
        Button cancelView = alertDialogLayout.findViewById(R.id.spinner_cancel);
        Button confirmView = alertDialogLayout.findViewById(R.id.spinner_confirm);

        // Each branch hides the body so only the title shows, and then sets both button labels and
        // listeners. A type matching no branch keeps the layout's default labels and gets no
        // listeners from this method.
        if(args.getInt(TYPE) == TYPE_NETWORK_UNAVAILABLE){
            alertDialogLayout.findViewById(R.id.alert_dialog_body).setVisibility(View.GONE);
            cancelView.setText(getString(R.string.dialog_settings_button));
            confirmView.setText(getString(R.string.dialog_ok_button));
            cancelView.setOnClickListener(mNoNetworkCancelOnClickListener);
            confirmView.setOnClickListener(mNoNetworkConfirmOnClickListener);
        }else if(args.getInt(TYPE) == TYPE_LOCATION_SERVICES) {
            alertDialogLayout.findViewById(R.id.alert_dialog_body).setVisibility(View.GONE);
            cancelView.setText(getString(R.string.dialog_dont_allow_button));
            confirmView.setText(getString(R.string.dialog_allow_button));
            cancelView.setOnClickListener(mLocationServicesCancelOnClickListener);
            confirmView.setOnClickListener(mLocationServicesConfirmOnClickListener);
        }else if(args.getInt(TYPE) == TYPE_LOCATION_SERVICES_UNAVAILABLE){
            alertDialogLayout.findViewById(R.id.alert_dialog_body).setVisibility(View.GONE);
            cancelView.setText(getString(R.string.dialog_settings_button));
            confirmView.setText(getString(R.string.dialog_ok_button));
            cancelView.setOnClickListener(mNoLocationCancelOnClickListener);
            confirmView.setOnClickListener(mNoLocationConfirmOnClickListener);
        }

        // The dialog gets no title or buttons of its own. setView with zero spacing lets the
        // custom layout fill it, and the transparent window background lets the layout's own shape
        // show instead of the default frame.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(alertDialogLayout, 0, 0, 0, 0);
        alertDialog.setInverseBackgroundForced(true);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return alertDialog;
    }


    /**
     * Sends the user to the wireless settings screen, then closes the dialog.
     */
    private View.OnClickListener mNoNetworkCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            getActivity().startActivity(intent);
            dismiss();
        }
    };

    private View.OnClickListener mNoNetworkConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


    /**
     * Declining stores that the prompt should not reappear and turns location use off. It also
     * stops the background service in case it is already running.
     */
    private View.OnClickListener mLocationServicesCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Preferences.setShowLocationServicesPromptDialog(getActivity(), false);
            Preferences.setUseLocationServices(getActivity(), false);
            Intent intent = new Intent(getActivity(), BackgroundLocationService.class);
            getActivity().stopService(intent);
            dismiss();
        }
    };

    /**
     * Saves the choice first. If the device reports no location connectivity, it chains a
     * location-unavailable dialog so the user can reach location settings. The permission check
     * below runs whether or not that second dialog was shown.
     */
    private View.OnClickListener mLocationServicesConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Preferences.setShowLocationServicesPromptDialog(getActivity(), false);
            Preferences.setUseLocationServices(getActivity(), true);
            dismiss();
            if(!FlightStatsApplication.deviceHasLocationConnectivity(getActivity())){
                // The null message is harmless because the location-unavailable type hides the
                // body.
                AlertDialogConfirmCancelFragment dialog = AlertDialogConfirmCancelFragment.newInstance(getString(R.string.dialog_msg_no_location_services_enabled), null, TYPE_LOCATION_SERVICES_UNAVAILABLE);
                dialog.show(getActivity().getSupportFragmentManager(), "AlertDialogConfirmCancelFragment_enableLocationServices");
            }
                // The service starts here only when the permission is already granted. Otherwise
                // it is requested, and the service starts in the activity's onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION);
            } else {
                Intent intent = new Intent(getActivity(), BackgroundLocationService.class);
                getActivity().startService(intent);
            }


        }
    };


    /**
     * Starts the service only for this class's request code with a first result of granted. An
     * empty grantResults array, which can arrive when the request is interrupted, leaves the
     * service stopped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if( requestCode == PERMISSION_ACCESS_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getActivity(), BackgroundLocationService.class);
            getActivity().startService(intent);
        }
    }

    /**
     * Opens the location source settings so the user can switch location on, then closes the
     * dialog.
     */
    private View.OnClickListener mNoLocationCancelOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getActivity().startActivity(intent);
            dismiss();
        }
    };


    private View.OnClickListener mNoLocationConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Non-fragment variant that returns the dialog for the caller to show. Back presses and
     * outside touches cannot close it, so only the buttons do. Both location buttons write
     * startUpDialog into preferences, so the caller decides whether the prompt appears again on
     * start-up. Other types get no labels or listeners here.
     */
    public static Dialog AlertDialogConfirmCancelNonFragmentInstance(final Context context, String title, String message, int type, final Boolean startUpDialog) {
        View alertDialogLayout = LayoutInflater.from(context).inflate(R.layout.app_confirm_cancel_alert_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(alertDialogLayout, 0, 0, 0, 0);
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        ((TextView) alertDialogLayout.findViewById(R.id.alert_dialog_header)).setText(title);
        ((TextView) alertDialogLayout.findViewById(R.id.alert_dialog_body)).setText(message);

        Button cancelView = alertDialogLayout.findViewById(R.id.spinner_cancel);
        Button confirmView = alertDialogLayout.findViewById(R.id.spinner_confirm);
        if (type == AlertDialogConfirmCancelFragment.TYPE_LOCATION_SERVICES_UNAVAILABLE) {
            alertDialogLayout.findViewById(R.id.alert_dialog_body).setVisibility(View.GONE);
            cancelView.setText(context.getString(R.string.dialog_settings_button));
            confirmView.setText(context.getString(R.string.dialog_ok_button));
            cancelView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Stores the caller's startUpDialog before leaving, so the start-up prompt
                    // setting is saved even though the settings screen takes over.
                    Preferences.setShowLocationServicesDisabledPromptDialogOnStartUp(context, startUpDialog);
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Preferences.setShowLocationServicesDisabledPromptDialogOnStartUp(context, startUpDialog);
                    alertDialog.dismiss();
                }
            });
        } else if (type == AlertDialogConfirmCancelFragment.TYPE_ACCOUNT_LOG_OUT) {
            // For logout, the body stays visible to carry the message. Cancel only dismisses the
            // dialog.
            cancelView.setText(context.getString(R.string.dialog_no_button));
            confirmView.setText(context.getString(R.string.dialog_logout_button));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming logs the user out, then records the analytics event for the
                    // logout button.
                    FlightStatsApplication.logoutUser(context);
                    FlightStatsApplication.trackFBButtonPress("logout_submit");
                    // PreferencesFragment.instance is a static reference that is null when no
                    // preferences screen exists. Calling onResume directly makes a live screen
                    // re-read its state after logout.
                    if (PreferencesFragment.instance != null) {
                        PreferencesFragment.instance.onResume();
                    }
                    alertDialog.dismiss();
                }
            });
        }
        return alertDialog;
    }
}
