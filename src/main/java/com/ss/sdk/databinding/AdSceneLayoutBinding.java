/*
 * Wraps the ad_scene_layout view tree in one object that holds typed references to its eight named
 * children, so callers reach them without repeating lookups. Callers get an instance from inflate,
 * which builds the tree and passes it to bind, or from bind alone when the tree already exists.
 * bind looks up each child once, and the constructor stores them in final fields, so the
 * references stay fixed for the life of the object.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.MediaView;
import com.ss.sdk.R;

public final class AdSceneLayoutBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root it receives to CardView, and getRoot returns it
   * with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MediaView adContent;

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

  @NonNull
  public final View shadow;

  private AdSceneLayoutBinding(@NonNull CardView rootView, @NonNull MediaView adContent,
      @NonNull Button adCreative, @NonNull ShapeableImageView adIcon, @NonNull ImageView adLogo,
      @NonNull TextView adSource, @NonNull TextView adTitle, @NonNull View bottomView,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adCreative = adCreative;
    this.adIcon = adIcon;
    this.adLogo = adLogo;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.bottomView = bottomView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSceneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params for
    // root, and leaves the add step to this method. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.ad_scene_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSceneLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. A failed lookup leaves the labeled block with id still set to
    // that failing ID, and the code after the block turns it into a resource name.
    int id;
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

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when all eight
      // children were found.
      return new AdSceneLayoutBinding((CardView) rootView, adContent, adCreative, adIcon, adLogo,
          adSource, adTitle, bottomView, shadow);
    }
    // Reached only through a break. For example, if ad_logo is absent, id is R.id.ad_logo here and
    // the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
