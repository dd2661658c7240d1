/*
 * Binds the scene_cg layout, whose root is a ConstraintLayout, into one object that exposes 28
 * views found under that root as public final fields. inflate always defers to bind. bind resolves
 * the IDs in a fixed order, and the first ID that findViewById cannot resolve ends the call with a
 * NullPointerException naming that ID. Nothing is cached or shared between instances, and the
 * class only finds and holds the views; it gives them no behavior.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.milavia.app.ad.view.SceneAdContainerView;
import com.ss.sdk.R;
import com.ss.sdk.page.RightSlideLinearLayout;
import com.ss.sdk.view.ChargeLevelView;
import com.ss.sdk.view.ColorsLoadingView;
import com.ss.sdk.view.LoadingDotView;

public final class SceneCgBinding implements ViewBinding {
  /**
   * getRoot returns this root typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView batteryBg;

  @NonNull
  public final TextView batteryLevel;

  @NonNull
  public final ImageView batteryLight;

  @NonNull
  public final ChargeLevelView batteryProgress;

  @NonNull
  public final TextView batteryTip;

  @NonNull
  public final TextView chargeDuration;

  @NonNull
  public final TextView chargeDurationTip;

  /**
   * chargeStatsGroup and chargeStepGroup are ConstraintLayout Group helpers. A Group is not a
   * container: it references other views in the layout and applies its own visibility to them.
   */
  @NonNull
  public final Group chargeStatsGroup;

  @NonNull
  public final Group chargeStepGroup;

  @NonNull
  public final TextView chargeTotal;

  @NonNull
  public final TextView chargeTotalTip;

  /**
   * findViewById also checks the view it is called on, so this is the root itself only if the root
   * carries the content_layout ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final LoadingDotView loadingDot1;

  @NonNull
  public final LoadingDotView loadingDot2;

  /**
   * Here this view is typed SceneAdContainerView, while SceneInsBinding types a view with the same
   * ID as SceneAdParentView. Each binding resolves IDs only inside its own root, so the two do not
   * conflict.
   */
  @NonNull
  public final SceneAdContainerView sceneAdView;

  @NonNull
  public final RightSlideLinearLayout slideLayout;

  @NonNull
  public final ImageView step1;

  @NonNull
  public final ColorsLoadingView step1Loading;

  @NonNull
  public final TextView step1Tips;

  @NonNull
  public final ImageView step2;

  @NonNull
  public final ColorsLoadingView step2Loading;

  @NonNull
  public final TextView step2Tips;

  @NonNull
  public final ImageView step3;

  @NonNull
  public final ColorsLoadingView step3Loading;

  @NonNull
  public final TextView step3Tips;

  @NonNull
  public final TextView time;

  /**
   * The constructor takes the root plus all 28 views, in the order bind finds them. It is private,
   * so every instance has passed bind's null checks.
   */
  private SceneCgBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView batteryBg, @NonNull TextView batteryLevel, @NonNull ImageView batteryLight,
      @NonNull ChargeLevelView batteryProgress, @NonNull TextView batteryTip,
      @NonNull TextView chargeDuration, @NonNull TextView chargeDurationTip,
      @NonNull Group chargeStatsGroup, @NonNull Group chargeStepGroup, @NonNull TextView chargeTotal,
      @NonNull TextView chargeTotalTip, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView date, @NonNull LoadingDotView loadingDot1,
      @NonNull LoadingDotView loadingDot2, @NonNull SceneAdContainerView sceneAdView,
      @NonNull RightSlideLinearLayout slideLayout, @NonNull ImageView step1,
      @NonNull ColorsLoadingView step1Loading, @NonNull TextView step1Tips, @NonNull ImageView step2,
      @NonNull ColorsLoadingView step2Loading, @NonNull TextView step2Tips, @NonNull ImageView step3,
      @NonNull ColorsLoadingView step3Loading, @NonNull TextView step3Tips, @NonNull TextView time) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.batteryBg = batteryBg;
    this.batteryLevel = batteryLevel;
    this.batteryLight = batteryLight;
    this.batteryProgress = batteryProgress;
    this.batteryTip = batteryTip;
    this.chargeDuration = chargeDuration;
    this.chargeDurationTip = chargeDurationTip;
    this.chargeStatsGroup = chargeStatsGroup;
    this.chargeStepGroup = chargeStepGroup;
    this.chargeTotal = chargeTotal;
    this.chargeTotalTip = chargeTotalTip;
    this.contentLayout = contentLayout;
    this.date = date;
    this.loadingDot1 = loadingDot1;
    this.loadingDot2 = loadingDot2;
    this.sceneAdView = sceneAdView;
    this.slideLayout = slideLayout;
    this.step1 = step1;
    this.step1Loading = step1Loading;
    this.step1Tips = step1Tips;
    this.step2 = step2;
    this.step2Loading = step2Loading;
    this.step2Tips = step2Tips;
    this.step3 = step3;
    this.step3Loading = step3Loading;
    this.step3Tips = step3Tips;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, the inflater would
    // return the parent instead of this layout's root, and bind needs the root. A non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.scene_cg, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view whose subtree contains the required IDs, not only on one produced by
   * inflate. The root must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static SceneCgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failures one exit: every lookup sets id first, so a break leaves
    // id on the failing view and the code after the block reports it. The 28 lookups run in order,
    // so the reported ID is the first missing one; for example, if battery_tip and time are both
    // absent, only battery_tip is named.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.battery_bg;
      ImageView batteryBg = rootView.findViewById(id);
      if (batteryBg == null) {
        break missingId;
      }

      id = R.id.battery_level;
      TextView batteryLevel = rootView.findViewById(id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.battery_light;
      ImageView batteryLight = rootView.findViewById(id);
      if (batteryLight == null) {
        break missingId;
      }

      id = R.id.battery_progress;
      // findViewById returns a generic type, so assigning it to ChargeLevelView casts it. A view
      // with this ID but another type throws ClassCastException instead of taking the missing-ID
      // path.
      ChargeLevelView batteryProgress = rootView.findViewById(id);
      if (batteryProgress == null) {
        break missingId;
      }

      id = R.id.battery_tip;
      TextView batteryTip = rootView.findViewById(id);
      if (batteryTip == null) {
        break missingId;
      }

      id = R.id.charge_duration;
      TextView chargeDuration = rootView.findViewById(id);
      if (chargeDuration == null) {
        break missingId;
      }

      id = R.id.charge_duration_tip;
      TextView chargeDurationTip = rootView.findViewById(id);
      if (chargeDurationTip == null) {
        break missingId;
      }

      id = R.id.charge_stats_group;
      Group chargeStatsGroup = rootView.findViewById(id);
      if (chargeStatsGroup == null) {
        break missingId;
      }

      id = R.id.charge_step_group;
      Group chargeStepGroup = rootView.findViewById(id);
      if (chargeStepGroup == null) {
        break missingId;
      }

      id = R.id.charge_total;
      TextView chargeTotal = rootView.findViewById(id);
      if (chargeTotal == null) {
        break missingId;
      }

      id = R.id.charge_total_tip;
      TextView chargeTotalTip = rootView.findViewById(id);
      if (chargeTotalTip == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.loading_dot_1;
      LoadingDotView loadingDot1 = rootView.findViewById(id);
      if (loadingDot1 == null) {
        break missingId;
      }

      id = R.id.loading_dot_2;
      LoadingDotView loadingDot2 = rootView.findViewById(id);
      if (loadingDot2 == null) {
        break missingId;
      }

      id = R.id.scene_ad_view;
      SceneAdContainerView sceneAdView = rootView.findViewById(id);
      if (sceneAdView == null) {
        break missingId;
      }

      id = R.id.slide_layout;
      RightSlideLinearLayout slideLayout = rootView.findViewById(id);
      if (slideLayout == null) {
        break missingId;
      }

      // step1, step2 and step3 each have a matching _loading view and _tips view, and all nine are
      // required.
      id = R.id.step1;
      ImageView step1 = rootView.findViewById(id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step1_loading;
      ColorsLoadingView step1Loading = rootView.findViewById(id);
      if (step1Loading == null) {
        break missingId;
      }

      id = R.id.step1_tips;
      TextView step1Tips = rootView.findViewById(id);
      if (step1Tips == null) {
        break missingId;
      }

      id = R.id.step2;
      ImageView step2 = rootView.findViewById(id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step2_loading;
      ColorsLoadingView step2Loading = rootView.findViewById(id);
      if (step2Loading == null) {
        break missingId;
      }

      id = R.id.step2_tips;
      TextView step2Tips = rootView.findViewById(id);
      if (step2Tips == null) {
        break missingId;
      }

      id = R.id.step3;
      ImageView step3 = rootView.findViewById(id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step3_loading;
      ColorsLoadingView step3Loading = rootView.findViewById(id);
      if (step3Loading == null) {
        break missingId;
      }

      id = R.id.step3_tips;
      TextView step3Tips = rootView.findViewById(id);
      if (step3Tips == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // This line runs only after all 28 lookups succeed, so no field of the result is null.
      return new SceneCgBinding((ConstraintLayout) rootView, adContainer, batteryBg, batteryLevel,
          batteryLight, batteryProgress, batteryTip, chargeDuration, chargeDurationTip,
          chargeStatsGroup, chargeStepGroup, chargeTotal, chargeTotalTip, contentLayout, date,
          loadingDot1, loadingDot2, sceneAdView, slideLayout, step1, step1Loading, step1Tips, step2,
          step2Loading, step2Tips, step3, step3Loading, step3Tips, time);
    }
    // The failing integer ID is turned into its package:id/entry resource name, so the message
    // does not show a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
