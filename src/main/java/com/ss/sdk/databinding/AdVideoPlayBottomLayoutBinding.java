/*
 * Adds the ad_video_play_bottom_layout views into a caller-supplied parent and keeps typed
 * references to seven of its children, including a close image and an icon. inflate attaches the
 * layout directly to parent and then binds parent, so the binding's root is the caller's view.
 * bind checks each required ID in a fixed order, from ad_close to ad_title, and turns the first
 * missing one into a NullPointerException that names its resource.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;

import java.util.Objects;

public final class AdVideoPlayBottomLayoutBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view given to bind. Its type is View, so no cast can
   * fail for it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final Button adCreative;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  private AdVideoPlayBottomLayoutBinding(@NonNull View rootView, @NonNull ImageView adClose,
      @NonNull ConstraintLayout adContainer, @NonNull Button adCreative, @NonNull ImageView adIcon,
      @NonNull ImageView adLogo, @NonNull TextView adSource, @NonNull TextView adTitle) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adContainer = adContainer;
    this.adCreative = adCreative;
    this.adIcon = adIcon;
    this.adLogo = adLogo;
    this.adSource = adSource;
    this.adTitle = adTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVideoPlayBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", because the views need a container to
    // attach to.
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout's views to parent, so a second call on the same parent adds another copy
    // of them.
    inflater.inflate(R.layout.ad_video_play_bottom_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AdVideoPlayBottomLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it equals the ID that was not found.
    int id;
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = rootView.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_container;
      ConstraintLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_creative;
      Button adCreative = rootView.findViewById(id);
      if (adCreative == null) {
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

      // Every lookup succeeded, so each field passed here is non-null.
      return new AdVideoPlayBottomLayoutBinding(rootView, adClose, adContainer, adCreative, adIcon,
          adLogo, adSource, adTitle);
    }
    // For example, if ad_icon is absent, id is R.id.ad_icon here, and getResourceName supplies the
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
