// Stand-in for the ad network's banner view (no ad network is served here). It takes the screen's
// ad fields as targeting when asked to load, and draws a plain banner showing that targeting.
package com.example.adnetwork;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AdView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<String, String> mTargeting;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void loadAd(Map<String, String> targeting) {
        mTargeting = new HashMap<>(targeting);
        setVisibility(VISIBLE);
        invalidate();
    }

    /** The targeting of the loaded ad, or null when none was loaded. */
    public Map<String, String> getTargeting() {
        return mTargeting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (mTargeting != null) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText("Ad: " + mTargeting, 8, getHeight() / 2f, mPaint);
        }
    }
}
