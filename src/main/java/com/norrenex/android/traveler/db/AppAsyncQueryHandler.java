/*
 * Runs content resolver queries and deletes asynchronously through the platform AsyncQueryHandler
 * and forwards each completion to an optional QueryListener. Queries pass on only the result
 * cursor and deletes pass on nothing, so the token, cookie and deleted-row count are dropped.
 */
package com.norrenex.android.traveler.db;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

public class AppAsyncQueryHandler extends AsyncQueryHandler {
    private QueryListener mQueryListener;

    public interface QueryListener {
        void onQueryComplete(Cursor c);

        void onDeleteComplete();
    }

    /**
     * With no listener, completions arrive and are ignored.
     */
    public AppAsyncQueryHandler(Context context) {
        super(context.getContentResolver());
    }

    public AppAsyncQueryHandler(Context context, QueryListener queryListener) {
        super(context.getContentResolver());
        mQueryListener = queryListener;
    }

    // Override onQueryComplete to get called back with results
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor c) {
        if (mQueryListener != null) {
            mQueryListener.onQueryComplete(c);
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        if (mQueryListener != null) {
            mQueryListener.onDeleteComplete();
        }
    }

}
