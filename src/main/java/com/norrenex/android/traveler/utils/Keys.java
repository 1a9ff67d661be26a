/*
 * Shared constants for the app, held as interface fields, which Java makes implicitly public,
 * static and final, so they are read as Keys.NAME or inherited by any implementing class. They
 * fall into groups: bundle and result-receiver keys, request paths and query parameter names,
 * response codes, field names, single-letter flight status codes, analytics screen and event names
 * with their parameters, integer indices for search fragments and auto-complete, date patterns and
 * String.format templates. Logger reads FLIGHTSTATS_TAG as its log tag. Several string values
 * repeat across groups, so a raw string alone does not tell which constant produced it.
 */
package com.norrenex.android.traveler.utils;

/**
 * Each field has a constant initializer, so the compiler copies its value into every class that
 * reads it; after changing a value, recompile those classes or they keep the old one.
 */
public interface Keys {
    //Debug
    public static final boolean DEBUG = true;

    //API Keys
    String FLIGHTSTATS_TAG = "FlightStats";

    String GOOGLE_ANALYTICS_KEY = "YOUR_GOOGLE_ANALYTICS_KEY";

    /**
     * AD_KEYWORD_ROUTE has the value "route", the same as FB_EVENT_PARAM_ROUTE,
     * FB_EVENT_PARAM_SEARCH_TYPE_ROUTE and FB_EVENT_PARAM_DEEP_LINK_TYPE_ROUTE, so two of these
     * used as keys in one map would overwrite each other.
     */
    String AD_KEYWORD_FLIGHT_STATE = "fltState";
    String AD_KEYWORD_CURRENT_LOCATION = "location";
    String AD_KEYWORD_AIRPORT_CODE = "airCode";
    String AD_KEYWORD_DEPARTURE_COUNTRY = "depCountry";
    String AD_KEYWORD_DEPARTURE_CITY = "depCity";
    String AD_KEYWORD_DEPARTURE_AIRPORT_CODE = "depAirport";
    String AD_KEYWORD_ARRIVAL_AIRPORT_CODE = "arrAirport";
    String AD_KEYWORD_AIRPORT_CITY = "airCity";
    String AD_KEYWORD_AIRPORT_COUNTRY ="airCountry";
    String AD_KEYWORD_ROUTE ="route";
    String AD_KEYWORD_ARRIVAL_COUNTRY = "arrCountry";
    String AD_KEYWORD_ARRIVAL_CITY = "arrCity";
    String AD_KEYWORD_AIRLINE_CODE = "airline";
    String AD_KEYWORD_CONTENT_URL = "contentURL";
    String AD_KEYWORD_GEO_INFO ="geoInfo";

    //WEB SERVICE KEYS
    String WEB_SERVICE_ERROR_CODE = "errorCode";

    //Bundle keys
    String END_POINT_RESULT_BUNDLE = "endPointResultBundle";
    /**
     * END_POINT_RESULT_BUNDLE and WEB_SERVICE_RESULT_BUNDLE have different values, so both entries
     * can sit in one Bundle without clashing.
     */
    String WEB_SERVICE_RESULT_BUNDLE = "resultBundle";

    //Response codes
    public static final int REQUEST_SUCCESSFUL = 0;
    /**
     * REQUEST_SUCCESSFUL and COMMAND_REQUEST_SUCCESSFUL are both 0, so a code equal to one equals
     * the other, while -1 and 1 stay distinct from success.
     */
    public static final int NETWORK_IS_NOT_AVAILABLE = -1;
    public static final int REQUEST_FAILED = 1;
    /**
     * 400 is the HTTP Bad Request status, far from the small codes above, so it cannot be mistaken
     * for them.
     */
    public static final int BAD_REQUEST = 400;
    public static final int COMMAND_REQUEST_SUCCESSFUL = 0;

    //Result receivers
    public static final String RECEIVER = "receiver";
    public static final String COMMAND = "command";
    public static final String PARENT_RECEIVER = "parentReceiver";

    //Api urls
    String AIRPORT_DETAILS_PATH = "airport";
    String FLIGHT_DETAILS_PATH = "flight/details";
    String FLIGHT_OVERVIEW_PATH = "flight/overview";
    String FS_BY_AIRPORT_PATH = "airport/flights";
    String FS_BY_ROUTE_PATH = "route/flights/dep";
    /**
     * The trailing slash means a value appended to this path starts a new path segment without
     * adding its own slash.
     */
    String FS_BY_SEGMENTS_PATH = "flight/segments/dep/";
    String REFERENCE_DATA_AIRPORTS_PATH = "reference/airports";
    String REFERENCE_DATA_AIRLINES_PATH = "reference/airlines";

    //Request params
    String NUM_HOURS_PARAM = "timespan";
    String ARRIVAL_TYPE_PARAM = "arr";
    String DEPARTURE_TYPE_PARAM = "dep";
    String CARRIER_PARAM = "carrier";
    String AIRPORT_LOCAL_PARAM = "airportLocal";
    String FLICK_FLIGHT_PARAM = "flight";
    String FLICK_AIRLINE_PARAM = "airline";
    String FLICK_ID_PARAM = "id";
    String FLICK_v4_PARAM = "v4";
    /**
     * These differ from the FLICK_ pair below, "in24Hour" versus "hours24" and "inMetrics" versus
     * "metric", so the two sets cannot stand in for each other.
     */
    String IN_24_HOUR_PARAM = "in24Hour";
    String IN_METRICS_PARAM = "inMetrics";
    String FLICK_HOURS24_PARAM = "hours24";
    String FLICK_METRIC_PARAM = "metric";

    //Result bundle keys
    String AIRPORT_CODE_AND_NAME = "airportCodeName";
    String AIRPORT_CODE_AND_NAME_PRETTY = "airportCodeNamePretty";
    String DEP_AIRPORT_CODE_AND_NAME_PRETTY = "depAirportCodeNamePretty";
    String ARR_AIRPORT_CODE_AND_NAME_PRETTY = "arrAirportCodeNamePretty";
    String CURRENT_DATE = "currentDate";
    String REQUESTED_DATE = "requestedDate";
    String SOURCE_ACTIVITY = "sourceActivity";
    String FLIGHT_SEGMENTS_JSON = "flightSegmentsJson";
    String FLIGHT_STATUSES_JSON = "flightStatusesJson";
    String NUM_OF_FLIGHTS = "numOfFlights";
    String NUM_OF_SEGMENTS = "numOfSegments";
    String COUNTRY_CODE = "countryCode";
    String DEPARTURE_DATE_TIME_FORMATTED = "depDateTimeFormatted";
    String ARRIVAL_DATE_TIME_FORMATTED = "arrDateTimeFormatted";
    String AIRPORT_CLASSIFICATION = "airportClassification";
    String AIRPORT_NAME = "airportName";
    String AIRPORT_FS_CODE = "airportFsCode";
    /**
     * Takes three arguments in order; String.format(CARRIER_FLIGHT_NUMBER_FORMATTER, "XX",
     * "Example Air", "123") gives "(XX) Example Air 123", and fewer arguments make String.format
     * throw MissingFormatArgumentException.
     */
    String CARRIER_FLIGHT_NUMBER_FORMATTER = "(%s) %s %s";
    /**
     * Two arguments, code then city: ("ABC", "Springfield") gives "To (ABC) - Springfield"; the
     * From template below takes the same order.
     */
    String TO_AIRPORT_CODE_CITY_FORMATTER = "To (%s) - %s";
    String FROM_AIRPORT_CODE_CITY_FORMATTER = "From (%s) - %s";
    /**
     * Three arguments like CARRIER_FLIGHT_NUMBER_FORMATTER, with "Operated By " in front.
     */
    String OPERATED_BY_FORMATTER = "Operated By (%s) %s %s";
    String OPERATED_BY_CARRIER_CODE = "operatedByCarrierCode";
    String OPERATED_BY_CARRIER_NAME = "operatedByCarrierName";
    String OVERWRITE_MY_FLIGHT = "overwriteMyFlight";
    String AUTO_COMPLETE_REQUEST_TYPE = "autoCompleteRequestType";
    String DEP_OR_ARR = "departureOrArrival";
    String AIRPORT_CODE = "airportCode";
    String DEP_AIRPORT_CODE = "depAirportCode";
    String ARR_AIRPORT_CODE = "arrAirportCode";
    String EDGE_FS_CODE = "fsCode";
    String GUID = "guid";
    /**
     * The only value in this block with a capital first letter; string lookups are case-sensitive,
     * so "targetedFlightState" would not match.
     */
    String EDGE_TARGETED_FLIGHT_STATE = "TargetedFlightState";
    String AIRLINES_REF_RETRIEVAL_TRIED = "airlinesRefTried";
    String AIRPORTS_REF_RETRIEVAL_TRIED = "airportsRefTried";
    String AIRPORT_TIMESPAN_SELECTION_POSITION = "airportTimespanSelPos";

    String SCHEDULED_FLIGHT_ID = "scheduledFlightId";
    String AIRLINE_CODE = "airlineCode";


    /**
     * Times and dates come as separate local and UTC keys (departureTime and departureTimeUTC), so
     * each form is stored and read under its own name.
     */
    String EDGE_FLIGHT_ID = "flightId";
    String EDGE_CARRIER_FS_CODE = "carrierFsCode";
    String EDGE_CARRIER_NAME = "carrierName";
    String EDGE_DEPARTURE_TIME = "departureTime";
    String EDGE_DEPARTURE_TIME_UTC = "departureTimeUTC";
    String EDGE_DATE_LOCAL = "dateLocal";
    String EDGE_DATE_UTC = "dateUtc";
    String EDGE_ARRIVAL_TIME = "arrivalTime";
    String EDGE_ARRIVAL_TIME_UTC = "arrivalTimeUTC";
    String EDGE_DEPARTURE_AIRPORT_FS_CODE = "departureAirportFsCode";
    String EDGE_ARRIVAL_AIRPORT_FS_CODE = "arrivalAirportFsCode";
    String EDGE_DEPARTURE_AIRPORT_CITY = "departureAirportCity";
    String EDGE_ARRIVAL_AIRPORT_CITY = "arrivalAirportCity";
    String EDGE_DEPARTURE_AIRPORT_CITY_NAME = "departureAirportCityName";
    String EDGE_ARRIVAL_AIRPORT_CITY_NAME = "arrivalAirportCityName";
    String EDGE_DEPARTURE_AIRPORT_COUNTRY_CODE = "departureAirportCountryCode";
    String EDGE_ARRIVAL_AIRPORT_COUNTRY_CODE = "arrivalAirportCountryCode";
    String EDGE_DEPARTURE_AIRPORT_STATE_CODE = "departureAirportStateCode";
    String EDGE_ARRIVAL_AIRPORT_STATE_CODE = "arrivalAirportStateCode";
    String EDGE_DEPARTURE_GATE_DELAY_MINUTES = "departureGateDelayMinutes";
    String EDGE_ARRIVAL_GATE_DELAY_MINUTES = "arrivalGateDelayMinutes";
    String EDGE_FLIGHT_STATUS = "status";

    String EDGE_FLIGHT_NUMBER = "flightNumber";
    String EDGE_SEGMENTS = "segments";
    String EDGE_CODESHARES = "codeshares";
    String EDGE_DELAYS = "delays";
    String EDGE_OPERATIONAL_TIMES = "operationalTimes";
    String EDGE_FLIGHT_STATUSES = "flightStatuses";

    /**
     * One distinct uppercase letter per state; equals comparisons are case-sensitive, so a
     * lowercase letter matches none of them.
     */
    String STATUS_CODE_ACTIVE = "A";
    String STATUS_CODE_CANCELED = "C";
    String STATUS_CODE_DIVERTED = "D";
    String STATUS_CODE_LANDED = "L";
    String STATUS_CODE_REDIRECTED = "R";
    String STATUS_CODE_SCHEDULED = "S";
    String STATUS_CODE_UNKNOWN = "U";

    //Flick keys
    String FLICK_PATH = "flick/index.html";

    //Google analytics
    String PAGE_VIEW_FLIGHT_STATUS_BY_FLIGHT_PICKER = "FlightStatusByFlightPicker";
    String PAGE_VIEW_FLIGHT_STATUS_BY_AIRPORT_RESULTS = "FlightStatusByAirportResults";
    String PAGE_VIEW_FLIGHT_STATUS_BY_ROUTE_RESULTS = "FlightStatusByRouteResults";
    String PAGE_VIEW_FLIGHT_LOOKUP_BY_FLIGHT = "FlightLookupByFlight";
    String PAGE_VIEW_FLIGHT_LOOKUP_BY_AIRPORT = "FlightLookupByAirport";
    String PAGE_VIEW_FLIGHT_LOOKUP_BY_ROUTE = "FlightLookupByRoute";
    String PAGE_VIEW_FLIGHT_DETAILS = "FlightDetails";
    String PAGE_VIEW_FLIGHT_OVERVIEW = "FlightOverview";
    String PAGE_VIEW_FLIGHT_TRACKER = "FlightTracker";
    String PAGE_VIEW_AIRPORT_DETAILS_OVERVIEW = "AirportDetailsOverview";
    String PAGE_VIEW_AIRPORT_LOOKUP = "AirportLookup";
    String PAGE_VIEW_MY_FLIGHTS = "MyFlights";
    String PAGE_VIEW_SETTINGS = "Settings";

    String TRACK_EVENT_LABEL_DEPARTING = "Departing";
    String TRACK_EVENT_LABEL_ARRIVING = "Arriving";

    //Flight segments json keys
    String EDGE_REQUESTED_HOUR = "requestedHour";

    //Integer Keys
    int FLIGHT_SEARCH_BY_FLIGHT_FRAGMENT = 0;
    /**
     * Consecutive indices from 0; FLIGHT_SEARCH_MAX_FRAGMENTS is one past the highest, which
     * equals how many there are, so adding a fragment means giving it index 3 and raising the
     * maximum to 4.
     */
    int FLIGHT_SEARCH_BY_AIRPORT_FRAGMENT = 1;
    int FLIGHT_SEARCH_BY_ROUTE_FRAGMENT = 2;
    int FLIGHT_SEARCH_MAX_FRAGMENTS = 3;

    //Auto complete
    int AUTO_COMPLETE_DEP_AIRPORT = 0;
    /**
     * Request types run 0 to 4.
     */
    int AUTO_COMPLETE_ARR_AIRPORT = 1;
    int AUTO_COMPLETE_HOME_AIRPORT = 2;
    int AUTO_COMPLETE_FAVORITE_AIRPORT = 3;
    int AUTO_COMPLETE_AIRLINE = 4;
    /**
     * Numerically equal to AUTO_COMPLETE_HOME_AIRPORT, so the two cannot be told apart by value
     * alone.
     */
    int AUTO_COMPLETE_THRESHOLD = 2;

    //Facebook analytics
    String FB_EVENT_NAME_SEARCH = "SEARCH";
    /**
     * The search-type values "route", "flight", "arrivals", "departures" and "airport_conditions"
     * also appear as deep-link-type values below, so a logged value alone does not show which
     * parameter it came from.
     */
    String FB_EVENT_PARAM_SEARCH_TYPE = "search_type";
    String FB_EVENT_PARAM_DEPARTURE_AIRPORT = "departure_airport";
    String FB_EVENT_PARAM_ARRIVAL_AIRPORT = "arrival_airport";
    String FB_EVENT_PARAM_FLIGHT_NUMBER = "flight_number";
    String FB_EVENT_PARAM_ROUTE = "route";
    String FB_EVENT_PARAM_SEARCH_TYPE_ARRIVALS = "arrivals";
    String FB_EVENT_PARAM_SEARCH_TYPE_DEPARTURES = "departures";
    String FB_EVENT_PARAM_SEARCH_TYPE_FLIGHT = "flight";
    String FB_EVENT_PARAM_SEARCH_TYPE_ROUTE = "route";
    String FB_EVENT_PARAM_SEARCH_TYPE_AIRPORT_CONDITIONS = "airport_conditions";

    /**
     * As in every FB_EVENT_NAME_ constant, event names are uppercase, while parameter names and
     * values are lowercase with underscores.
     */
    String FB_EVENT_NAME_AIRPORT = "AIRPORT";
    String FB_EVENT_PARAM_AIRPORT_CODE = "airport_code";
    String FB_EVENT_PARAM_AIRPORT_TYPE = "airport_type";
    String FB_EVENT_PARAM_AIRPORT_TYPE_DEPARTURE = "departure";
    String FB_EVENT_PARAM_AIRPORT_TYPE_ARRIVAL = "arrival";
    String FB_EVENT_PARAM_AIRPORT_TYPE_DETAILS = "details";

    String FB_EVENT_NAME_FLIGHT = "FLIGHT";
    String FB_EVENT_PARAM_AIRLINE_CODE = "airline_code";
    String FB_EVENT_PARAM_DEPARTURE_GATE_DELAY_MIN = "departure_gate_delay_min";
    String FB_EVENT_PARAM_ARRIVAL_GATE_DELAY_MIN = "arrival_gate_delay_min";
    String FB_EVENT_PARAM_FLIGHT_STATE = "flight_state";

    String FB_EVENT_NAME_SHARE = "SHARE";
    String FB_EVENT_PARAM_SHARE_TYPE = "share_type";
    String FB_EVENT_PARAM_SHARE_FLIGHT_ROUTE = "share_flight_route";
    String FB_EVENT_PARAM_SHARE_FLIGHT_OVERVIEW = "share_flight_overview";
    String FB_EVENT_PARAM_SHARE_AIRPORT_OVERVIEW = "share_airport_overview";
    String FB_EVENT_PARAM_SHARE_FLIGHT_DETAILS = "share_flight_details";
    String FB_EVENT_PARAM_SHARE_FIDS_FLIGHT_ARRIVALS = "share_fids_arrivals";
    String FB_EVENT_PARAM_SHARE_FIDS_FLIGHT_DEPARTURES = "share_fids_departures";

    String FB_EVENT_NAME_BUTTON = "BUTTON";
    String FB_EVENT_PARAM_BUTTON_TITLE = "button_title";
    String FB_EVENT_PARAM_BUTTON_TITLE_SETTINGS_TAB = "settings_tab";
    String FB_EVENT_PARAM_BUTTON_TITLE_MY_FLIGHTS_TAB = "my_flights_tab";
    String FB_EVENT_PARAM_BUTTON_TITLE_FLIGHTS_TAB = "flights_tab";
    String FB_EVENT_PARAM_BUTTON_TITLE_AIRPORTS_TAB = "airports_tab";
    String FB_EVENT_PARAM_BUTTON_TITLE_ONETRUST = "onetrust";

    String FB_EVENT_PARAM_BUTTON_TITLE_TERMS_OF_USE = "terms_of_use";
    String FB_EVENT_PARAM_BUTTON_TITLE_PRIVACY_POLICY = "privacy_policy";
    String FB_EVENT_PARAM_BUTTON_TITLE_HELPDESK = "helpdesk";

    String FB_EVENT_PARAM_BUTTON_TITLE_SEARCH_BY_FLIGHT = "search_by_flight";
    String FB_EVENT_PARAM_BUTTON_TITLE_SEARCH_BY_AIRPORT = "search_by_airport";
    String FB_EVENT_PARAM_BUTTON_TITLE_SEARCH_BY_ROUTE = "search_by_route";

    String FB_EVENT_PARAM_BUTTON_TITLE_LOGIN = "login";
    String FB_EVENT_PARAM_BUTTON_TITLE_LOGOUT = "logout";
    String FB_EVENT_PARAM_BUTTON_TITLE_CREATE_ACCOUNT = "create_account";
    String FB_EVENT_PARAM_BUTTON_TITLE_FORGOT_PASSWORD = "forgot_password";
    String FB_EVENT_PARAM_BUTTON_TITLE_LOGIN_SUBMIT = "login_submit";
    String FB_EVENT_PARAM_BUTTON_TITLE_LOGOUT_SUBMIT = "logout_submit";
    String FB_EVENT_PARAM_BUTTON_TITLE_FORGOT_PASSWORD_SUBMIT = "forgot_password_submit";

    /**
     * The value "airport" differs from FB_EVENT_NAME_AIRPORT's "AIRPORT" only in case.
     */
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_AIRPORT = "airport";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_DETAILS = "flight_details";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_MINI_TRACKER = "mini_tracker";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_MINI_TRACKER_LINK = "mini_tracker_link";

    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_FLIGHT_ROUTE = "flight_route_share";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_FLIGHT_OVERVIEW = "flight_overview_share";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_AIRPORT_CONDITIONS = "airport_conditions_share";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_FLIGHT_DETAILS = "flight_details_share";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_FIDS_FLIGHT_ARRIVALS = "fids_flight_arrivals_share";
    String FB_EVENT_PARAM_BUTTON_TITLE_SELECT_SHARE_FIDS_FLIGHT_DEPARTURES = "fids_flight_departures_share";

    String FB_EVENT_NAME_DEEP_LINK = "DEEPLINK";
    String FB_EVENT_PARAM_DEEP_LINK_FROM= "link_from";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE= "link_type";
    String FB_EVENT_PARAM_DEEP_LINK_FROM_FSCOM= "fscom";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_AIRPORT_CONDITIONS = "airport_conditions";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_FLIGHT_SEARCH = "flight_search";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_AIRPORT_CONDITIONS_SEARCH = "airport_conditions_search";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_MY_FLIGHT = "my_flight";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_ARRIVALS = "arrivals";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_DEPARTURES = "departures";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_FLIGHT = "flight";
    String FB_EVENT_PARAM_DEEP_LINK_TYPE_ROUTE = "route";


    String FB_USER_PROPERTY_PERSONALIZED_ADS = "personalized_ads";
    String FB_USER_PROPERTY_SHARED = "shared";
    String FB_EVENT_PARAM_SHARE_CONTENT = "shared_content";

    String FB_EVENT_PARAM_STATUS_CODE = "status_code";

    int LOGIN_KEY = 0;
    /**
     * In the standard Java date pattern letters, HH is hour 0-23 and SSS milliseconds; with no
     * zone field, text is read and written in the formatter's own time zone.
     */
    String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * Unquoted Z is a numeric offset such as +0100, so the text records its own zone.
     */
    String DATE_FORMAT_LOCAL_SET = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Quoted 'Z' is a literal letter carrying no offset; the text reads as UTC only if the
     * formatter's zone is set to UTC.
     */
    String DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * HH gives 24-hour time with two digits, 09:05, while h:mm a below gives 12-hour time with an
     * am/pm marker and no leading zero (9:05 AM in an English locale).
     */
    String DATE_FORMAT_24HR = "HH:mm";
    String DATE_FORMAT_AMPM = "h:mm a";


    public static final int DELAY_MINIMUM_THRESHOLD_IN_MINUTES = 15;
    String FB_EVENT_VALUE_DATE_TODAY = "today";
    String FB_EVENT_VALUE_DATE_PAST = "past";
    String FB_EVENT_VALUE_DATE_FUTURE = "future";
    String FB_EVENT_PARAM_SEARCH_DATE = "search_date";

    // App navigation keys
    String CLEAR_TOP = "clearTop";
    String JS_INTERFACE = "AndroidJsInterface";
}
