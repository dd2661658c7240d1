/*
 * Holds typed references into the scene_ad_parent_view tree: ten views looked up by ID plus the
 * root LinearLayout itself. inflate builds the tree detached, adds it to parent only when asked,
 * and passes it to bind. bind looks up each child in a fixed order and throws at the first missing
 * one. The root is cast to LinearLayout, so a root of any other class fails with
 * ClassCastException. The root and sceneAdRoot fields refer to the same object.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.milavia.app.ad.view.RippleButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.MediaView;
import com.ss.sdk.R;

public final class SceneAdParentViewBinding implements ViewBinding {
  /**
   * The same object as sceneAdRoot, exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView adContent;

  @NonNull
  public final RippleButton adCreative;

  @NonNull
  public final Group adGroup;

  @NonNull
  public final ShapeableImageView adIcon;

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

  private SceneAdParentViewBinding(@NonNull LinearLayout rootView, @NonNull MediaView adContent,
      @NonNull RippleButton adCreative, @NonNull Group adGroup,
      @NonNull ShapeableImageView adIcon, @NonNull ImageView adLogo, @NonNull TextView adSource,
      @NonNull TextView adTitle, @NonNull View bottomView, @NonNull FrameLayout businessLayout,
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
  public static SceneAdParentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneAdParentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so that attaching stays under this method's control.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.scene_ad_parent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneAdParentViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.ad_content;
      MediaView adContent = rootView.findViewById(id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_creative;
      // The assignment casts to RippleButton, so an ad_creative of another view class throws
      // ClassCastException instead of taking the missing-ID path.
      RippleButton adCreative = rootView.findViewById(id);
      if (adCreative == null) {
        break missingId;
      }

      id = R.id.ad_group;
      // A ConstraintLayout Group refers to other views by ID, so it is found like any child but
      // controls visibility for the views it references.
      Group adGroup = rootView.findViewById(id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ShapeableImageView adIcon = rootView.findViewById(id);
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

      // The root view itself is the scene_ad_root layout.
      LinearLayout sceneAdRoot = (LinearLayout) rootView;

      // shadow is checked after the root cast, so a root that is not a LinearLayout throws
      // ClassCastException before a missing shadow could be reported.
      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as sceneAdRoot, so both fields hold the same
      // LinearLayout.
      return new SceneAdParentViewBinding((LinearLayout) rootView, adContent, adCreative, adGroup,
          adIcon, adLogo, adSource, adTitle, bottomView, businessLayout, sceneAdRoot, shadow);
    }
    // Reached only through a break. For example, a missing business_layout leaves id as
    // R.id.business_layout, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
