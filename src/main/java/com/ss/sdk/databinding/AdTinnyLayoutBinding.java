/*
 * Adds the ad_tinny_layout views into a caller-supplied parent and collects typed references to
 * seven of its children. inflate attaches the layout's views straight to parent and then binds
 * against parent itself, so the parent becomes this binding's root and no separate root view is
 * created. bind can also be called directly on any view that already contains these IDs. It checks
 * them in a fixed order and stops with an exception at the first one missing.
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

import com.qq.e.ads.nativ.MediaView;
import com.ss.sdk.R;

import java.util.Objects;

public final class AdTinnyLayoutBinding implements ViewBinding {
  /**
   * The parent passed to inflate or the view passed to bind. It is typed as plain View because
   * bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final MediaView adContent;

  @NonNull
  public final Button adCreative;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  private AdTinnyLayoutBinding(@NonNull View rootView, @NonNull ImageView adClose,
      @NonNull ConstraintLayout adContainer, @NonNull MediaView adContent,
      @NonNull Button adCreative, @NonNull ImageView adLogo, @NonNull TextView adSource,
      @NonNull TextView adTitle) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adContainer = adContainer;
    this.adContent = adContent;
    this.adCreative = adCreative;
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
  public static AdTinnyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached directly to it. A null parent throws here,
    // with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, inflate attaches the content to parent, so its return value can be
    // ignored; bind then finds the children by searching parent.
    inflater.inflate(R.layout.ad_tinny_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AdTinnyLayoutBinding bind(@NonNull View rootView) {
    // The last ID tried. After a break it identifies the child that was not found.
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

      // Reached only when all seven lookups returned a view, so every field of the new binding is
      // non-null.
      return new AdTinnyLayoutBinding(rootView, adClose, adContainer, adContent, adCreative, adLogo,
          adSource, adTitle);
    }
    // For example, if ad_close is found but ad_container is not, id is R.id.ad_container here and
    // the NullPointerException message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
