/*
 * Binds the views of the scene_wt_content layout into final fields: a ConstraintLayout root, a
 * background image, a weather icon, the city, humidity, temperature, weather, wind and wind power
 * texts, and two plain views. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up each child by id in a fixed order and stops at the first id it cannot find, throwing a
 * NullPointerException that names it. A binding that is built therefore has every field set.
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
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;

public final class SceneWtContentBinding implements ViewBinding {
  /**
   * Root the binding was built from; bind casts the given view to ConstraintLayout, so any other
   * root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView weather;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView wind;

  @NonNull
  public final TextView windPower;

  private SceneWtContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull TextView city, @NonNull TextView humidity, @NonNull View line1, @NonNull View line2,
      @NonNull TextView temperature, @NonNull TextView weather, @NonNull ImageView weatherIcon,
      @NonNull TextView wind, @NonNull TextView windPower) {
    this.rootView = rootView;
    this.background = background;
    this.city = city;
    this.humidity = humidity;
    this.line1 = line1;
    this.line2 = line2;
    this.temperature = temperature;
    this.weather = weather;
    this.weatherIcon = weatherIcon;
    this.wind = wind;
    this.windPower = windPower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWtContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root stays detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWtContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the view is added separately below, so when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.scene_wt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWtContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.humidity;
      TextView humidity = rootView.findViewById(id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = rootView.findViewById(id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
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

      id = R.id.wind_power;
      TextView windPower = rootView.findViewById(id);
      if (windPower == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SceneWtContentBinding((ConstraintLayout) rootView, background, city, humidity,
          line1, line2, temperature, weather, weatherIcon, wind, windPower);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
