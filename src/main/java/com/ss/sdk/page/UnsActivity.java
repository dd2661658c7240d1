/*
 * For the package in the "pkg" extra, shows its name and icon from SdkInitializer.getAppInfo
 * together with a "trash" size that is a random figure, cached per package. It counts down four
 * seconds on the action button; then, or on a tap, it switches to a cleaning view whose GIF is
 * replaced by a finish message after 2.5 s. The close button shows a splash ad and finishes once
 * that ad closes or fails, while the back key is ignored. mTrashDataMap keeps the figure stable
 * across repeated intents for the same package. At most one countdown runs, because each refresh
 * and onDestroy cancel the previous one.
 */
package com.ss.sdk.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milavia.app.ad.view.NativeAdContainer;
import com.ss.sdk.R;
import com.ss.sdk.databinding.SceneUninsBinding;

import ads.AdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import sdkinit.SdkInitializer;

import splash.SplashCallback;
import splash.SplashHelper;

import scene.SceneContext;

public class UnsActivity extends AbsActivity {
    public static final String KEY_PKG = "pkg";
    private SceneUninsBinding mBinding;
    private CountDownTimer mCountDownTimer;
    private String mPackage;
    /**
     * Package to displayed size text; it lives only as long as this activity instance.
     */
    private final Map<String, String> mTrashDataMap = new HashMap<>();

    @Override
    protected boolean isSceneEnabled() {
        return SceneContext.getInstance().getConfig().isUninstallEnabled();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = SceneUninsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.close.setOnClickListener(view -> {
            SplashHelper.show(
                    UnsActivity.this,
                    SceneContext.getInstance().getConfig().getSplashId(),
                    new SplashCallback() {
                        @Override
                        public void onAdClose(String sid) {
                            super.onAdClose(sid);
                            finish();
                        }

                        @Override
                        public void onAdFailed(String sid) {
                            super.onAdFailed(sid);
                            finish();
                        }
                    }
            );
        });
        // Warms Glide's cache with the GIF so showCleanLayout can display it without a cold
        // decode.
        Glide.with(this)
                .asGif()
                .load(R.drawable.scene_clean_animate)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        mPackage = intent.getStringExtra(KEY_PKG);
        updateUI();
    }

    /**
     * The back key is ignored, so the close button's splash flow is the way out.
     */
    @Override
    public void onBackPressed() {
        // no-ops
    }

    @NonNull
    @Override
    protected NativeAdContainer getNativeAdContainer() {
        return mBinding.sceneAdView;
    }

    @Override
    protected void preloadAds() {
        super.preloadAds();
        // Also preloads the splash ad that the close button shows.
        SplashHelper.preload(this, SceneContext.getInstance().getConfig().getSplashId());
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps the timer's onFinish from touching views after destruction.
        resetCountDownTimer();
        AdManager.getInstance().destroy(SceneContext.getInstance().getConfig().getSplashId());
        super.onDestroy();
    }

    private void updateUI() {
        mBinding.content.setVisibility(View.VISIBLE);
        mBinding.cleanGroup.setVisibility(View.GONE);

        // Fallback name when no app info is found; in that case the name gets no accent color.
        String name = "应用";
        SdkInitializer.AppInfo appInfo = SdkInitializer.getAppInfo(mPackage);
        boolean hasAppInfo = false;
        if (appInfo != null) {
            name = appInfo.name;
            mBinding.icon.setImageDrawable(appInfo.icon);
            hasAppInfo = true;
        }
        String trashData = mTrashDataMap.get(mPackage);
        if (TextUtils.isEmpty(trashData)) {
            // nextInt(500) gives 0–499, so the figure ranges from 10.0 to 59.9; for example, 237 /
            // 10f gives "23.7MB".
            trashData = (100 + new Random().nextInt(500)) / 10f + "MB";
            mTrashDataMap.put(mPackage, trashData);
        }
        final String trashSize = trashData;

        String text = getString(R.string.scene_uninstall_description, name, trashData);
        SpannableString spannableString = new SpannableString(text);
        if (hasAppInfo) {
            // The start index 4 is a fixed offset into the formatted text, so it depends on the
            // wording of scene_uninstall_description and must change with it.
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.scene_accent)),
                    4,
                    4 + name.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Colors trashSize's length of characters ending 8 characters before the end of the text;
        // for example, a 40-character text with "23.7MB" colors 26..32. This depends on the
        // resource's wording after the size.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.RED),
                text.length() - 8 - trashSize.length(),
                text.length() - 8,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.description.setText(spannableString);

        // A tap skips the rest of the countdown.
        mBinding.action.setOnClickListener(view -> {
            resetCountDownTimer();
            showCleanLayout(trashSize);
        });

        // Cancels the countdown from an earlier intent before a new one starts.
        resetCountDownTimer();

        // The first label is set by hand; onTick then shows whole seconds left, truncated, so for
        // example 2950 ms shows 2.
        mBinding.action.setText(getString(R.string.scene_clear_count_down, 4L));
        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onFinish() {
                showCleanLayout(trashSize);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.action.setText(getString(R.string.scene_clear_count_down, millisUntilFinished / 1000));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Safe to call repeatedly, because after a cancel the field is null.
     */
    private void resetCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void showCleanLayout(String trashSize) {
        mBinding.content.setVisibility(View.GONE);
        mBinding.cleanGroup.setVisibility(View.VISIBLE);
        // The cleaning view is inflated into the ad container's content area.
        View cleanView = mBinding.sceneAdView.inflateContent(R.layout.scene_unins_clean_view);
        ImageView cleanGifView = cleanView.findViewById(R.id.clean_gif);
        Glide.with(cleanGifView)
                .asGif()
                .load(R.drawable.scene_clean_animate)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .into(cleanGifView);

        TextView cleanTextView = cleanView.findViewById(R.id.clean_text);
        // Posted on the text view, so it runs on the UI thread 2500 ms later. Index 3 is a fixed
        // offset into scene_clear_finish where the size is colored.
        cleanTextView.postDelayed(() -> {
            cleanGifView.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.scene_clear_finish, trashSize));
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.scene_accent)),
                    3,
                    3 + trashSize.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            cleanTextView.setText(spannableString);
            cleanTextView.setVisibility(View.VISIBLE);
        }, 2500);
    }
}
