/*
 * Holds typed references to the views of the scene_ad_view layout, whose root is a LinearLayout.
 * Both inflate overloads inflate that layout and pass the root to bind. bind looks up ten required
 * views by ID and throws at the first one it cannot find; otherwise it builds one immutable
 * instance whose public fields point at those views.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.MediaView;
import com.ss.sdk.R;

public final class SceneAdViewBinding implements ViewBinding {
  /**
   * This is the inflated root, cast to LinearLayout in bind; sceneAdRoot holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView adContent;

  @NonNull
  public final Button adCreative;

  @NonNull
  public final Group adGroup;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FrameLayout businessLayout;

  @NonNull
  public final LinearLayout sceneAdRoot;

  @NonNull
  public final View shadow;

  /**
   * The constructor is private, so instances come only from bind, after it has checked every view
   * for null.
   */
  private SceneAdViewBinding(@NonNull LinearLayout rootView, @NonNull MediaView adContent,
      @NonNull Button adCreative, @NonNull Group adGroup, @NonNull ImageView adIcon,
      @NonNull ImageView adLogo, @NonNull TextView adSource, @NonNull TextView adTitle,
      @NonNull View bottomView, @NonNull FrameLayout businessLayout,
      @NonNull LinearLayout sceneAdRoot, @NonNull View shadow) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adCreative = adCreative;
    this.adGroup = adGroup;
    this.adIcon = adIcon;
    this.adLogo = adLogo;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.bottomView = bottomView;
    this.businessLayout = businessLayout;
    this.sceneAdRoot = sceneAdRoot;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which is what
    // bind needs, while a non-null parent still supplies layout parameters. When attachToParent is
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.scene_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this labeled block leaves
    // id on the first view that was not found. For example, if ad_icon and shadow are both absent,
    // only ad_icon is reported.
    missingId: {
      id = R.id.ad_content;
      MediaView adContent = rootView.findViewById(id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_creative;
      Button adCreative = rootView.findViewById(id);
      if (adCreative == null) {
        break missingId;
      }

      id = R.id.ad_group;
      Group adGroup = rootView.findViewById(id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = rootView.findViewById(id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      ImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_source;
      TextView adSource = rootView.findViewById(id);
      if (adSource == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.business_layout;
      FrameLayout businessLayout = rootView.findViewById(id);
      if (businessLayout == null) {
        break missingId;
      }

      // The root itself is used here with no lookup, so a root that is not a LinearLayout fails
      // with ClassCastException rather than with the missing-ID exception.
      LinearLayout sceneAdRoot = (LinearLayout) rootView;

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      return new SceneAdViewBinding((LinearLayout) rootView, adContent, adCreative, adGroup, adIcon,
          adLogo, adSource, adTitle, bottomView, businessLayout, sceneAdRoot, shadow);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/entry, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
