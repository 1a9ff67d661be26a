package com.norrenex.android.traveler.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Schema {
    // Database Settings
    public static final String DATABASE_NAME = "FlightStats_Traveler";
    public static final int DATABASE_VERSION = 5;

    // The authority is used to uniquely identify the content provider
    public static final String CONTENT_AUTHORITY = "com.norrenex.android.traveler.db.TravelerContentProvider";

    // Table Names
    public static final String RECENT_SEARCHES_PREVIOUS_TABLE_NAME = "recent_searches";
    /**
     * MY_FLIGHTS_PREVIOUS_TABLE_NAME has the same value as MyFlightDeprecated.TABLE_NAME. None of
     * these names equals a current table name such as airports or my_flights_4.
     */
    public static final String MY_TRIPS_PREVIOUS_TABLE_NAME = "my_trips";
    public static final String MY_CARS_PREVIOUS_TABLE_NAME = "my_cars";
    public static final String MY_HOTELS_PREVIOUS_TABLE_NAME = "my_hotels";
    public static final String MY_FLIGHTS_PREVIOUS_TABLE_NAME = "my_flights";
    public static final String MY_AIRLINES_PREVIOUS_TABLE_NAME = "my_airlines";
    public static final String MY_AIRPORTS_PREVIOUS_TABLE_NAME = "my_airports";
    public static final String TRIPIT_TOKENS_PREVIOUS_TABLE_NAME = "tripit_tokens";
    /**
     * Same value as AppBundle.TABLE_NAME, so changing one without the other makes them name
     * different tables.
     */
    public static final String AppEndPointBundle = "app_endpoint_bundle";

    /**
     * Private constructor to prevent instantiation and extension
     */
    private Schema() {
    }

    /**
     * Generic base table implementation
     */
    private static class TableBase implements BaseColumns {
        // Default max number of records that may be query'ed in a single call
        public static final String DEFAULT_LIMIT = "20";

        // Columns that are common across multiple tables
        public static final String KEY_CODE = "code";
        /**
         * Airports and Airlines both inherit these keys, and in both tables code is the unique
         * column.
         */
        public static final String KEY_NAME = "name";
    }

    // Airports Table
    public static final class Airports extends TableBase {
        // Table
        private Airports() {
        }

        /**
         * The MIME strings below spell airports out instead of using this constant, so renaming
         * the table means editing them too.
         */
        public static final String TABLE_NAME = "airports";
        public static final String AIRPORTS_TYPE = "vnd.android.cursor.dir/airports";
        public static final String AIRPORT_TYPE = "vnd.android.cursor.item/airports";
        /**
         * AppLoaderCallbacks loads this URI for AIRPORTS and the one below for AIRPORTS_LIMITED.
         * No table in this schema is named airports_limited.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + CONTENT_AUTHORITY + "/" + TABLE_NAME);
        public static final Uri CONTENT_URI_LIMITED = Uri.parse("content://"
                + CONTENT_AUTHORITY + "/" + TABLE_NAME + "_limited");

        // Columns
        public static final String KEY_CLASSIFICATION = "classification";
        public static final String KEY_LATITUDE = "latitude";
        public static final String KEY_LONGITUDE = "longitude";
        public static final String KEY_CITY = "city";
        /**
         * is_closest, is_home and is_fav are numeric columns defaulting to 0 that the queries
         * below compare with 1. recent_ranking counts as set whenever it is not 0.
         */
        public static final String KEY_IS_CLOSEST = "is_closest";
        public static final String KEY_IS_HOME = "is_home";
        public static final String KEY_IS_FAV = "is_fav";
        public static final String KEY_RECENT_RANKING = "recent_ranking";
        public static final String KEY_STATE_CODE = "state_code";
        public static final String KEY_COUNTRY_CODE = "country_code";

        // Default sort order
        public static final String DEFAULT_SORT_ORDER = KEY_CLASSIFICATION + ","
                + KEY_CITY + "," + KEY_NAME + "," + KEY_CODE;

        // Lookup queries
        public static final String GET_CLOSEST_AIRPORTS = "select '(' || "
                + KEY_CODE + " || ') ' || " + KEY_NAME + " as " + KEY_NAME
                + " from " + TABLE_NAME + " where " + KEY_IS_CLOSEST + " = 1";

        /**
         * Keeps rows with classification 1 or 2 and returns only code, latitude and longitude. The
         * closest-airports query above instead returns one column aliased name, built as '(' code
         * ') ' name, so code ABC with name Central yields (ABC) Central. The default sort order
         * above evaluates to classification,city,name,code.
         */
        public static final String GET_ALL_MAJOR_AIRPORTS = "select "
                + KEY_CODE + ", " + KEY_LATITUDE + ", " + KEY_LONGITUDE +
                " from " + TABLE_NAME + " where " + KEY_CLASSIFICATION + " = "
                + "1 or " + KEY_CLASSIFICATION + " = 2";

        // Add columns and constraints to TABLE_NAME
        public static final String CREATE_TABLE_SQL = "create table "
                + TABLE_NAME + " (" + BaseColumns._ID
                + " integer primary key autoincrement," + KEY_CODE
                + " text not null," + KEY_NAME + " text not null,"
                + KEY_CLASSIFICATION + " numeric not null," + KEY_LATITUDE
                + " numeric(9,6) not null," + KEY_LONGITUDE
                + " numeric(9,6) not null," + KEY_IS_CLOSEST
                + " numeric not null default 0," + KEY_IS_HOME
                + " numeric not null default 0," + KEY_IS_FAV
                + " numeric not null default 0," + KEY_RECENT_RANKING
                + " numeric not null default 0," + KEY_CITY
                + " text not null, " + KEY_STATE_CODE + " text not null, "
                + KEY_COUNTRY_CODE + " text not null, unique("
                + KEY_CODE + ") on conflict replace);";
        /**
         * Binds eight values in the order classification, code, latitude, longitude, name, city,
         * state_code, country_code, which differs from the column order in CREATE_TABLE_SQL.
         * Because code is unique with on conflict replace, inserting an existing code deletes the
         * old row and adds a new one with a new _id. The four flag columns, which this statement
         * does not list, return to their default 0.
         */
        public static final String INSERT_SQL = "insert into " + TABLE_NAME +
                " (" + KEY_CLASSIFICATION + "," + KEY_CODE + ","
                + KEY_LATITUDE + "," + KEY_LONGITUDE + "," + KEY_NAME + ","
                + KEY_CITY + "," + KEY_STATE_CODE + "," + KEY_COUNTRY_CODE + ") values" + "(?,?,?,?,?,?,?,?);";

        // Defining unique autosuggest where codes for normal search and escaped search
        public static final String AUTO_SUGGEST_WHERE_CLAUSE = "code = UPPER('?') or city like '?%' or name like '%?%'";
        /**
         * In this clause and the one above, each ? sits inside single quotes, so SQLite reads it
         * as a literal character, not a bind parameter. A search value takes effect only if it is
         * written into the text before the query runs.
         */
        public static final String AUTO_SUGGEST_CODE_WHERE_CLAUSE = "code = UPPER('?')";
        /**
         * Takes three real bind parameters, each given the same search text. For por it becomes
         * code = 'POR' or city like 'por%' or name like '%por%', matching an exact code, a city
         * prefix or a name substring. SQLite LIKE ignores ASCII case by default.
         */
        public static final String AUTO_SUGGEST_WHERE_CLAUSE_ESCAPED = "code = UPPER(?) or city like ?||'%' or name like '%'||?||'%'";

        // Loader default where and sort orders
        public static final String AUTO_SUGGEST_LOADER_SELECTION = Schema.Airports.KEY_IS_CLOSEST + " = 1 or " + Schema.Airports.KEY_IS_HOME + " = 1 or " + Schema.Airports.KEY_IS_FAV
                + " = 1 or " + Schema.Airports.KEY_RECENT_RANKING + " != 0";

        /**
         * The selection above keeps airports that are closest, home or favourite, or that have a
         * non-zero recent_ranking. Descending order puts flag 1 before 0, so closest rows come
         * first, then home, then favourites. Remaining ties go by recent_ranking ascending, so a
         * ranking of 1 precedes 3.
         */
        public static final String AUTO_SUGGEST_LOADER_SORT_ORDER = Schema.Airports.KEY_IS_CLOSEST
                + " desc, " + Schema.Airports.KEY_IS_HOME + " desc, "
                + Schema.Airports.KEY_IS_FAV + " desc, " + Schema.Airports.KEY_RECENT_RANKING
                + " asc";

        // Querying DB
        public static final String TABLE_EXISTS_SQL = "pragma table_info(" + TABLE_NAME + ")";
        public static final String TABLE_FILLED_SQL = "select " + BaseColumns._ID + " from "
                + TABLE_NAME + " where " + KEY_CODE + " = 'PDX'";
    }

    // Airlines Table
    public static final class Airlines extends TableBase {
        // Table
        private Airlines() {
        }

        public static final String TABLE_NAME = "airlines";
        public static final String AIRLINES_TYPE = "vnd.android.cursor.dir/airlines";
        public static final String AIRLINE_TYPE = "vnd.android.cursor.item/airlines";
        /**
         * Resolves to the authority followed by /airlines, the URI AppLoaderCallbacks loads for
         * AIRLINES.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + CONTENT_AUTHORITY + "/" + TABLE_NAME);

        // Columns
        public static final String KEY_CLASSIFICATION = "classification";
        /**
         * iatacode and icaocode have no not null constraint, so they may hold null, unlike code,
         * name and classification.
         */
        public static final String KEY_IATACODE = "iatacode";
        public static final String KEY_ICAOCODE = "icaocode";

        // Default sort order
        public static final String DEFAULT_SORT_ORDER = KEY_CLASSIFICATION + ","
                + KEY_CODE + "," + KEY_NAME;

        // Add columns and constraints to TABLE_NAME
        public static final String CREATE_TABLE_SQL = "create table "
                + TABLE_NAME + " (" + BaseColumns._ID
                + " integer primary key autoincrement," + KEY_CODE
                + " text not null," + KEY_NAME + " text not null,"
                + KEY_CLASSIFICATION + " numeric not null," + KEY_IATACODE + " text," + KEY_ICAOCODE + " text,unique(" + KEY_CODE
                + ") on conflict replace);";

        /**
         * Binds five values in the order classification, code, name, iatacode, icaocode, and an
         * existing code replaces its row. The default sort order above evaluates to
         * classification,code,name.
         */
        public static final String INSERT_SQL = "insert into " + TABLE_NAME
                + " (" + KEY_CLASSIFICATION + "," + KEY_CODE + "," + KEY_NAME
                + "," + KEY_IATACODE + "," + KEY_ICAOCODE + ") values" + "(?,?,?,?,?);";

        // Where clause for autosuggest search
        public static final String AUTO_SUGGEST_WHERE_CLAUSE = "code = UPPER('?') or name like '?%'";

        // Querying DB
        public static final String TABLE_EXISTS_SQL = "pragma table_info(" + TABLE_NAME + ")";
        /**
         * As with airports, the quoted ? in the autosuggest clause above is a literal character.
         * This query returns a row only when an airline with code AA is stored.
         */
        public static final String TABLE_FILLED_SQL = "select " + BaseColumns._ID + " from "
                + TABLE_NAME + " where " + KEY_CODE + " = 'AA'";
    }

    // MyFlight Table
    public static final class MyFlights extends TableBase {
        // Table
        private MyFlights() {
        }

        /**
         * Differs from MyFlightDeprecated.TABLE_NAME, my_flights, so both tables can exist in one
         * database. The MIME strings below spell my_flights_4 out literally.
         */
        public static final String TABLE_NAME = "my_flights_4";
        public static final String MY_FLIGHT_TYPE = "vnd.android.cursor.item/my_flights_4";
        public static final String MY_FLIGHTS_TYPE = "vnd.android.cursor.dir/my_flights_4";
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + CONTENT_AUTHORITY + "/" + TABLE_NAME);

        // Columns
        public static final String KEY_TARGETED_FLIGHT_STATE = "targeted_flight_state";
        public static final String KEY_CARRIER_FS_CODE = "carrier_fs_code";
        public static final String KEY_CARRIER_NAME = "carrier_name";
        public static final String KEY_FLIGHT_NUMBER = "flight_number";
        public static final String KEY_DEP_AIRPORT_FS_CODE = "dep_airport_fs_code";
        public static final String KEY_ARR_AIRPORT_FS_CODE = "arr_airport_fs_code";
        /**
         * All four time columns are text, so the default sort order, dep_time_utc then
         * arr_time_utc, compares them as strings. That matches time order only when every value
         * uses one fixed-width format.
         */
        public static final String KEY_DEP_TIME_LOCAL = "dep_time_local";
        public static final String KEY_DEP_TIME_UTC = "dep_time_utc";
        public static final String KEY_ARR_TIME_LOCAL = "arr_time_local";
        public static final String KEY_ARR_TIME_UTC = "arr_time_utc";
        /**
         * flight_id is unique with on conflict replace, so saving a flight whose id already exists
         * replaces that row instead of adding a second one. Every column but _id is not null, so
         * an insert must supply all of them.
         */
        public static final String KEY_FLIGHT_ID = "flight_id";

        // Default sort order
        public static final String DEFAULT_SORT_ORDER = KEY_DEP_TIME_UTC + "," + KEY_ARR_TIME_UTC;

        // Add columns and constraints to TABLE_NAME
        public static final String CREATE_TABLE_SQL = "create table "
                + TABLE_NAME + " (" + BaseColumns._ID
                + " integer primary key autoincrement," + KEY_FLIGHT_ID
                + " numeric not null," + KEY_CARRIER_FS_CODE + " text not null,"
                + KEY_CARRIER_NAME + " text not null," + KEY_FLIGHT_NUMBER
                + " text not null," + KEY_DEP_TIME_LOCAL
                + " text not null," + KEY_DEP_TIME_UTC + " text not null,"
                + KEY_ARR_TIME_LOCAL + " text not null," + KEY_ARR_TIME_UTC
                + " text not null," + KEY_DEP_AIRPORT_FS_CODE
                + " text not null," + KEY_ARR_AIRPORT_FS_CODE
                + " text not null," + KEY_TARGETED_FLIGHT_STATE
                + " text not null,unique(" + KEY_FLIGHT_ID
                + ") on conflict replace);";
    }

    // AppBundle Table
    public static final class AppBundle extends TableBase {
        // Table
        private AppBundle() {
        }

        public static final String TABLE_NAME = "app_endpoint_bundle";
        /**
         * Evaluates to vnd.android.cursor.dir/app_endpoint_bundle, and this table defines no
         * single-row item type.
         */
        public static final String APP_BUNDLES_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + CONTENT_AUTHORITY + "/" + TABLE_NAME);

        // Columns
        public static final String KEY_CARRIER_NAME = "carrier_name";
        /**
         * bundle_name is unique with on conflict replace, so storing a name already present
         * replaces its row, keeping at most one row per name.
         */
        public static final String BUNDLE_NAME = "bundle_name";

        /**
         * IF NOT EXISTS makes this do nothing when the table already exists. The other tables'
         * create statements fail in that case.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BUNDLE_NAME + " TEXT NOT NULL, UNIQUE(" + BUNDLE_NAME + ") ON CONFLICT REPLACE);";
    }

    // Deprecated MyFlight Table
    public static final class MyFlightDeprecated extends TableBase {
        /**
         * Defines only the my_flights table name and its column keys, with no content URI, MIME
         * type or SQL.
         */
        private MyFlightDeprecated() {
        }

        // Table
        public static final String TABLE_NAME = "my_flights";

        // Columns
        public static final String KEY_MYTRIPS_ID = "my_trips_id";

        public static final String KEY_LEG = "leg";
        public static final String KEY_SEGMENT = "segment";
        public static final String KEY_FLIGHT_ID = "flight_id";
        public static final String KEY_CONF_NUMBER = "conf_number";
        public static final String KEY_OPERATING_AIRLINE = "op_airline";
        public static final String KEY_MARKETING_AIRLINE = "mark_airline";
        public static final String KEY_FLIGHT_NUMBER = "flight_number";

        /**
         * The ten departure keys here and the ten arrival keys below mirror each other: time zone
         * pair, delay, marker, actual marker, scheduled and actual time, airport code, and
         * scheduled and actual date.
         */
        public static final String KEY_DEP_TZ_ISO = "dep_tz_iso";
        public static final String KEY_DEP_TZ_DISP = "dep_tz_disp";
        public static final String KEY_DEP_TIME = "dep_time";
        public static final String KEY_DEP_DELAY_AMOUNT = "dep_delay";
        public static final String KEY_DEP_MARKER = "dep_marker";
        public static final String KEY_ACT_DEP_TIME = "act_dep_time";
        public static final String KEY_ACT_DEP_MARKER = "act_dep_marker";
        public static final String KEY_DEP_AIRPORT_CODE = "dep_airport_code";
        public static final String KEY_DEP_DATE = "dep_date";
        public static final String KEY_ACT_DEP_DATE = "act_dep_date";

        public static final String KEY_ARR_TZ_ISO = "arr_tz_iso";
        public static final String KEY_ARR_TZ_DISP = "arr_tz_disp";
        public static final String KEY_ARR_DELAY_AMOUNT = "arr_delay";
        public static final String KEY_ARR_MARKER = "arr_marker";
        public static final String KEY_ACT_ARR_MARKER = "act_arr_marker";
        public static final String KEY_ARR_TIME = "arr_time";
        public static final String KEY_ACT_ARR_TIME = "act_arr_time";
        public static final String KEY_ARR_AIRPORT_CODE = "arr_airport_code";
        public static final String KEY_ARR_DATE = "arr_date";
        public static final String KEY_ACT_ARR_DATE = "act_arr_date";

        public static final String KEY_ARR_GATE = "arr_gate";
        public static final String KEY_DEP_GATE = "dep_gate";
        public static final String KEY_BAGGAGE_CLAIM = "bag_claim";

        public static final String KEY_CURRENT_STATUS_CODE = "cur_status";
        public static final String KEY_CURRENT_DEP_ARR_TIME = "cur_dep_arr_time";
        public static final String KEY_CURRENT_DEP_ARR_DATE = "cur_dep_arr_date";
        public static final String KEY_CURRENT_DELAY_ICON = "cur_delay_icon";

        public static final String KEY_CON_STAY_TIME_MINS = "cs_time_mins";
        public static final String KEY_CON_STAY_TIME_HRS = "cs_time_hrs";
        public static final String KEY_CON_STAY_TIME_DAYS = "cs_time_days";

        public static final String KEY_LAST_REFRESH = "last_refresh";
    }
}
