/*
 * Adds the ad_video_play_layout views into a caller-supplied parent and collects typed references
 * to nine of its children, among them a button icon, a FrameLayout content area and a
 * ShapeableImageView icon. inflate attaches the layout directly to parent and binds parent, which
 * makes the parent the binding's root. bind resolves the IDs in a fixed order and throws at the
 * first missing one, so a partly matching tree never yields a binding.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ss.sdk.R;

import java.util.Objects;

public final class AdVideoPlayLayoutBinding implements ViewBinding {
  /**
   * The view bind searched. After inflate, this is the caller's parent and not a view built from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adBtnIcon;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final Button adCreative;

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

  private AdVideoPlayLayoutBinding(@NonNull View rootView, @NonNull ImageView adBtnIcon,
      @NonNull ConstraintLayout adContainer, @NonNull FrameLayout adContent,
      @NonNull Button adCreative, @NonNull ShapeableImageView adIcon, @NonNull ImageView adLogo,
      @NonNull TextView adSource, @NonNull TextView adTitle, @NonNull View bottomView) {
    this.rootView = rootView;
    this.adBtnIcon = adBtnIcon;
    this.adContainer = adContainer;
    this.adContent = adContent;
    this.adCreative = adCreative;
    this.adIcon = adIcon;
    this.adLogo = adLogo;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout is merged straight into it. A null parent fails
    // here before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Attaching during inflation means bind must search parent for the new children.
    inflater.inflate(R.layout.ad_video_play_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AdVideoPlayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets this first, so a failed lookup leaves the offending ID for the message
    // after the block.
    int id;
    missingId: {
      id = R.id.ad_btn_icon;
      ImageView adBtnIcon = rootView.findViewById(id);
      if (adBtnIcon == null) {
        break missingId;
      }

      id = R.id.ad_container;
      ConstraintLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_content;
      FrameLayout adContent = rootView.findViewById(id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_creative;
      Button adCreative = rootView.findViewById(id);
      if (adCreative == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      // The value is cast to ShapeableImageView on assignment, so an ad_icon of another class
      // throws ClassCastException, not the missing-ID exception.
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

      // Reached only when all nine views were found. rootView is passed uncast as the root.
      return new AdVideoPlayLayoutBinding(rootView, adBtnIcon, adContainer, adContent, adCreative,
          adIcon, adLogo, adSource, adTitle, bottomView);
    }
    // For example, with ad_btn_icon through ad_title present but bottom_view absent, id is
    // R.id.bottom_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
