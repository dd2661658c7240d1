/*
 * Gives typed access to a layout of two ImageViews and two TextViews: coinIcon, coinValue, redIcon
 * and redValue. inflate produces the root and passes it to bind, which looks up the four ids in
 * that order before calling the private constructor; a finished binding only holds these
 * references.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.layout_reward_toast. Every field is required and the root must be a LinearLayout.
 */
public final class LayoutRewardToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final TextView redValue;

  /**
   * Icons and values alternate between ImageView and TextView, so mixing an icon with a value
   * fails to compile, but swapping the two icons or the two values does not.
   */
  private LayoutRewardToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinIcon,
      @NonNull TextView coinValue, @NonNull ImageView redIcon, @NonNull TextView redValue) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.coinValue = coinValue;
    this.redIcon = redIcon;
    this.redValue = redValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_reward_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static LayoutRewardToastBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      // A view with this id that is not a TextView throws ClassCastException at this assignment,
      // not the missing-view error.
      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.red_icon;
      ImageView redIcon = ViewBindings.findChildViewById(rootView, id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.red_value;
      TextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      return new LayoutRewardToastBinding((LinearLayout) rootView, coinIcon, coinValue, redIcon,
          redValue);
    }
    // If red_icon and red_value are both missing, id holds R.id.red_icon, because the block is
    // left at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
