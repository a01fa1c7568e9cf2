// Stand-in for the ad SDK entry: a plain stand-in that lets the project's code run. Every ad loads at once and shows
// a plain placeholder view tagged "ad"; the listener is called through posts to the main looper, in a real SDK's order.
package com.cssky.adadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cssky.adadapter.listener.BannerAdListener;
import com.cssky.adadapter.listener.IntersAdListener;
import com.cssky.adadapter.listener.NativeAdListener;
import com.cssky.adadapter.listener.RewardAdListener;
import com.cssky.adadapter.listener.SplashAdListener;
import com.cssky.adadapter.model.AdEcpmInfo;

import java.util.UUID;

public final class CsAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    private CsAdSdk() {}

    public static void init(Context context, String appId, Runnable onInit) {
        initialized = true;
        MAIN.post(onInit);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void showSplash(Activity activity, String placementId, ViewGroup container, SplashAdListener listener) {
        AdEcpmInfo info = info(AdType.SPLASH, placementId);
        View ad = placeholder(activity);
        ad.setOnClickListener(v -> listener.onAdClick(info));
        post(() -> listener.onLoadSuccess(info),
                () -> { fill(container, ad); listener.onShowSuccess(info); },
                () -> { container.removeView(ad); listener.onAdClose(0, info); });
    }

    public static void showNative(Activity activity, String placementId, ViewGroup container, NativeAdListener listener) {
        AdEcpmInfo info = info(AdType.NATIVE, placementId);
        String transId = newId();
        View ad = placeholder(activity);
        ad.setOnClickListener(v -> listener.onAdClick(info, transId));
        post(() -> { fill(container, ad); listener.onAdShow(info, transId); });
    }

    public static void showBanner(Activity activity, String placementId, ViewGroup container, BannerAdListener listener) {
        AdEcpmInfo info = info(AdType.BANNER, placementId);
        String transId = newId();
        View ad = placeholder(activity);
        ad.setOnClickListener(v -> listener.onAdClick(info, transId));
        post(() -> { fill(container, ad); listener.onAdShow(info, transId); });
    }

    public static void showInters(Activity activity, String placementId, IntersAdListener listener) {
        AdEcpmInfo info = info(AdType.INTERS, placementId);
        String transId = newId();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View ad = placeholder(activity);
        ad.setOnClickListener(v -> listener.onAdClick(info, transId));
        post(() -> { decor.addView(ad, -1, -1); listener.onAdShow(info, transId); },
                () -> { decor.removeView(ad); listener.onAdClose(info, transId); });
    }

    public static void showReward(Activity activity, String placementId, RewardAdListener listener) {
        AdEcpmInfo info = info(AdType.REWARD, placementId);
        String transId = newId();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View ad = placeholder(activity);
        ad.setOnClickListener(v -> listener.onAdClick(info, transId));
        post(() -> { decor.addView(ad, -1, -1); listener.onAdShow(info, transId); },
                () -> listener.onVideoComplete(info, transId),
                () -> listener.onReward(info, transId, true, 0, new Bundle()),
                () -> { decor.removeView(ad); listener.onAdClose(info, transId); });
    }

    // Ads load at once, so there is nothing to fetch ahead.
    public static void preloadReward(Activity activity, String placementId) {}

    public static void preloadInters(Activity activity, String placementId) {}

    private static AdEcpmInfo info(AdType type, String placementId) {
        AdEcpmInfo info = new AdEcpmInfo();
        info.setAdType(type.id);
        info.setPlacementId(placementId);
        info.setRequestId(newId());
        info.setEcpm("100");
        return info;
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    private static View placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTag("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.GRAY);
        return ad;
    }

    private static void fill(ViewGroup container, View ad) {
        container.removeAllViews();
        container.addView(ad);
    }

    private static void post(Runnable... steps) {
        for (Runnable step : steps) MAIN.post(step);
    }
}
