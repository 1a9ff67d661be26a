package com.norrenex.android.traveler.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norrenex.android.traveler.db.Schema;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

public final class Utils {
    private static final Gson GSON = new Gson();
    private static final String RANDOM_CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final int RANDOM_STRING_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    /**
     * Keeps the bundle as the one "content bundle" row of app_endpoint_bundle (as JSON in its only
     * text column), replacing what the previous screen left there.
     */
    public static void insertOrUpdateContentBundle(ContentResolver resolver, Bundle bundle) {
        ContentValues values = new ContentValues();
        values.put(Schema.AppBundle.BUNDLE_NAME, toJson(bundle).toString());
        if (resolver.update(Schema.AppBundle.CONTENT_URI, values, null, null) == 0) {
            resolver.insert(Schema.AppBundle.CONTENT_URI, values);
        }
    }

    /**
     * The content bundle kept by insertOrUpdateContentBundle, empty when none was kept. Numbers come
     * back as double, strings as String, booleans as boolean, nested bundles as Bundle.
     */
    public static Bundle getContentBundle(ContentResolver resolver) {
        Bundle bundle = new Bundle();
        Cursor cursor = resolver.query(Schema.AppBundle.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                Map<String, Object> map = GSON.fromJson(cursor.getString(
                        cursor.getColumnIndexOrThrow(Schema.AppBundle.BUNDLE_NAME)),
                        new TypeToken<Map<String, Object>>() { }.getType());
                bundle = toBundle(map);
            }
            cursor.close();
        }
        return bundle;
    }

    private static JsonObject toJson(Bundle bundle) {
        JsonObject json = new JsonObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.add(key, value instanceof Bundle ? toJson((Bundle) value) : GSON.toJsonTree(value));
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Map) {
                bundle.putBundle(entry.getKey(), toBundle((Map<String, Object>) value));
            } else if (value instanceof List) {
                bundle.putString(entry.getKey(), GSON.toJson(value));
            } else {
                bundle.putString(entry.getKey(), (String) value);
            }
        }
        return bundle;
    }

    /**
     * Moves the home (home true) or favourite flag to the airport with that code; a null code
     * only clears it.
     */
    public static void setHomeFavoriteAirport(Context context, boolean home, String airportCode) {
        String column = home ? Schema.Airports.KEY_IS_HOME : Schema.Airports.KEY_IS_FAV;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(column, 0);
        resolver.update(Schema.Airports.CONTENT_URI, values, column + " = 1", null);
        if (airportCode != null) {
            values.put(column, 1);
            resolver.update(Schema.Airports.CONTENT_URI, values, Schema.Airports.KEY_CODE + " = ?",
                    new String[]{airportCode});
        }
    }

    /**
     * The extras a screen opened for this airport reads: airportCode and the picker's airport
     * extras. An airport missing from the table gives its code as its name.
     */
    public static Bundle getAirportWithCode(Context context, String airportCode) {
        Bundle bundle = new Bundle();
        bundle.putString(Keys.AIRPORT_CODE, airportCode);
        bundle.putString(Keys.AIRPORT_FS_CODE, airportCode);
        bundle.putString(Keys.AIRPORT_CODE_AND_NAME, airportCode);
        Cursor cursor = context.getContentResolver().query(Schema.Airports.CONTENT_URI, null,
                Schema.Airports.KEY_CODE + " = UPPER(?)", new String[]{airportCode}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bundle.putAll(airportExtras(cursor));
                bundle.putString(Keys.AIRPORT_CODE, bundle.getString(Keys.AIRPORT_FS_CODE));
            }
            cursor.close();
        }
        return bundle;
    }

    /**
     * The extras of the airport at the cursor's row, e.g. for PDX "Portland International" in
     * Portland: airportFsCode PDX, airportCodeName "(PDX) Portland International",
     * airportCodeNamePretty "Portland (PDX)" and airportClassification.
     */
    static Bundle airportExtras(Cursor cursor) {
        String code = cursor.getString(cursor.getColumnIndexOrThrow(Schema.Airports.KEY_CODE));
        Bundle bundle = new Bundle();
        bundle.putString(Keys.AIRPORT_FS_CODE, code);
        bundle.putString(Keys.AIRPORT_CODE_AND_NAME, "(" + code + ") "
                + cursor.getString(cursor.getColumnIndexOrThrow(Schema.Airports.KEY_NAME)));
        bundle.putString(Keys.AIRPORT_CODE_AND_NAME_PRETTY,
                cursor.getString(cursor.getColumnIndexOrThrow(Schema.Airports.KEY_CITY)) + " (" + code + ")");
        bundle.putString(Keys.AIRPORT_CLASSIFICATION,
                cursor.getString(cursor.getColumnIndexOrThrow(Schema.Airports.KEY_CLASSIFICATION)));
        return bundle;
    }

    /**
     * Adds a query part to a URI, e.g. ("https://host/path", "a=b") gives https://host/path?a=b.
     */
    public static URI appendUri(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);
        String query = oldUri.getQuery() == null ? appendQuery : oldUri.getQuery() + "&" + appendQuery;
        return new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(), query,
                oldUri.getFragment());
    }

    /**
     * A random string of lower-case letters and digits, used as a request id.
     */
    public static String randomString() {
        StringBuilder builder = new StringBuilder(RANDOM_STRING_LENGTH);
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            builder.append(RANDOM_CHARACTERS.charAt(RANDOM.nextInt(RANDOM_CHARACTERS.length())));
        }
        return builder.toString();
    }
}
