/*
 * Wraps the scene_vd layout in typed fields for its thirteen required children, including a
 * SceneAdParentView and a Group with a nested ConstraintLayout. inflate builds the tree from
 * R.layout.scene_vd and bind walks the ids in alphabetical order. The first absent id stops the
 * walk and is named in a NullPointerException; otherwise all found views go to the private
 * constructor together, so none of the public fields is ever null. The root must be a
 * ConstraintLayout, returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;
import com.ss.sdk.view.SceneAdParentView;

public final class SceneVdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView avatar;

  /**
   * Held as a plain View, so any view type under the id bottom is accepted; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView likeNum;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references instead of
   * holding children.
   */
  @NonNull
  public final Group noAdGroup;

  /**
   * Nested ConstraintLayout found by id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout noAdLayout;

  @NonNull
  public final TextView playNum;

  @NonNull
  public final SceneAdParentView sceneAdView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewDetail;

  private SceneVdBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
      @NonNull TextView author, @NonNull ImageView avatar, @NonNull View bottom,
      @NonNull ImageView close, @NonNull ImageView cover, @NonNull TextView likeNum,
      @NonNull Group noAdGroup, @NonNull ConstraintLayout noAdLayout, @NonNull TextView playNum,
      @NonNull SceneAdParentView sceneAdView, @NonNull TextView title,
      @NonNull TextView viewDetail) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.author = author;
    this.avatar = avatar;
    this.bottom = bottom;
    this.close = close;
    this.cover = cover;
    this.likeNum = likeNum;
    this.noAdGroup = noAdGroup;
    this.noAdLayout = noAdLayout;
    this.playNum = playNum;
    this.sceneAdView = sceneAdView;
    this.title = title;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneVdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneVdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_vd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneVdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // Every lookup sets id first, so breaking out leaves id on the missing view; the order below
    // decides which one is reported when several are absent.
    missingId: {
      id = R.id.anchor;
      Space anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom;
      // Looked up as View, so this check only fails when the id is absent, not because of the
      // view's type.
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.no_ad_group;
      Group noAdGroup = rootView.findViewById(id);
      if (noAdGroup == null) {
        break missingId;
      }

      id = R.id.no_ad_layout;
      ConstraintLayout noAdLayout = rootView.findViewById(id);
      if (noAdLayout == null) {
        break missingId;
      }

      id = R.id.play_num;
      TextView playNum = rootView.findViewById(id);
      if (playNum == null) {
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

      id = R.id.view_detail;
      TextView viewDetail = rootView.findViewById(id);
      if (viewDetail == null) {
        break missingId;
      }

      // The root is cast here, after all thirteen checks, so a non-ConstraintLayout root throws
      // ClassCastException only once every child was found.
      return new SceneVdBinding((ConstraintLayout) rootView, anchor, author, avatar, bottom, close,
          cover, likeNum, noAdGroup, noAdLayout, playNum, sceneAdView, title, viewDetail);
    }
    // Example: if everything up to cover is found but like_num is missing, id is R.id.like_num and
    // the message ends with package:id/like_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
