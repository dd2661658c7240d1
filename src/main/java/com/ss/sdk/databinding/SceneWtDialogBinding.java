/*
 * Binds the scene_wt_dialog layout into final fields: a ConstraintLayout root, a Space anchor, a
 * close ImageView and a SceneAdParentView for ads. Both inflate overloads end in bind. bind looks
 * up anchor, close and scene_ad_view in that order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class SceneWtDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SceneAdParentView sceneAdView;

  private SceneWtDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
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
  public static SceneWtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards; with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.scene_wt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWtDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing, keeping its id for the error.
    int id;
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

      // Only reached when all three children were found; a root that is not a ConstraintLayout
      // fails the cast here.
      return new SceneWtDialogBinding((ConstraintLayout) rootView, anchor, close, sceneAdView);
    }
    // id is the first lookup that returned null, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
