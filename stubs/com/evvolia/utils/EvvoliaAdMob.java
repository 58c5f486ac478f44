// Stand-in for the maker's AdMob ad service: no ads are fetched; each ad is a placeholder view on
// the activity (banner and middle ad in their sizes and gravity, the full ad over the screen) that
// shows and hides as asked.
package com.evvolia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class EvvoliaAdMob {
    private final Activity activity;
    public TextView bannerView;
    public TextView middleView;
    public TextView fullView;

    public EvvoliaAdMob(Activity activity) {
        this.activity = activity;
    }

    public void createBannerAd(AdSize size, int gravity, String adxUnitId, String unitId, int top, int screenHeight) {
        bannerView = placeholder("Banner ad", 0xFF1565C0, size.getWidth(), size.getHeight(), gravity);
    }

    public void createMiddleAd(AdSize size, int gravity, String adxUnitId, String unitId) {
        middleView = placeholder("Middle ad", 0xFF6A1B9A, size.getWidth(), size.getHeight(), gravity);
    }

    public void createFullAd(String adxUnitId, String unitId) {
        fullView = placeholder("Full ad", 0xFF37474F, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        fullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
    }

    public void bannerOnlyView(boolean show) {
        setShown(bannerView, show);
    }

    public void middleOnlyView(boolean show) {
        setShown(middleView, show);
    }

    public void fullOnlyView() {
        setShown(fullView, true);
    }

    public void admobsView(boolean banner, boolean middle, boolean full) {
        setShown(bannerView, banner);
        setShown(middleView, middle);
        setShown(fullView, full);
    }

    public void destroy() {
        for (View view : new View[] {bannerView, middleView, fullView}) {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    private TextView placeholder(String label, int color, int widthDp, int heightDp, int gravity) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        activity.addContentView(view, new FrameLayout.LayoutParams(px(widthDp, density), px(heightDp, density), gravity));
        return view;
    }

    private static int px(int dp, float density) {
        return dp < 0 ? dp : Math.round(dp * density);
    }

    private static void setShown(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
