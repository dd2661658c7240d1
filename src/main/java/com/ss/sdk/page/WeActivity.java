/*
 * Shows a weather card built from a WeatherInfo parcelable under "weather_data", and finishes at
 * once when the extra is missing. It picks background and icon images by keywords in the weather
 * text, fills the text fields, and reveals the close button after three seconds. An interstitial
 * is requested on create with false. Pressing close stops the native ad, hides the layout, and
 * requests an interstitial with true. The last show time is stored in preferences, and the back
 * key is ignored.
 */
package com.ss.sdk.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavia.app.ad.view.NativeAdContainer;
import com.ss.sdk.R;
import com.ss.sdk.databinding.SceneWtDialogBinding;

import scene.SceneContext;

import weather.WeatherInfo;

public class WeActivity extends AbsActivity {

    private SceneWtDialogBinding mBinding;

    @Override
    protected boolean isSceneEnabled() {
        return SceneContext.getInstance().getConfig().isWeatherEnabled();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = SceneWtDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        WeatherInfo info = getIntent().getParcelableExtra("weather_data");
        if (info == null) {
            // Nothing else on the page can be filled without weather data, so the activity
            // finishes straight away.
            finish();
            return;
        }
        View view = mBinding.sceneAdView.inflateContent(R.layout.scene_wt_content);
        ImageView backgroundView = view.findViewById(R.id.background);
        ImageView weatherIconView = view.findViewById(R.id.weather_icon);
        // The first match wins: text containing both "云" and "雨" gets the cloud images, and text
        // matching none of the keywords gets the sun images.
        if (info.weather.contains("云")) {
            backgroundView.setImageResource(R.drawable.scene_weather_cloud_bg);
            weatherIconView.setImageResource(R.drawable.scene_weather_cloud);
        } else if (info.weather.contains("雪")) {
            backgroundView.setImageResource(R.drawable.scene_weather_snow_bg);
            weatherIconView.setImageResource(R.drawable.scene_weather_snow);
        } else if (info.weather.contains("雨")) {
            backgroundView.setImageResource(R.drawable.scene_weather_rain_bg);
            weatherIconView.setImageResource(R.drawable.scene_weather_rain);
        } else {
            backgroundView.setImageResource(R.drawable.scene_weather_sun_bg);
            weatherIconView.setImageResource(R.drawable.scene_weather_sun);
        }
        TextView temperatureTextView = view.findViewById(R.id.temperature);
        // Appends a degree sign; for example, 25 becomes "25°".
        temperatureTextView.setText(info.temperature + "°");
        TextView cityTextView = view.findViewById(R.id.city);
        cityTextView.setText(info.city);
        TextView weatherTextView = view.findViewById(R.id.weather);
        weatherTextView.setText(info.weather);
        TextView windTextView = view.findViewById(R.id.wind);
        windTextView.setText(info.windDirection + "风");
        TextView windPowerTextView = view.findViewById(R.id.wind_power);
        windPowerTextView.setText("风力" + info.windPower + "级");
        TextView humidityTextView = view.findViewById(R.id.humidity);
        humidityTextView.setText("空气湿度 " + info.humidity);

        // The close button becomes visible 3000 ms after creation.
        mBinding.close.postDelayed(() -> mBinding.close.setVisibility(View.VISIBLE), 3000);
        mBinding.close.setOnClickListener(closeButton -> {
            stopShowNativeAd();
            // Hides the whole layout instead of finishing, before the interstitial request.
            mBinding.getRoot().setVisibility(View.GONE);
            loadAndShowInterstitial(true);
        });

        /**
         * 插屏广告
         */
        loadAndShowInterstitial(false);
        // 更新天气场景上次显示时间
        SceneContext.getInstance().putPref("scene_k_weatherlastime", System.currentTimeMillis());
    }

    @Override
    protected NativeAdContainer getNativeAdContainer() {
        return mBinding.sceneAdView;
    }

    /**
     * The back key is ignored, so close is the only control that dismisses the card.
     */
    @Override
    public void onBackPressed() {
        // no-ops
    }
}
