package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad banner, which no reachable registry serves: a plain grey box of the ad's
 * size that says it stands for an ad. It loads nothing.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("Ad banner");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setWidth(Math.round(adSize.getWidth() * density));
        setHeight(Math.round(adSize.getHeight() * density));
    }

    public void loadAd(AdRequest adRequest) {
    }
}
