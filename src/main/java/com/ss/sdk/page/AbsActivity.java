/*
 * Base activity for the scene pages that rotates native ads and handles interstitial ads around
 * the activity lifecycle. onStart runs mShowAdRunnable at once, which fetches a native ad for the
 * configured position and shows it in the subclass's container. When the ad is shown or fails,
 * doShowNextDelayed schedules the next fetch 5 seconds later; when no ad is ready, the runnable
 * retries itself after 3 seconds. All scheduling goes through mHandler on the main looper, and
 * onStop and onDestroy remove the pending callbacks. loadAndShowInterstitial shows a loaded
 * interstitial or loads one first, and the activity finishes when that ad closes or fails.
 */
package com.ss.sdk.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ak.AkManager;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.app.ad.view.AdContainerView;

import adcore.AdManager;
import adcore.AdRequest;
import adcore.DefaultAdListener;

import adsupport.AdEventListener;
import adsupport.LocationLoader;
import adsupport.LogUtil;

import scene.SceneContext;
import scene.SceneTools;

public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Main-thread handler that carries the native ad loop; onDestroy clears every callback and
     * message on it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * One step of the native ad loop; every repost first removes the pending copy, so at most one
     * run is queued.
     */
    private final Runnable mShowAdRunnable = new Runnable() {
        @Override
        public void run() {
            FunNativeAd nativeAd = LocationLoader.create(
                            SceneContext.getInstance().getConfig().getNativeAdPosId())
                    .fetch(getApplicationContext());
            if (nativeAd != null) {
                // Shown and failed both lead to the next scheduled fetch, so a failed show does
                // not end the loop.
                getNativeAdContainer().showAd(nativeAd, new AdEventListener() {
                    @Override
                    public void onAdShown(String posId) {
                        doShowNextDelayed();
                    }

                    @Override
                    public void onAdFailed(String posId) {
                        doShowNextDelayed();
                    }
                });
            } else {
                // No ad ready yet: poll again after 3000 ms, replacing any run already queued.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    @NonNull
    protected abstract AdContainerView getNativeAdContainer();

    protected abstract boolean isSceneEnabled();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start_from is read from the launching intent; when the extra is absent the log shows
        // null.
        LogUtil.log(this.getClass().getSimpleName() + " onCreate from " + getIntent().getStringExtra("start_from"));
        AkManager.init(null);
        SceneContext.getInstance().trackEvent("outer_scene_show");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtil.log(this.getClass().getSimpleName() + " onNewIntent from " + intent.getStringExtra("start_from"));
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial and charge splash positions held by AdManager; ChActivity
        // releases its Baidu splash position in its own onDestroy.
        AdManager.getInstance().release(getInterstitialSid());
        AdManager.getInstance().release(SceneContext.getInstance().getConfig().getChargeSplashPosId());
        // A null token removes every pending callback and message, which stops the native ad loop
        // and any retry.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private String getInterstitialSid() {
        return SceneContext.getInstance().getConfig().getInterstitialPosId();
    }

    /**
     * Schedules the next native ad 5000 ms later, only while ads and native ads are enabled and
     * the activity is at least STARTED; otherwise the loop ends until onStart restarts it.
     */
    public void doShowNextDelayed() {
        if (!SceneContext.getInstance().getConfig().isAdEnabled()) {
            return;
        }

        if (!SceneContext.getInstance().getConfig().isNativeAdEnabled()) {
            return;
        }

        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mHandler.removeCallbacks(mShowAdRunnable);
            mHandler.postDelayed(mShowAdRunnable, 5000);
        }
    }

    protected void loadAndShowInterstitial(boolean showAd) {
        // With ads disabled, a call that wanted an ad shown just closes the page; a call with
        // showAd false still loads.
        if (!SceneContext.getInstance().getConfig().isAdEnabled() && showAd) {
            finish();
            return;
        }

        // A ready interstitial is shown at once; otherwise one is loaded and, when showAd is set,
        // shown as soon as it arrives.
        if (showAd && AdManager.getInstance().isLoaded(getInterstitialSid())) {
            showInterstitialAd();
        } else {
            int screenW = getResources().getDisplayMetrics().widthPixels;
            // Width is 80% of the value pxToDp returns for the screen width, truncated to int; if
            // that value is 360, the request asks for 288.
            int width = (int) (SceneTools.pxToDp(getApplicationContext(), screenW) * 0.8);
            AdRequest request = new AdRequest.AdRequestBuilder()
                    .setPosId(getInterstitialSid())
                    .setWidth(width)
                    .build();
            AdManager.getInstance().load(AbsActivity.this, request, new DefaultAdListener() {
                @Override
                public void onAdLoaded(String posId) {
                    // Load callbacks can arrive after the page started closing; these checks keep
                    // a finishing activity from showing an ad.
                    if (showAd && !isFinishing() && !isDestroyed()) {
                        showInterstitialAd();
                    }
                }

                @Override
                public void onError(String posId) {
                    // A failed load closes the page only when the caller wanted an ad shown.
                    if (showAd && !isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Whether the interstitial closes or fails, the activity finishes afterwards.
     */
    private void showInterstitialAd() {
        AdManager.getInstance().show(
                AbsActivity.this,
                null,
                getInterstitialSid(),
                new AdEventListener() {
                    @Override
                    public void onAdClosed(String posId) {
                        finish();
                    }

                    @Override
                    public void onAdFailed(String posId) {
                        finish();
                    }
                }
        );
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Both overridden setContentView overloads call preloadAds after the view is set, so
        // overrides can use the layout's views.
        preloadAds();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        preloadAds();
    }

    /**
     * Empty hook for subclasses; runs once per call to either overridden setContentView.
     */
    protected void preloadAds() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the native ad loop each time the page becomes visible; onStop cancels it.
        startShowNativeAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopShowNativeAd();
    }

    protected void startShowNativeAd() {
        if (!SceneContext.getInstance().getConfig().isAdEnabled()) {
            return;
        }

        if (!isSceneEnabled()) {
            return;
        }

        mHandler.removeCallbacks(mShowAdRunnable);
        // Runs the first step synchronously instead of waiting, after clearing any queued run.
        mShowAdRunnable.run();
    }

    protected void stopShowNativeAd() {
        mHandler.removeCallbacks(mShowAdRunnable);
    }
}
