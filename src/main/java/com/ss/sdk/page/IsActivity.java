/*
 * Shows an installed package, named by the "pkg" extra, with its icon, label and the label and
 * description of each permission it requests. It offers three buttons: launch the app, open its
 * system settings page, or close. A splash ad is shown over the page. handleIntent runs on create
 * and on every new intent, and each run is followed by a fresh splash request. mPackage, set by
 * handleIntent, is the shared state read by the click handler and the permission list. The splash
 * flow preloads the config splash id, then loads a screen-sized ad for the configured position id,
 * and falls back to the preloaded splash when that load fails.
 */
package com.ss.sdk.page;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavia.app.ad.view.NativeAdContainer;
import com.ss.sdk.R;
import com.ss.sdk.databinding.SceneInsBinding;

import ads.AdListener;
import ads.AdManager;
import ads.AdRequest;

import splash.SplashCallback;
import splash.SplashHelper;

import scene.SceneContext;
import scene.SceneListener;
import scene.SceneTools;

/**
 * 安装成功
 */
public class IsActivity extends AbsActivity implements SceneListener, View.OnClickListener {
    /**
     * Intent extra key for the package name; it is read again on every new intent.
     */
    public static final String KEY_PKG = "pkg";
    private SceneInsBinding mBinding;

    /**
     * Set by handleIntent and read by onClick and updatePermissionContent, so it always refers to
     * the latest intent.
     */
    private String mPackage;

    /**
     * Body text for a permission description: 13sp and grey, with no layout params, so addView
     * gives it the parent's default params.
     */
    private TextView getContentTextView(String content) {
        TextView textView = new TextView(this);
        textView.setText(content);
        textView.setTextSize(13f);
        textView.setTextColor(ContextCompat.getColor(this, R.color.scene_text_grey));
        return textView;
    }

    /**
     * Heading for a permission: 15sp and black, with raw 15px top and bottom margins (not dp),
     * which separate one permission entry from the next.
     */
    private TextView getTitleTextView(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(15f);
        textView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 15;
        layoutParams.bottomMargin = 15;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Any lookup failure is printed and swallowed, so a package that is not installed leaves the
     * previous icon, name and permission list on screen.
     */
    private void handleIntent(Intent intent) {
        mPackage = intent.getStringExtra(KEY_PKG);
        try {
            PackageManager packageManager = getPackageManager();
            // Throws NameNotFoundException for a package that is not installed, which skips the
            // icon, the label and the permission refresh below.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mPackage, 0);
            mBinding.icon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            mBinding.name.setText(applicationInfo.loadLabel(packageManager).toString());

            // Reached only when the application info lookup succeeded.
            updatePermissionContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isSceneEnabled() {
        return SceneContext.getInstance().getConfig().isInstallEnabled();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the new package rather than
        // the one from onCreate.
        setIntent(intent);
        handleIntent(intent);
        loadAndShowBaiduSplash();
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.open) {
            // 看有无安装应用
            try {
                PackageManager packageManager = getPackageManager();
                // Returns null when the package has no launchable activity; nothing is started
                // then, but the page still finishes below.
                Intent intent = packageManager.getLaunchIntentForPackage(mPackage);
                if (intent != null) {
                    // The launch happens outside this activity's task, so NEW_TASK makes the
                    // target app start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier
                    // PendingIntent has its extras replaced by this launch intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ignored) {
            }
            // Runs whether the launch succeeded, failed or was skipped.
            finish();
        } else if (view == mBinding.permissionManage) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI selects that one app's details screen in system settings.
                intent.setData(Uri.parse("package:" + mPackage));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == mBinding.close) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置顶层布局不被状态栏挤占
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The light status bar flag exists from API 23; it turns status bar icons dark so they
        // stay visible over the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏背景为黑色字体
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mBinding = SceneInsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.permissionManage.setOnClickListener(this);
        mBinding.open.setOnClickListener(this);
        mBinding.close.setOnClickListener(this);
        // Must follow the inflate, because handleIntent writes into mBinding views.
        handleIntent(getIntent());
        // Stores the time of this showing under the scene's preference key.
        SceneContext.getInstance().putPref("scene_k_sinstallst", System.currentTimeMillis());
        loadAndShowBaiduSplash();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad loaded under the config splash id before the activity is torn down.
        AdManager.getInstance().destroy(SceneContext.getInstance().getConfig().getSplashId());
        super.onDestroy();
    }

    @Override
    @NonNull
    protected NativeAdContainer getNativeAdContainer() {
        return mBinding.sceneAdView;
    }

    private void loadAndShowBaiduSplash() {
        // The fallback splash is preloaded every time, even when a position id is set, so onError
        // below has something to show.
        SplashHelper.preload(this, SceneContext.getInstance().getConfig().getSplashId());
        String posId = SceneContext.getInstance().getConfig().getSplashPosId();
        // A null or empty position id stops the flow here, leaving only the preload.
        if (TextUtils.isEmpty(posId)) {
            // 无百度开屏广告
        } else {
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The request size is the full display size in pixels, converted through
            // SceneTools.pxToDp.
            AdRequest adRequest = new AdRequest.AdRequestBuilder()
                    .setSlotId(posId)
                    .setWidth(SceneTools.pxToDp(getApplicationContext(), displayMetrics.widthPixels))
                    .setHeight(SceneTools.pxToDp(getApplicationContext(), displayMetrics.heightPixels))
                    .build();
            AdManager.getInstance().load(this, adRequest, new AdListener() {
                @Override
                public void onAdLoaded(String sid) {
                    // The load callback can arrive after the page is closing, so showing into a
                    // dead activity's container is skipped.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    AdManager.getInstance().show(IsActivity.this,
                            mBinding.adContainer,
                            posId,
                            new SplashCallback() {

                                @Override
                                public void onAdClose(String sid) {
                                    if (isFinishing() || isDestroyed()) {
                                        // no-ops
                                    } else {
                                        // Removes the ad's views from adContainer once the ad
                                        // closes.
                                        mBinding.adContainer.removeAllViews();
                                    }
                                }

                                @Override
                                public void onAdFailed(String sid) {
                                    if (isFinishing() || isDestroyed()) {
                                        // no-ops
                                    } else {
                                        mBinding.adContainer.removeAllViews();
                                    }
                                }

                                @Override
                                public void onAdShown(String sid) {
                                    super.onAdShown(sid);
                                    SceneContext.getInstance().trackEvent("install_baidu_splash_show");
                                }
                            });
                }

                @Override
                public void onError(String sid) {
                    if (isFinishing() || isDestroyed()) {
                        // no-ops
                    } else {
                        // On load error the preloaded splash is shown instead, with no callback.
                        SplashHelper.show(IsActivity.this, SceneContext.getInstance().getConfig().getSplashId(), null);
                    }
                }
            });
        }
    }

    /**
     * Clears the list first so repeated intents don't append duplicates, then adds a title and
     * description pair for each requested permission. A permission the system doesn't know is
     * skipped with a printed stack trace, and a null description becomes empty text.
     */
    private void updatePermissionContent() {
        mBinding.permissionLayout.removeAllViews();
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mPackage, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // The array is null when the app requests no permissions, and the list then stays
            // empty.
            if (requestedPermissions == null) {
                return;
            }
            for (String permission : requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                    mBinding.permissionLayout.addView(getTitleTextView(permissionInfo.loadLabel(packageManager).toString()));
                    CharSequence description = permissionInfo.loadDescription(packageManager);
                    mBinding.permissionLayout.addView(getContentTextView(description != null ? description.toString() : ""));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
