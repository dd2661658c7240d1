/*
 * Binds the views of the fragment_home layout, whose root is a FrameLayout. The children are a
 * SwitchCompat, a LinearLayout named box_group, box and box_light images, a box_time text and a
 * video_red image. Both inflate overloads end in bind, which resolves the six ids in a fixed order
 * and only then builds the instance. Each field is therefore non-null for callers. The class holds
 * references only and sets no state on these views.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.fragment_home. Every field is required and the root must be a FrameLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This root is a FrameLayout, not a LinearLayout. bind casts the root to FrameLayout, and
   * getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is typed as SwitchCompat from AppCompat, so callers read and set its checked state
   * through this field.
   */
  @NonNull
  public final SwitchCompat barrageSwitch;

  @NonNull
  public final ImageView box;

  /**
   * This LinearLayout is found below the root and is distinct from rootView. The FrameLayout cast
   * in bind applies only to the root.
   */
  @NonNull
  public final LinearLayout boxGroup;

  @NonNull
  public final ImageView boxLight;

  @NonNull
  public final TextView boxTime;

  @NonNull
  public final ImageView videoRed;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat barrageSwitch,
      @NonNull ImageView box, @NonNull LinearLayout boxGroup, @NonNull ImageView boxLight,
      @NonNull TextView boxTime, @NonNull ImageView videoRed) {
    this.rootView = rootView;
    this.barrageSwitch = barrageSwitch;
    this.box = box;
    this.boxGroup = boxGroup;
    this.boxLight = boxLight;
    this.boxTime = boxTime;
    this.videoRed = videoRed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // The first missing id in the order barrage_switch, box, box_group, box_light, box_time,
    // video_red is the one reported. Ids after it are not looked up.
    missingId: {
      id = R.id.barrage_switch;
      SwitchCompat barrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (barrageSwitch == null) {
        break missingId;
      }

      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.box_group;
      LinearLayout boxGroup = ViewBindings.findChildViewById(rootView, id);
      if (boxGroup == null) {
        break missingId;
      }

      id = R.id.box_light;
      ImageView boxLight = ViewBindings.findChildViewById(rootView, id);
      if (boxLight == null) {
        break missingId;
      }

      id = R.id.box_time;
      TextView boxTime = ViewBindings.findChildViewById(rootView, id);
      if (boxTime == null) {
        break missingId;
      }

      id = R.id.video_red;
      ImageView videoRed = ViewBindings.findChildViewById(rootView, id);
      if (videoRed == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a FrameLayout, even though all six child
      // lookups passed.
      return new FragmentHomeBinding((FrameLayout) rootView, barrageSwitch, box, boxGroup, boxLight,
          boxTime, videoRed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
