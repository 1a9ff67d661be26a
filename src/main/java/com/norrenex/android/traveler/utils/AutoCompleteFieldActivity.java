/*
 * Lets the user search the airport or airline reference tables and return one entry to the caller.
 * Each text change calls loadMatches, which restarts a single loader with a new AppLoaderCallbacks
 * built for the current text. That callback fills mAdapter and reports the row count back through
 * appLoaderCallback. A tap reads the chosen row, raises an airport's recent ranking directly in
 * the database, and finishes with the result.
 */
package com.norrenex.android.traveler.utils;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.db.AppLoaderCallbacks;
import com.norrenex.android.traveler.db.DatabaseHelper;
import com.norrenex.android.traveler.db.Schema;

/**
 * Picks an airport (request types 0-3) or an airline (4) from the reference data as the user
 * types. A pick returns the airport or airline extras with RESULT_OK; Back returns no data.
 */
public class AutoCompleteFieldActivity extends AppCompatActivity {
    /**
     * Airlines.AUTO_SUGGEST_WHERE_CLAUSE with the typed text as parameters (bound twice).
     */
    private static final String AIRLINES_WHERE_CLAUSE_ESCAPED = "code = UPPER(?) or name like ?||'%'";

    private boolean mAirlineRequest;
    private SimpleCursorAdapter mAdapter;
    private View mNoMatchesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_complete_field);

        // Without the extra, the request counts as a departure airport, so the screen runs in
        // airport mode.
        mAirlineRequest = getIntent().getIntExtra(Keys.AUTO_COMPLETE_REQUEST_TYPE, Keys.AUTO_COMPLETE_DEP_AIRPORT)
                == Keys.AUTO_COMPLETE_AIRLINE;
        mNoMatchesView = findViewById(R.id.auto_complete_no_matches);

        String[] from = mAirlineRequest
                ? new String[]{Schema.Airlines.KEY_NAME, Schema.Airlines.KEY_CODE}
                : new String[]{Schema.Airports.KEY_NAME, Schema.Airports.KEY_CODE};
        // The name goes to the first line and the code to the second; the cursor stays null until
        // the loader delivers one.
        mAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null, from,
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView listView = findViewById(R.id.auto_complete_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mOnItemClickListener);

        EditText editText = findViewById(R.id.auto_complete_text);
        editText.setHint(mAirlineRequest ? R.string.auto_complete_hint_airline : R.string.auto_complete_hint_airport);
        editText.addTextChangedListener(mTextWatcher);

        // Loading with empty text shows the suggestions before anything is typed.
        loadMatches("");
    }

    /**
     * Called by AppLoaderCallbacks with the number of rows listed.
     */
    public void appLoaderCallback(Integer count) {
        // A null count is treated like zero and shows the no-matches view.
        mNoMatchesView.setVisibility(count == null || count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Below Keys.AUTO_COMPLETE_THRESHOLD typed characters: the closest, home, favourite and recent
     * airports (every airline); from there on the matches of the typed text.
     */
    private void loadMatches(String text) {
        AppLoaderCallbacks callbacks;
        boolean typed = text.length() >= Keys.AUTO_COMPLETE_THRESHOLD;
        if (mAirlineRequest) {
            // The code test upper-cases the text and the name test uses it as a prefix, so typing
            // ab matches the code AB or any name starting with ab. Binding both as parameters
            // keeps quotes in the text out of the SQL.
            callbacks = typed
                    ? new AppLoaderCallbacks(mAdapter, this, AIRLINES_WHERE_CLAUSE_ESCAPED,
                    new String[]{text, text}, null)
                    : new AppLoaderCallbacks(mAdapter, this);
        } else {
            // Three parameters, each bound to the same text, as the airport clause in Schema
            // expects.
            callbacks = typed
                    ? new AppLoaderCallbacks(mAdapter, this, Schema.Airports.AUTO_SUGGEST_WHERE_CLAUSE_ESCAPED,
                    new String[]{text, text, text}, null)
                    : new AppLoaderCallbacks(mAdapter, this, Schema.Airports.AUTO_SUGGEST_LOADER_SELECTION,
                    null, Schema.Airports.AUTO_SUGGEST_LOADER_SORT_ORDER);
        }
        // Restarting with the same id drops the load for the previous text, so only the latest
        // text fills the list.
        getSupportLoaderManager().restartLoader(
                mAirlineRequest ? AppLoaderCallbacks.AIRLINES : AppLoaderCallbacks.AIRPORTS_LIMITED, null, callbacks);
    }

    /**
     * Makes the airport the most recent one: the other recent airports move down one rank.
     */
    private void raiseRecentRanking(String airportCode) {
        // These writes go straight to the database rather than through the provider, so the change
        // is announced by hand below.
        DatabaseHelper helper = new DatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Ranks are shifted first and the chosen airport is set afterwards; in the other order it
        // would end at 2. For example, with A at 1, B at 2 and a new pick X at 0, the result is X
        // 1, A 2, B 3. Rank 0 marks an airport that is not recent, and it stays 0.
        db.execSQL("update " + Schema.Airports.TABLE_NAME + " set " + Schema.Airports.KEY_RECENT_RANKING
                + " = " + Schema.Airports.KEY_RECENT_RANKING + " + 1 where "
                + Schema.Airports.KEY_RECENT_RANKING + " != 0");
        db.execSQL("update " + Schema.Airports.TABLE_NAME + " set " + Schema.Airports.KEY_RECENT_RANKING
                + " = 1 where " + Schema.Airports.KEY_CODE + " = ?", new Object[]{airportCode});
        helper.close();
        // Notifying the airports URI makes open airport cursors, such as the suggestion list,
        // reload.
        getContentResolver().notifyChange(Schema.Airports.CONTENT_URI, null);
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed so leading or trailing spaces neither count toward the threshold
            // nor enter the query.
            loadMatches(s.toString().trim());
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For a cursor adapter, getItem returns the shared cursor moved to that position.
            Cursor cursor = (Cursor) mAdapter.getItem(position);
            Intent data = new Intent();
            if (mAirlineRequest) {
                data.putExtra(Keys.EDGE_CARRIER_FS_CODE,
                        cursor.getString(cursor.getColumnIndexOrThrow(Schema.Airlines.KEY_CODE)));
                data.putExtra(Keys.EDGE_CARRIER_NAME,
                        cursor.getString(cursor.getColumnIndexOrThrow(Schema.Airlines.KEY_NAME)));
            } else {
                data.putExtras(Utils.airportExtras(cursor));
                // The ranking is raised before finishing, using the code that Utils.airportExtras
                // put into the extras.
                raiseRecentRanking(data.getStringExtra(Keys.AIRPORT_FS_CODE));
            }
            setResult(RESULT_OK, data);
            finish();
        }
    };
}
