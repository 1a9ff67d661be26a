package com.norrenex.android.traveler.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a text field with a right (end) drawable: a touch released on the drawable
 * goes to onDrawableTouch; other touches are left to the view.
 */
public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {

    private final TextView mView;

    public RightDrawableOnTouchListener(TextView view) {
        mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable right = mView.getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= mView.getWidth() - mView.getTotalPaddingRight()) {
            return onDrawableTouch(event);
        }
        return false;
    }

    public abstract boolean onDrawableTouch(MotionEvent event);
}
