/*
 * Binds the scene_wt layout to typed fields for its fifteen required children: text views, two
 * plain Views, an ImageView, a Group and a SceneAdContainerView. inflate creates the tree from
 * R.layout.scene_wt and passes it to bind, which looks up each id in alphabetical order and throws
 * on the first one not found. Only when all fifteen are present does the private constructor run,
 * so a returned binding never has a null field. The root must be a ConstraintLayout, which getRoot
 * returns.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.milavia.app.ad.view.SceneAdContainerView;
import com.ss.sdk.R;

public final class SceneWtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView air;

  @NonNull
  public final TextView airLevel;

  @NonNull
  public final TextView airTip;

  /**
   * center and contentBg are typed as plain View, so any view class under those ids is accepted
   * without a cast error.
   */
  @NonNull
  public final View center;

  @NonNull
  public final View contentBg;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView pm;

  /**
   * Unlike the other scene bindings shown, the ad view here is a SceneAdContainerView; a view of
   * another class under scene_ad_view fails the cast in bind.
   */
  @NonNull
  public final SceneAdContainerView sceneAdView;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView weather;

  /**
   * A ConstraintLayout Group that applies its visibility to the views it references rather than
   * containing them.
   */
  @NonNull
  public final Group weatherGroup;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView wind;

  private SceneWtBinding(@NonNull ConstraintLayout rootView, @NonNull TextView air,
      @NonNull TextView airLevel, @NonNull TextView airTip, @NonNull View center,
      @NonNull View contentBg, @NonNull TextView date, @NonNull TextView location,
      @NonNull TextView pm, @NonNull SceneAdContainerView sceneAdView,
      @NonNull TextView temperature, @NonNull TextView time, @NonNull TextView weather,
      @NonNull Group weatherGroup, @NonNull ImageView weatherIcon, @NonNull TextView wind) {
    this.rootView = rootView;
    this.air = air;
    this.airLevel = airLevel;
    this.airTip = airTip;
    this.center = center;
    this.contentBg = contentBg;
    this.date = date;
    this.location = location;
    this.pm = pm;
    this.sceneAdView = sceneAdView;
    this.temperature = temperature;
    this.time = time;
    this.weather = weather;
    this.weatherGroup = weatherGroup;
    this.weatherIcon = weatherIcon;
    this.wind = wind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWtBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root is not attached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built for parent, but attachment is done below only on request;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.scene_wt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWtBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // Each step assigns id before its lookup; on a null result the break leaves id on that view,
    // so with several absent views only the first in this order is reported.
    missingId: {
      id = R.id.air;
      TextView air = rootView.findViewById(id);
      if (air == null) {
        break missingId;
      }

      id = R.id.air_level;
      TextView airLevel = rootView.findViewById(id);
      if (airLevel == null) {
        break missingId;
      }

      id = R.id.air_tip;
      TextView airTip = rootView.findViewById(id);
      if (airTip == null) {
        break missingId;
      }

      id = R.id.center;
      View center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = rootView.findViewById(id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.pm;
      TextView pm = rootView.findViewById(id);
      if (pm == null) {
        break missingId;
      }

      id = R.id.scene_ad_view;
      // The found view is cast to SceneAdContainerView, so a different view class here throws
      // ClassCastException rather than reaching the missing-view error.
      SceneAdContainerView sceneAdView = rootView.findViewById(id);
      if (sceneAdView == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = rootView.findViewById(id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_group;
      Group weatherGroup = rootView.findViewById(id);
      if (weatherGroup == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.wind;
      TextView wind = rootView.findViewById(id);
      if (wind == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a root that is not a
      // ConstraintLayout throws here and never earlier.
      return new SceneWtBinding((ConstraintLayout) rootView, air, airLevel, airTip, center,
          contentBg, date, location, pm, sceneAdView, temperature, time, weather, weatherGroup,
          weatherIcon, wind);
    }
    // Example: air through pm are found but scene_ad_view is missing, so id holds
    // R.id.scene_ad_view and the message ends with package:id/scene_ad_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
