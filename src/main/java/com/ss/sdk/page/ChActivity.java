/*
 * Full-screen charging page that shows the battery level, charge progress steps, the current date
 * and time, and a splash ad over the content. onCreate inflates the binding and registers one
 * receiver for time and battery broadcasts. It also stores the current time under a preference key
 * and starts the splash ad; each new intent starts the splash ad again. The receiver switches
 * between a charging view, whose animated step depends on the level, and a finished view. The
 * finished view shows how long charging lasted and how many percent it added, using the start and
 * end fields kept here.
 */
package com.ss.sdk.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.app.ad.view.AdContainerView;
import com.ss.sdk.R;
import com.ss.sdk.databinding.SceneCgBinding;

import adcore.AdLoadListener;
import adcore.AdManager;
import adcore.AdRequest;

import adsupport.AdEventListener;
import adsupport.SplashLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import scene.SceneCallback;
import scene.SceneContext;
import scene.SceneTools;

public class ChActivity extends AbsActivity implements SceneCallback {

    private SceneCgBinding mBinding;
    /**
     * Elapsed-realtime start of charging and the level then; 0 means no charging broadcast has
     * been seen. Never reset, so later charges are measured from the first one.
     */
    private long mStartTime = 0;
    private int mStartLevel = 0;
    /**
     * End of charging and the level then, set by the first non-charging broadcast after charging
     * and cleared to 0 whenever charging is reported again.
     */
    private long mEndTime = 0;
    private int mEndLevel = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out behind the status and navigation bars and hides the navigation bar;
        // with the sticky immersive flag the bar hides again after the user swipes it in.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT); // 透明
        }

        mBinding = SceneCgBinding.inflate(getLayoutInflater());
        // Going through the base setContentView also runs the preloadAds hook.
        setContentView(mBinding.getRoot());
        mBinding.slideLayout.start();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away and the page fills in without waiting.
        registerReceiver(mBatteryReceiver, filter);

        // Draws the clock now, since ACTION_TIME_TICK only arrives at the next minute.
        updateTime();

        SceneContext.getInstance().putPref("scene_k_schargelst", System.currentTimeMillis());

        loadAndShowBaiduSplash();

    }

    @NonNull
    @Override
    protected AdContainerView getNativeAdContainer() {
        // Native ads rotate inside the binding's sceneAdView, so this needs mBinding, which
        // onCreate sets before onStart first calls it.
        return mBinding.sceneAdView;
    }

    @Override
    protected boolean isSceneEnabled() {
        return SceneContext.getInstance().getConfig().isSceneEnabled();
    }

    /**
     * Not calling super means the back key never closes the page.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBatteryReceiver);
        AdManager.getInstance().release(SceneContext.getInstance().getConfig().getBaiduSplashPosId());
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A relaunch while the page exists loads a new splash ad.
        loadAndShowBaiduSplash();
    }

    private void loadAndShowBaiduSplash() {
        // Preloads the Baidu splash that onError falls back to; this runs even when no charge
        // splash position is configured.
        SplashLoader.preload(this, SceneContext.getInstance().getConfig().getBaiduSplashPosId());

        String splashPosId = SceneContext.getInstance().getConfig().getChargeSplashPosId();
        // Without a charge splash position nothing more is loaded or shown.
        if (TextUtils.isEmpty(splashPosId)) {
            return;
        }

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Asks for the full screen in both directions, each side converted with pxToDp.
        AdRequest request = new AdRequest.AdRequestBuilder()
                .setPosId(splashPosId)
                .setWidth(SceneTools.pxToDp(getApplicationContext(), outMetrics.widthPixels))
                .setHeight(SceneTools.pxToDp(getApplicationContext(), outMetrics.heightPixels))
                .build();
        AdManager.getInstance().load(ChActivity.this, request, new AdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                // Skips showing when the load finishes after the page has started closing.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                AdManager.getInstance().show(
                        ChActivity.this,
                        mBinding.adContainer,
                        splashPosId,
                        new AdEventListener() {
                            @Override
                            public void onAdShown(String posId) {
                                super.onAdShown(posId);
                                SceneContext.getInstance().trackEvent("charge_baidu_splash_show");
                            }

                            @Override
                            public void onAdClosed(String posId) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                // Clearing the container after close or failure removes the splash
                                // so the charging screen underneath shows again.
                                mBinding.adContainer.removeAllViews();
                            }

                            @Override
                            public void onAdFailed(String posId) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                mBinding.adContainer.removeAllViews();
                            }
                        }
                );
            }

            @Override
            public void onError(String sid) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Falls back to the preloaded Baidu splash when the charge splash fails to load.
                SplashLoader.show(
                        ChActivity.this,
                        SceneContext.getInstance().getConfig().getBaiduSplashPosId(),
                        null
                );
            }
        });
    }

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing extra counts as level 0; the level is shown as text and as a 0 to 1
                // fraction, so 57 gives "57%" and 0.57.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                mBinding.batteryLevel.setText(level + "%");
                mBinding.batteryProgress.setProgress(level / 100f);

                boolean charging = false;
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, so the page keeps the charging view while the
                // battery is reported full.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                    charging = true;
                }

                if (charging) {
                    // The level picks the active step: 95 and above runs step 3, 80 to 94 step 2,
                    // and below 80 step 1, with the two dots animated to match.
                    if (level >= 95) {
                        mBinding.loadingDot1.startAnimation();
                        mBinding.loadingDot2.stopAnimation();

                        mBinding.step1Loading.stopLoading();
                        mBinding.step2Loading.stopLoading();
                        mBinding.step3Loading.startLoading();
                    } else if (level >= 80) {
                        mBinding.loadingDot1.startAnimation();
                        mBinding.loadingDot2.stopAnimation();

                        mBinding.step1Loading.stopLoading();
                        mBinding.step2Loading.startLoading();
                        mBinding.step3Loading.stopLoading();
                    } else {
                        mBinding.loadingDot1.stopAnimation();
                        mBinding.loadingDot2.startAnimation();

                        mBinding.step1Loading.startLoading();
                        mBinding.step2Loading.stopLoading();
                        mBinding.step3Loading.stopLoading();
                    }

                    mBinding.batteryTip.setText(R.string.scene_charging);
                    mBinding.batteryLight.setVisibility(View.VISIBLE);
                    mBinding.chargeStepGroup.setVisibility(View.VISIBLE);
                    mBinding.chargeStatsGroup.setVisibility(View.GONE);

                    // Only the first charging broadcast records the start; later ones keep it.
                    if (mStartTime == 0) {
                        mStartTime = SystemClock.elapsedRealtime();
                        mStartLevel = level;
                    }
                    // Charging again clears the end, so the next unplug records a new end time and
                    // level.
                    mEndTime = 0;
                } else {
                    mBinding.loadingDot1.startAnimation();
                    mBinding.loadingDot2.startAnimation();

                    mBinding.step1Loading.stopLoading();
                    mBinding.step2Loading.stopLoading();
                    mBinding.step3Loading.stopLoading();

                    mBinding.batteryTip.setText(R.string.scene_charge_finish);
                    mBinding.batteryLight.setVisibility(View.GONE);
                    mBinding.chargeStepGroup.setVisibility(View.GONE);
                    mBinding.chargeStatsGroup.setVisibility(View.VISIBLE);

                    // Unplugged without any charging broadcast having been seen, so there is
                    // nothing to measure.
                    if (mStartTime == 0) {
                        mBinding.chargeDuration.setText("--");
                        mBinding.chargeTotal.setText("--");
                    } else {
                        // The first broadcast after unplugging fixes the end of charging, so the
                        // stats stay put while the battery discharges.
                        if (mEndTime == 0) {
                            mEndTime = SystemClock.elapsedRealtime();
                            mEndLevel = level;
                        }
                        // For example a start of 100000 ms and an end of 1054000 ms give 954000
                        // ms, which is 954 s and shows as 15:54.
                        long duration = mEndTime - mStartTime;
                        mBinding.chargeDuration.setText(formatDuration(duration / 1000));
                        // Level gained while charging, clamped at 0. No gain shows "--".
                        int percent = Math.max(mEndLevel - mStartLevel, 0);
                        mBinding.chargeTotal.setText(percent > 0 ? String.valueOf(percent) : "--");
                    }
                }
            } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) || Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                updateTime();
            }
        }
    };

    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weeks = getResources().getStringArray(R.array.scene_week_chinese);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so index - 1 expects the array to list the
        // seven days starting with Sunday.
        String weekday = weeks[index - 1];

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        // The date is formatted with a fixed pattern, and the weekday name is appended after two
        // spaces.
        mBinding.date.setText(format.format(calendar.getTime()) + "  " + weekday);
        format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // HH gives a 24-hour clock with two-digit hours and minutes.
        mBinding.time.setText(format.format(calendar.getTime()));
    }

    /**
     * Formats whole seconds as mm:ss with zero padding; minutes are not capped at 59, so 3725 s
     * gives 62:05.
     */
    private String formatDuration(long seconds) {
        StringBuilder builder = new StringBuilder();
        int minute = (int) (seconds / 60);
        int second = (int) (seconds % 60);
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        return builder.toString();
    }
}
