/*
 * Feeds a ResourceCursorAdapter from CursorLoaders. onCreateLoader maps a loader id to a Schema
 * content URI, onLoadFinished swaps the result into the adapter and reports its row count to the
 * hosting activity, and onLoaderReset clears the adapter. The selection, its arguments and the
 * sort order are fixed at construction, so every loader these callbacks create uses them whatever
 * its id.
 */
package com.norrenex.android.traveler.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.cursoradapter.widget.ResourceCursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.norrenex.android.traveler.app.BaseActivity;
import com.norrenex.android.traveler.utils.AutoCompleteFieldActivity;

public class AppLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    // Identifies a particular Loader being used in this component
    public static final int AIRPORTS = 0;
    public static final int AIRPORTS_LIMITED = 1;
    public static final int AIRLINES = 2;
    public static final int MY_FLIGHTS = 3;
    public static final int APP_CONTENT_BUNDLE = 4;

    private ResourceCursorAdapter mAdapter;
    private Context mContext;
    private String mSelection;
    private String[] mSelectionArgs;
    private String mSortOrder;

    /**
     * Null selection, arguments and sort order make each loader return every row and leave the
     * ordering to the provider.
     */
    public AppLoaderCallbacks(ResourceCursorAdapter adapter, Context context) {
        this(adapter, context, null, null, null);
    }

    public AppLoaderCallbacks(ResourceCursorAdapter adapter, Context context,
                              String selection, String[] selectionArgs, String sortOrder) {
        mAdapter = adapter;
        mContext = context;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri = null;

        // An id that matches none of the five constants leaves baseUri null.
        switch (id) {
            case APP_CONTENT_BUNDLE:
                baseUri = Schema.AppBundle.CONTENT_URI;
                break;
            case AIRPORTS_LIMITED:
                baseUri = Schema.Airports.CONTENT_URI_LIMITED;
                break;
            case AIRPORTS:
                baseUri = Schema.Airports.CONTENT_URI;
                break;
            case AIRLINES:
                baseUri = Schema.Airlines.CONTENT_URI;
                break;
            case MY_FLIGHTS:
                baseUri = Schema.MyFlights.CONTENT_URI;
                break;
        }

        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        // A null projection asks for all columns.
        return new CursorLoader(mContext,
                baseUri,
                null,
                mSelection,
                mSelectionArgs,
                mSortOrder);
    }

    /**
     * Called after each load completes, including reloads when the observed data changes. The
     * count goes to the context if it is a BaseActivity, otherwise to it if it is an
     * AutoCompleteFieldActivity, and to nobody for any other context.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // changeCursor closes the cursor the adapter held before, so that old cursor must not be
        // used afterwards.
        mAdapter.changeCursor(cursor);

        // Report the loaded row count back to the hosting activity
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).appLoaderCallback(cursor.getCount());
        } else if (mContext instanceof AutoCompleteFieldActivity) {
            ((AutoCompleteFieldActivity) mContext).appLoaderCallback(cursor.getCount());
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's cursor when the loader discards its data, leaving the adapter
        // with no rows.
        mAdapter.changeCursor(null);
    }
}
