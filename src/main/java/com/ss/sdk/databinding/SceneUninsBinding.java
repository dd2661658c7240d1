/*
 * Gives typed access to the nine required children of the scene_unins layout, among them a
 * SceneAdParentView, a Group and a nested ConstraintLayout. inflate creates the tree from
 * R.layout.scene_unins and hands it to bind, which checks for each child in alphabetical id order
 * before building the object. A binding is returned only when every lookup succeeds, so no field
 * of a returned instance is null. The root must be a ConstraintLayout.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;
import com.ss.sdk.view.SceneAdParentView;

public final class SceneUninsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final Space anchor;

  /**
   * A ConstraintLayout Group: it has no children of its own but applies its visibility to the
   * views it references.
   */
  @NonNull
  public final Group cleanGroup;

  @NonNull
  public final ImageView close;

  /**
   * Nested ConstraintLayout found by the id content, unlike rootView, which is the view passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SceneAdParentView sceneAdView;

  @NonNull
  public final TextView title;

  private SceneUninsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull Space anchor, @NonNull Group cleanGroup, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull AppCompatTextView description,
      @NonNull ImageView icon, @NonNull SceneAdParentView sceneAdView, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.anchor = anchor;
    this.cleanGroup = cleanGroup;
    this.close = close;
    this.content = content;
    this.description = description;
    this.icon = icon;
    this.sceneAdView = sceneAdView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneUninsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneUninsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false sizes the root for it; adding happens below only on
    // request, and then parent must not be null.
    View root = inflater.inflate(R.layout.scene_unins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneUninsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // id is updated before every lookup, so the break carries the id of the first view that came
    // back null.
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.anchor;
      Space anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.clean_group;
      Group cleanGroup = rootView.findViewById(id);
      if (cleanGroup == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      // The lookup result is cast to AppCompatTextView, so a plain TextView under this id fails
      // with ClassCastException rather than the missing-view error.
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.scene_ad_view;
      SceneAdParentView sceneAdView = rootView.findViewById(id);
      if (sceneAdView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups succeed, so a root of the wrong type
      // shows up as ClassCastException only when no view is missing.
      return new SceneUninsBinding((ConstraintLayout) rootView, action, anchor, cleanGroup, close,
          content, description, icon, sceneAdView, title);
    }
    // Example: if action through icon are found but scene_ad_view is not, id holds
    // R.id.scene_ad_view and the message ends with package:id/scene_ad_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
