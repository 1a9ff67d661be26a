/*
 * Stores app settings, reference-data load flags and the last values typed into each search form
 * in the app's default SharedPreferences, and reads them back. Every method is static and fetches
 * the preferences afresh from the Context it is given, so the class keeps no state of its own.
 * Some keys come from string resources and the rest from the private constants below. Reads return
 * false, 0 or "" when an entry is absent. Two getters also write: the disabled-location prompt
 * flag and the installation id are created on their first read. Writers use commit, except the
 * reference-data timestamp, which uses apply.
 */
package com.norrenex.android.traveler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * No instance is ever needed. The only fields are key strings, and each method takes the Context
 * it needs, so callers can use this from any component that has one.
 */
public class Preferences {
	/**
	 * These two keys are public, unlike the rest, so other code can name the same entries
	 * directly. The first is the flag that getShowLocationServicesDisabledPromptDialogOnStartUp
	 * seeds to true when it is absent.
	 */
	public static final String SHOW_LOCATION_SERVICES_DISABLED_PROMPT_DIALOG = "show_location_services_disabled_prompt_dialog";
	public static final String SHOW_LOCATION_SERVICES_PROMPT_DIALOG = "show_location_services_prompt_dialog";
	/**
	 * Key for the random id written once by getInstallationUUID. Clearing app data removes it, and
	 * the next call then produces a different id.
	 */
	private static final String INSTALLATION_UUID = "installationUUID";
	/**
	 * Home and favorite airports are each kept as one code-name string. There is no separate code
	 * entry, so any splitting of the value is left to the caller.
	 */
	private static final String HOME_AIRPORT_CODE_NAME = "fsHomeAirportCodeName";
	private static final String FAVORITE_AIRPORT_CODE_NAME = "fsFavoriteAirportCodeName";
	
	/**
	 * Both flags read as false until a setter stores true, so a fresh install or cleared data
	 * reports nothing loaded.
	 */
	private static final String AIRPORTS_LOADED = "airportsLoaded";
	private static final String AIRLINES_LOADED = "airlinesLoaded";
	
	/**
	 * Last values from the airport details search. All three are read back as "" when never
	 * stored, and each is written on its own.
	 */
	private static final String SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_CODE = "lastAirportDetailsCode";
	private static final String SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_CODE_NAME = "lastAirportDetailsCodeName";
	private static final String SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_COUNTRY_CODE = "lastAirportDetailsCountryCode";
	
	/**
	 * Each search form (by flight, by airport, by route) has its own key set, so values saved from
	 * one form never prefill another. DATE_VALUES and DATE are separate strings. The code stores
	 * whatever the caller passes, without parsing or checking either one.
	 */
	private static final String SEARCH_FS_BY_FLIGHT_LAST_CARRIER_CODE = "fsByFlightLastCarrierCode";
	private static final String SEARCH_FS_BY_FLIGHT_LAST_CARRIER_CODE_NAME = "fsByFlightLastCarrierCodeName";
	private static final String SEARCH_FS_BY_FLIGHT_LAST_FLIGHT_NUMBER = "fsByFlightLastFlightNumber";	
	private static final String SEARCH_FS_BY_FLIGHT_LAST_DATE_VALUES = "fsByFlightLastDateValues";
	private static final String SEARCH_FS_BY_FLIGHT_LAST_DATE = "fsByFlightLastDate";
	
	/**
	 * The airport search adds a classification string and an optional carrier alongside the
	 * airport and date.
	 */
	private static final String SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CODE = "fsByAirportLastAirportCode";
	private static final String SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CLASSIFICATION = "fsByAirportLastAirportClassification";
	private static final String SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CODE_NAME = "fsByAirportLastAirportCodeName";
	private static final String SEARCH_FS_BY_AIRPORT_LAST_DATE_VALUES = "fsByAirportLastDateValues";
	private static final String SEARCH_FS_BY_AIRPORT_LAST_DATE = "fsByAirportLastDate";
	private static final String SEARCH_FS_BY_AIRPORT_LAST_CARRIER_CODE = "fsByAirportLastCarrierCode";
	private static final String SEARCH_FS_BY_AIRPORT_LAST_CARRIER_CODE_NAME = "fsByAirportLastCarrierCodeName";
	
	/**
	 * The route search keeps three strings for each end, departure and arrival: code, code name
	 * and a display form. They are written independently, so a caller must set all three to keep
	 * them consistent.
	 */
	private static final String SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_CODE = "fsByRouteLastDepAirportCode";
	private static final String SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_CODE_NAME = "fsByRouteLastDepAirportCodeName";
	private static final String SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_PRETTY = "fsByRouteLastDepAirportPretty";
	private static final String SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_CODE = "fsByRouteLastArrAirportCode";
	private static final String SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_CODE_NAME = "fsByRouteLastArrAirportCodeName";
	private static final String SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_PRETTY = "fsByRouteLastArrAirportPretty";
	private static final String SEARCH_FS_BY_ROUTE_LAST_DATE_VALUES = "fsByRouteLastDateValues";
	private static final String SEARCH_FS_BY_ROUTE_LAST_DATE = "fsByRouteLastDate";
	private static final String SEARCH_FS_BY_ROUTE_LAST_CARRIER_CODE = "fsByRouteLastCarrierCode";
	private static final String SEARCH_FS_BY_ROUTE_LAST_CARRIER_CODE_NAME = "fsByRouteLastCarrierCodeName";

    /**
     * The key is a string resource rather than a constant here, so renaming that resource changes
     * which stored entry is read. Until something writes true under it, the result is false.
     */
    public static boolean showIn24Hrs(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(context.getString(R.string.pref_keys_time_format), false);
    }

    /**
     * Same pattern as showIn24Hrs. The entry reads false until written, and this class has no
     * setter for it.
     */
    public static boolean showInMetrics(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(context.getString(R.string.pref_keys_units), false);
    }
    
    /**
     * Defaults to false, so the result stays off until that resource-named key has been stored as
     * true.
     */
    public static boolean showCodeshares(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(context.getString(R.string.pref_keys_show_codeshares), false);
    }
    
    /**
     * The declared type is boxed Boolean but getBoolean returns a primitive, so the value is
     * auto-boxed and never null. setUseLocationServices writes the same resource key.
     */
    public static Boolean useLocationServices(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    	    	
    	return sp.getBoolean(context.getString(R.string.pref_keys_use_location_services), false);    	    	
    }
    
    /**
     * Reads false until the resource-named entry is set, so the default is the non-personalized
     * choice by this method's name.
     */
    public static boolean showPersonalizedAds(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(context.getString(R.string.pref_keys_advertiser_personalization_settings), false);
    }    
    
    // Reference Data
    
    public static long lastReferenceDataUpdate(Context context) {
        // Milliseconds since the epoch at the last setReferenceDataUpdateTimestamp call, or 0 if
        // it was never called. 0 is earlier than any real timestamp, so an age computed as now
        // minus this value is as large as possible on first run.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(context.getString(R.string.pref_keys_reference_data_timestamp), 0);
    }
    
    /**
     * Stores the current wall-clock time, not a value from the caller, so a device clock change
     * moves later comparisons with it.
     */
    public static void setReferenceDataUpdateTimestamp(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putLong(context.getString(R.string.pref_keys_reference_data_timestamp), System.currentTimeMillis());
        // apply updates the in-memory map at once and writes to disk in the background. A read
        // right after this call sees the new time, but a process kill before the write lands can
        // lose it.
        e.apply();
    }
    
    /**
     * Tells whether a true value was saved under the local AIRPORTS_LOADED key. Nothing here
     * resets it except setAirportsLoaded(false).
     */
    public static boolean areAirportsLoaded(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(AIRPORTS_LOADED, false);
    }
    
    /**
     * areLoaded is a boxed Boolean that putBoolean unboxes, so passing null throws
     * NullPointerException before anything is written.
     */
    public static void setAirportsLoaded(Context context, Boolean areLoaded) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(AIRPORTS_LOADED, areLoaded);
        // commit writes to disk on the calling thread and returns a success flag, which is not
        // used here.
        e.commit();
    }
    
    /**
     * Counterpart of areAirportsLoaded for airlines, and independent of it: one flag being true
     * says nothing about the other.
     */
    public static boolean areAirlinesLoaded(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(AIRLINES_LOADED, false);
    }
    
    /**
     * Same unboxing rule as setAirportsLoaded: a null argument throws rather than clearing the
     * flag.
     */
    public static void setAirlinesLoaded(Context context, Boolean areLoaded) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(AIRLINES_LOADED, areLoaded);
        e.commit();
    }
    
    // Airport details search

	public static String getSearchAirportDetailsLastAirportCode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The "" default lets callers test isEmpty() instead of checking for null.
        return sp.getString(SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_CODE, "");
	}

	/**
	 * Per SharedPreferences.Editor, putString with a null value removes the entry, so the matching
	 * getter returns "" again afterwards.
	 */
	public static void setSearchAirportDetailsLastAirportCode(Context context,
			String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_CODE, code);
        // commit blocks until the disk write ends. Calling many of these setters in a row means
        // one synchronous write each, not one combined write.
        editor.commit();
	}

	public static String getSearchAirportDetailsLastAirportCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_CODE_NAME, "");
	}

	/**
	 * The code, code name and country code are separate entries. Setting only one leaves the
	 * others holding values from an earlier search.
	 */
	public static void setSearchAirportDetailsLastAirportCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_CODE_NAME, codeName);
        editor.commit();
	}

	public static String getSearchAirportDetailsLastAirportCountryCode(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" until setSearchAirportDetailsLastAirportCountryCode stores a non-null value.
        return sp.getString(SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_COUNTRY_CODE, "");
	}

	public static void setSearchAirportDetailsLastAirportCountryCode(
			Context context, String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_AIRPORT_DETAILS_LAST_AIRPORT_COUNTRY_CODE, code);
        editor.commit();
	}

	// Search by Flights
	
	public static String getSearchFsByFlightLastCarrierCode(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Carrier code for the flight search. It is stored apart from the carrier code saved by
        // the airport and route searches.
        return sp.getString(SEARCH_FS_BY_FLIGHT_LAST_CARRIER_CODE, "");
	}
	
	public static void setSearchFsByFlightLastCarrierCode(
			Context context, String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_FLIGHT_LAST_CARRIER_CODE, code);
        editor.commit();
	}

	public static String getSearchFsByFlightLastCarrierCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_FLIGHT_LAST_CARRIER_CODE_NAME, "");
	}
	
	/**
	 * Like the other setters, this replaces the whole stored string. Nothing is appended or
	 * merged.
	 */
	public static void setSearchFsByFlightLastCarrierCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_FLIGHT_LAST_CARRIER_CODE_NAME, codeName);
        editor.commit();
	}

	public static String getSearchFsByFlightLastFlightNumber(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The flight number is kept as a String, so leading zeros or letters survive exactly as
        // entered; no numeric conversion happens here.
        return sp.getString(SEARCH_FS_BY_FLIGHT_LAST_FLIGHT_NUMBER, "");
	}
	
	public static void setSearchFsByFlightLastFlightNumber(
			Context context, String flightNumber) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_FLIGHT_LAST_FLIGHT_NUMBER, flightNumber);
        editor.commit();
	}

	public static String getSearchFsByFlightLastDateValues(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_FLIGHT_LAST_DATE_VALUES, "");
	}
	
	/**
	 * Stores dateValue verbatim. Its format is whatever the caller chose, and the matching getter
	 * hands the same text back unchanged.
	 */
	public static void setSearchFsByFlightLastDateValues(
			Context context, String dateValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_FLIGHT_LAST_DATE_VALUES, dateValue);
        editor.commit();
	}

	public static String getSearchFsByFlightLastDate(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_FLIGHT_LAST_DATE, "");
	}
	
	/**
	 * Kept apart from the DATE_VALUES entry, so updating one leaves the other untouched.
	 */
	public static void setSearchFsByFlightLastDate(
			Context context, String date) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_FLIGHT_LAST_DATE, date);
        editor.commit();
	}

	// Search by Airports

	public static String getSearchFsByAirportLastAirportCode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Airport code for the airport search, separate from the route search's departure and
        // arrival codes.
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CODE, "");
	}

	public static void setSearchFsByAirportLastAirportCode(Context context,
			String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CODE, code);
        editor.commit();
	}
	
	/**
	 * The classification is free text as far as this class goes. Any value, including "", is
	 * stored and returned unchanged.
	 */
	public static String getSearchFsByAirportLastAirportClassification(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CLASSIFICATION, "");
	}

	public static void setSearchFsByAirportLastAirportClassification(Context context,
			String classification) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CLASSIFICATION, classification);
        editor.commit();
	}

	public static String getSearchFsByAirportLastAirportCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CODE_NAME, "");
	}

	/**
	 * Paired with the airport code entry above, but nothing keeps the two in step; the caller must
	 * write both.
	 */
	public static void setSearchFsByAirportLastAirportCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_AIRPORT_CODE_NAME, codeName);
        editor.commit();
	}

	public static String getSearchFsByAirportLastDateValues(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_DATE_VALUES, "");
	}

	/**
	 * Like the other date entries, dateValues is stored without any check and read back as "" if
	 * absent.
	 */
	public static void setSearchFsByAirportLastDateValues(
			Context context, String dateValues) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_DATE_VALUES, dateValues);
        editor.commit();
	}
	
	public static String getSearchFsByAirportLastDate(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_DATE, "");
	}

	public static void setSearchFsByAirportLastDate(
			Context context, String date) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_DATE, date);
        editor.commit();
	}	
	
	/**
	 * Carrier code for the airport search. It reads "" when no carrier was chosen or the entry was
	 * removed with null.
	 */
	public static String getSearchFsByAirportLastCarrierCode(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_CARRIER_CODE, "");
	}

	public static void setSearchFsByAirportLastCarrierCode(
			Context context, String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_CARRIER_CODE, code);
        editor.commit();
	}

	public static String getSearchFsByAirportLastCarrierCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_AIRPORT_LAST_CARRIER_CODE_NAME, "");
	}

	/**
	 * Setting a null codeName clears only this entry, leaving the carrier code entry as it was.
	 */
	public static void setSearchFsByAirportLastCarrierCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_AIRPORT_LAST_CARRIER_CODE_NAME, codeName);
        editor.commit();
	}	
	
	// Search by Routes
	
	public static String getSearchFsByRouteLastDepAirportCode(Context context) {
        // Departure code for the route search. The arrival side below has its own key, so the two
        // ends never overwrite each other.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_CODE, "");
	}

	public static void setSearchFsByRouteLastDepAirportCode(Context context,
			String depAirportCode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_CODE, depAirportCode);
        editor.commit();
	}

	public static String getSearchFsByRouteLastDepAirportCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_CODE_NAME, "");
	}

	public static void setSearchFsByRouteLastDepAirportCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_CODE_NAME, codeName);
        editor.commit();
	}

	/**
	 * The display form is stored as given. Nothing here rebuilds it from the code or code name.
	 */
	public static String getSearchFsByRouteLastDepAirportPretty(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_PRETTY, "");
	}

	public static void setSearchFsByRouteLastDepAirportPretty(
			Context context, String pretty) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_DEP_AIRPORT_PRETTY, pretty);
        editor.commit();
	}
	
	/**
	 * Arrival code, read as "" until setSearchFsByRouteLastArrAirportCode stores a non-null value.
	 */
	public static String getSearchFsByRouteLastArrAirportCode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_CODE, "");
	}

	public static void setSearchFsByRouteLastArrAirportCode(Context context,
			String arrAirportCode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_CODE, arrAirportCode);
        editor.commit();
	}

	public static String getSearchFsByRouteLastArrAirportCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_CODE_NAME, "");
	}

	public static void setSearchFsByRouteLastArrAirportCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_CODE_NAME, codeName);
        editor.commit();
	}

	public static String getSearchFsByRouteLastArrAirportPretty(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_PRETTY, "");
	}

	/**
	 * Counterpart of setSearchFsByRouteLastDepAirportPretty for the arrival end.
	 */
	public static void setSearchFsByRouteLastArrAirportPretty(
			Context context, String pretty) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_ARR_AIRPORT_PRETTY, pretty);
        editor.commit();
	}

	/**
	 * Route search date values, kept apart from the flight and airport searches' entries of the
	 * same kind.
	 */
	public static String getSearchFsByRouteLastDateValues(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_DATE_VALUES, "");
	}

	public static void setSearchFsByRouteLastDateValues(Context context,
			String dateValues) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_DATE_VALUES, dateValues);
        editor.commit();
	}
	
	public static String getSearchFsByRouteLastDate(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_DATE, "");
	}

	/**
	 * Passing null removes the stored route date, and the getter then yields "".
	 */
	public static void setSearchFsByRouteLastDate(Context context,
			String date) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_DATE, date);
        editor.commit();
	}	
	
	/**
	 * Carrier code for the route search, independent of the other two forms' carrier entries.
	 */
	public static String getSearchFsByRouteLastCarrierCode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_CARRIER_CODE, "");
	}

	public static void setSearchFsByRouteLastCarrierCode(Context context,
			String carrierCode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_CARRIER_CODE, carrierCode);
        editor.commit();
	}

	public static String getSearchFsByRouteLastCarrierCodeName(
			Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(SEARCH_FS_BY_ROUTE_LAST_CARRIER_CODE_NAME, "");
	}

	/**
	 * Last writer in the route group. Like the rest, it commits right away rather than batching
	 * with the other route fields.
	 */
	public static void setSearchFsByRouteLastCarrierCodeName(
			Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_FS_BY_ROUTE_LAST_CARRIER_CODE_NAME, codeName);
        editor.commit();
	}
	
	// Airports

	public static String getHomeAirportCodeName(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no home airport was ever saved, and also after
        // setHomeAirportCodeName(context, null).
        return sp.getString(HOME_AIRPORT_CODE_NAME, "");
	}

	public static void setHomeAirportCodeName(Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HOME_AIRPORT_CODE_NAME, codeName);
        editor.commit();
	}

	/**
	 * Favorite airport entry, stored apart from the home airport, so the two may hold the same
	 * value or differ.
	 */
	public static String getFavoriteAirportCodeName(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(FAVORITE_AIRPORT_CODE_NAME, "");
	}

	public static void setFavoriteAirportCodeName(Context context, String codeName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(FAVORITE_AIRPORT_CODE_NAME, codeName);
        editor.commit();
	}	
	
	// Location services
	
	public static Boolean getShowLocationServicesPromptDialog(Context context) {
        // Defaults to false, unlike the disabled-prompt flag below, which is seeded to true on its
        // first read.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(SHOW_LOCATION_SERVICES_PROMPT_DIALOG, false);
	}

	/**
	 * showPrompt is a boxed Boolean that putBoolean unboxes, so null throws NullPointerException
	 * here.
	 */
	public static void setShowLocationServicesPromptDialog(Context context, Boolean showPrompt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SHOW_LOCATION_SERVICES_PROMPT_DIALOG, showPrompt);
        editor.commit();
	}	

	/**
	 * Seeds the flag with true the first time it is read, so the prompt shows by default until a
	 * caller turns it off with the matching setter.
	 */
	public static Boolean getShowLocationServicesDisabledPromptDialogOnStartUp(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        
        // Set values on first start up
        if (!PreferenceManager.getDefaultSharedPreferences(context).
        		contains(SHOW_LOCATION_SERVICES_DISABLED_PROMPT_DIALOG)) {
        	// Runs only when the key is absent, so a false stored earlier by the setter is never
        	// turned back to true.
        	SharedPreferences.Editor editor = sp.edit();
        	editor.putBoolean(SHOW_LOCATION_SERVICES_DISABLED_PROMPT_DIALOG, true);
        	// The write is committed before the read below, so the same call returns the seeded
        	// true.
        	editor.commit();        	
        }
        
        // The key exists by now, so the false default matters only if the entry is absent. For
        // example, the first call stores and returns true. After
        // setShowLocationServicesDisabledPromptDialogOnStartUp(ctx, false), every later call
        // returns false.
        return sp.getBoolean(SHOW_LOCATION_SERVICES_DISABLED_PROMPT_DIALOG, false);
	}

	/**
	 * Writes the same public key the getter seeds, so any stored value, true or false, stops the
	 * getter from seeding again.
	 */
	public static void setShowLocationServicesDisabledPromptDialogOnStartUp(Context context, Boolean showPrompt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SHOW_LOCATION_SERVICES_DISABLED_PROMPT_DIALOG, showPrompt);
        editor.commit();
	}	

	/**
	 * Writes the resource-named key that useLocationServices reads, so the two stay paired. A null
	 * argument throws on unboxing.
	 */
	public static void setUseLocationServices(Context context, Boolean useLocationServices) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(context.getString(R.string.pref_keys_use_location_services), useLocationServices);
        editor.commit();
	}	
	
	/**
	 * The id of this installation, made and stored by the first call.
	 */
	public static String getInstallationUUID(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // contains is checked rather than an empty string, so an entry holding any value, even "",
        // is kept and never replaced.
        if (!sp.contains(INSTALLATION_UUID)) {
        	SharedPreferences.Editor editor = sp.edit();
        	// UUID.randomUUID gives a random type 4 UUID, and toString renders it in the
        	// 36-character hyphenated form.
        	editor.putString(INSTALLATION_UUID, UUID.randomUUID().toString());
        	editor.commit();
        }
        // Reads back the stored id, so every call after the first returns the same string until
        // app data is cleared.
        return sp.getString(INSTALLATION_UUID, "");
	}

	// Web Application Firewall
	
	public static void setWAFToken(Context context, String wafToken) {
    	// The key is a string resource, not a local constant. Passing null removes the entry, per
    	// SharedPreferences.Editor.
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(context.getString(R.string.waf_token), wafToken);
        editor.commit();
	}
	
	/**
	 * Returns "" until setWAFToken has stored a non-null value, and again after it is called with
	 * null.
	 */
	public static String getWAFToken(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    
        return sp.getString(context.getString(R.string.waf_token), "");        
	}	
	
}
