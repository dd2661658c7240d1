/*
 * Holds typed references to the views of the scene_lc layout so callers need not look them up by
 * id. inflate builds the tree from R.layout.scene_lc and hands it to bind, which finds each
 * required child by id in a fixed order and builds the instance, or throws naming the first id it
 * could not find. The root must be a ConstraintLayout, and getRoot and the public root field both
 * return that same object.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;
import com.ss.sdk.page.RightSlideLinearLayout;

public final class SceneLcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView battery;

  @NonNull
  public final TextView batteryTip;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final Group infoGroup;

  /**
   * Same object as rootView, exposed publicly as root rather than found by a separate id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RightSlideLinearLayout slideLayout;

  @NonNull
  public final TextView week;

  private SceneLcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView battery,
      @NonNull TextView batteryTip, @NonNull FrameLayout container, @NonNull TextView date,
      @NonNull Group infoGroup, @NonNull ConstraintLayout root,
      @NonNull RightSlideLinearLayout slideLayout, @NonNull TextView week) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryTip = batteryTip;
    this.container = container;
    this.date = date;
    this.infoGroup = infoGroup;
    this.root = root;
    this.slideLayout = slideLayout;
    this.week = week;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root's layout params suit it; attaching is done separately
    // below, and when attachToParent is true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.scene_lc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // Each step stores its id before the lookup, so a null result breaks out with id still naming
    // that view; when several are absent, the message names the first in this order.
    missingId: {
      id = R.id.battery;
      TextView battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_tip;
      TextView batteryTip = rootView.findViewById(id);
      if (batteryTip == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.info_group;
      Group infoGroup = rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      // This cast runs before slide_layout is looked up, so a root that is not a ConstraintLayout
      // throws ClassCastException even if later views are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.slide_layout;
      RightSlideLinearLayout slideLayout = rootView.findViewById(id);
      if (slideLayout == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      return new SceneLcBinding((ConstraintLayout) rootView, battery, batteryTip, container, date,
          infoGroup, root, slideLayout, week);
    }
    // Example: battery and battery_tip are found but container is not, so id is R.id.container and
    // the message ends with a resource name of the form package:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
