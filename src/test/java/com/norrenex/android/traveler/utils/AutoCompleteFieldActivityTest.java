/*
 * Robolectric tests for the autocomplete picker, which takes a request type extra, lists matching
 * airports or airlines from the provider as text is typed, and returns the picked row's fields as
 * result extras. type() sets the text and polls until the list's cursor holds the expected codes,
 * and pick() taps a row. After a pick the tests read the result and load the empty-text list again
 * to see the pick among recent airports. Airport rows come from UtilsTest.insertAirport, and
 * setFlag sets the closest, home, favourite and recent-ranking columns.
 */
package com.norrenex.android.traveler.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.db.Schema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteFieldActivityTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * In these tests request types 0 and 1 list airports, 4 lists airlines, and 2 is used only for
     * the back case.
     */
    private AutoCompleteFieldActivity start(int requestType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoCompleteFieldActivity.class);
        intent.putExtra("autoCompleteRequestType", requestType);
        return Robolectric.buildActivity(AutoCompleteFieldActivity.class, intent).setup().get();
    }

    /**
     * Types the text and waits until the loader lists the expected codes, e.g. "PDX,PWM"; returns
     * the codes listed last.
     */
    private static String type(Activity activity, String text, String expected) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.auto_complete_text)).setText(text);
        // The cursor is fetched from the adapter again on each pass, as the loader may hand it a
        // new one.
        CursorAdapter adapter = (CursorAdapter) ((ListView) activity.findViewById(R.id.auto_complete_list)).getAdapter();
        String listed = null;
        // Up to 250 passes of 20 ms, about 5 seconds; on timeout the last listing is returned, so
        // the caller's assertion shows what was listed.
        for (int i = 0; i < 250 && !expected.equals(listed); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Cursor cursor = adapter.getCursor();
            if (cursor != null) {
                StringBuilder codes = new StringBuilder();
                // Starts at -1 so moveToNext reaches row 0 even if an earlier pass left the cursor
                // moved.
                for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
                    // Joins codes with commas, e.g. rows PDX then PWM give PDX,PWM; an empty
                    // cursor gives an empty string.
                    codes.append(codes.length() == 0 ? "" : ",").append(cursor.getString(cursor.getColumnIndexOrThrow("code")));
                }
                listed = codes.toString();
            }
        }
        return listed;
    }

    private static void pick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.auto_complete_list);
        // Taps the row at position, passing the position as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void typingPortListsPortlandAndPickReturnsItsExtras() throws InterruptedException {
        UtilsTest.insertAirport(mResolver, "PDX", "Portland International", "Portland", 1);
        UtilsTest.insertAirport(mResolver, "PWM", "Portland International Jetport", "Portland", 2);
        UtilsTest.insertAirport(mResolver, "SEA", "Seattle Tacoma International", "Seattle", 1);
        AutoCompleteFieldActivity activity = start(0);

        // The typed text matches both Portland names but not the Seattle one.
        assertEquals("PDX,PWM", type(activity, "port", "PDX,PWM"));
        pick(activity, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("PDX", data.getStringExtra("airportFsCode"));
        // The extras are built from the row: code and name as (code) name, city and code as city
        // (code), and the classification as text.
        assertEquals("(PDX) Portland International", data.getStringExtra("airportCodeName"));
        assertEquals("Portland (PDX)", data.getStringExtra("airportCodeNamePretty"));
        assertEquals("1", data.getStringExtra("airportClassification"));
        assertTrue(activity.isFinishing());
        // The pick is now the most recent airport.
        assertEquals("PDX", type(start(0), "", "PDX"));
    }

    @Test
    public void listingRules() throws InterruptedException {
        UtilsTest.insertAirport(mResolver, "ORD", "Chicago O'Hare International", "Chicago", 1);
        UtilsTest.insertAirport(mResolver, "PDX", "Portland International", "Portland", 1);
        UtilsTest.insertAirport(mResolver, "SEA", "Seattle Tacoma International", "Seattle", 1);
        UtilsTest.insertAirport(mResolver, "LAX", "Los Angeles International", "Los Angeles", 1);
        UtilsTest.insertAirport(mResolver, "BOS", "Logan International", "Boston", 1);
        // Each airport gets one flag, so the listing order shows the order of the groups.
        setFlag("LAX", Schema.Airports.KEY_IS_CLOSEST, 1);
        setFlag("PDX", Schema.Airports.KEY_IS_HOME, 1);
        setFlag("SEA", Schema.Airports.KEY_IS_FAV, 1);
        setFlag("ORD", Schema.Airports.KEY_RECENT_RANKING, 2);
        setFlag("BOS", Schema.Airports.KEY_RECENT_RANKING, 1);

        // Nothing typed: closest, home, favourite, then recent ones, most recent first.
        AutoCompleteFieldActivity airports = start(1);
        // Recent ranking 1 comes before 2, so BOS precedes ORD.
        assertEquals("LAX,PDX,SEA,BOS,ORD", type(airports, "", "LAX,PDX,SEA,BOS,ORD"));
        // Typed text is a parameter: quotes match as text.
        assertEquals("", type(airports, "x' or 'a'='a", ""));
        // The apostrophe is matched as an ordinary character, finding the one name that contains
        // it.
        assertEquals("ORD", type(airports, "O'Hare", "ORD"));
        // A pick raises the airport above the other recent ones.
        pick(airports, 0);
        // The flagged airports keep their places ahead of the recent ones, whose order is now
        // swapped.
        assertEquals("LAX,PDX,SEA,ORD,BOS", type(start(1), "", "LAX,PDX,SEA,ORD,BOS"));

        ContentValues airline = new ContentValues();
        airline.put(Schema.Airlines.KEY_CODE, "AS");
        airline.put(Schema.Airlines.KEY_NAME, "Alaska Airlines");
        airline.put(Schema.Airlines.KEY_CLASSIFICATION, 1);
        mResolver.insert(Schema.Airlines.CONTENT_URI, airline);
        AutoCompleteFieldActivity airlines = start(4);
        // Lowercase text still lists the AS row.
        assertEquals("AS", type(airlines, "as", "AS"));
        pick(airlines, 0);
        Intent data = shadowOf(airlines).getResultIntent();
        // Airline picks return carrier code and name extras instead of the airport ones.
        assertEquals("AS", data.getStringExtra("carrierFsCode"));
        assertEquals("Alaska Airlines", data.getStringExtra("carrierName"));

        // Back returns no data.
        AutoCompleteFieldActivity back = start(2);
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }

    /**
     * Sets one column on the airport with the given code, through the provider.
     */
    private void setFlag(String code, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        mResolver.update(Schema.Airports.CONTENT_URI, values, "code = ?", new String[]{code});
    }
}
