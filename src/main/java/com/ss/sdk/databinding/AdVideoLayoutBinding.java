/*
 * Attaches the ad_video_layout views into a caller-supplied parent and gathers typed references to
 * six of its children, with adContent held as a FrameLayout. inflate attaches the layout directly
 * to parent and binds parent, so the parent view serves as this binding's root. bind checks the
 * IDs from ad_container through ad_title in order and throws at the first one that cannot be found
 * under the given root.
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

import com.ss.sdk.R;

import java.util.Objects;

public final class AdVideoLayoutBinding implements ViewBinding {
  /**
   * The view bind searched. When the binding comes from inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final Button adCreative;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  private AdVideoLayoutBinding(@NonNull View rootView, @NonNull ConstraintLayout adContainer,
      @NonNull FrameLayout adContent, @NonNull Button adCreative, @NonNull ImageView adLogo,
      @NonNull TextView adSource, @NonNull TextView adTitle) {
    this.rootView = rootView;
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
  public static AdVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the layout has no detached form here and must be
    // attached somewhere.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, which is why bind is given parent rather than the
    // inflate result.
    inflater.inflate(R.layout.ad_video_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AdVideoLayoutBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that a break can report which child was missing.
    int id;
    missingId: {
      id = R.id.ad_container;
      ConstraintLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_content;
      // The assignment casts the found view, so a view with this ID that is not a FrameLayout
      // throws ClassCastException instead of taking the missing-ID path.
      FrameLayout adContent = rootView.findViewById(id);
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

      // rootView is stored uncast, so any View subclass is accepted as the root.
      return new AdVideoLayoutBinding(rootView, adContainer, adContent, adCreative, adLogo,
          adSource, adTitle);
    }
    // Reached only through a break. For example, a missing ad_source leaves id equal to
    // R.id.ad_source, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
