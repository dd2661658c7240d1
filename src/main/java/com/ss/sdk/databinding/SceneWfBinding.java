/*
 * Binds the scene_wf layout, which must provide anchor, close and scene_ad_view under a
 * ConstraintLayout root. inflate creates the tree from R.layout.scene_wf and passes it to bind,
 * which returns a binding only when all three are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;
import com.ss.sdk.view.SceneAdParentView;

public final class SceneWfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final ImageView close;

  /**
   * The ad host view, found by the id scene_ad_view and typed as SceneAdParentView.
   */
  @NonNull
  public final SceneAdParentView sceneAdView;

  private SceneWfBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
      @NonNull ImageView close, @NonNull SceneAdParentView sceneAdView) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.close = close;
    this.sceneAdView = sceneAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWfBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params; the view is added to it only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.scene_wf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWfBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // id tracks the current lookup so the break reports the exact view that was not found.
    missingId: {
      id = R.id.anchor;
      Space anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.scene_ad_view;
      SceneAdParentView sceneAdView = rootView.findViewById(id);
      if (sceneAdView == null) {
        break missingId;
      }

      // The root cast runs only after the three lookups succeed, so a root of the wrong type
      // throws ClassCastException at this point.
      return new SceneWfBinding((ConstraintLayout) rootView, anchor, close, sceneAdView);
    }
    // Example: anchor found, close missing, so id is R.id.close and the message ends with
    // package:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
