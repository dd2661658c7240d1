/*
 * Binds the scene_ins layout: a ConstraintLayout root and ten required views under it, including a
 * ScrollView, two LinearLayouts and a SceneAdParentView. inflate creates the root and passes it to
 * bind. bind resolves each ID in order and either returns a binding with all ten fields set or
 * throws a NullPointerException carrying the resource name of the first ID it did not find.
 */
package com.ss.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ss.sdk.R;
import com.ss.sdk.view.SceneAdParentView;

public final class SceneInsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout appLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView open;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView permissionManage;

  @NonNull
  public final ScrollView permissionScroll;

  @NonNull
  public final SceneAdParentView sceneAdView;

  /**
   * The constructor is private and is reached only from bind, once every lookup has returned
   * non-null.
   */
  private SceneInsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout appLayout, @NonNull ImageView close, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView open, @NonNull LinearLayout permissionLayout,
      @NonNull TextView permissionManage, @NonNull ScrollView permissionScroll,
      @NonNull SceneAdParentView sceneAdView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appLayout = appLayout;
    this.close = close;
    this.icon = icon;
    this.name = name;
    this.open = open;
    this.permissionLayout = permissionLayout;
    this.permissionManage = permissionManage;
    this.permissionScroll = permissionScroll;
    this.sceneAdView = sceneAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneInsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root. A parent still supplies its
    // layout parameters, and addView attaches the root only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneInsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before it searches, so leaving this block by break tells the code
    // below which view was missing. If both close and open were absent, only close would be
    // reported, because it is checked first.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.app_layout;
      LinearLayout appLayout = rootView.findViewById(id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      id = R.id.permission_layout;
      LinearLayout permissionLayout = rootView.findViewById(id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.permission_manage;
      TextView permissionManage = rootView.findViewById(id);
      if (permissionManage == null) {
        break missingId;
      }

      id = R.id.permission_scroll;
      ScrollView permissionScroll = rootView.findViewById(id);
      if (permissionScroll == null) {
        break missingId;
      }

      // The result is assigned to SceneAdParentView, so a view with this ID but another type
      // throws ClassCastException instead of taking the missing-ID path.
      id = R.id.scene_ad_view;
      SceneAdParentView sceneAdView = rootView.findViewById(id);
      if (sceneAdView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind was given a root of
      // another type.
      return new SceneInsBinding((ConstraintLayout) rootView, adContainer, appLayout, close, icon,
          name, open, permissionLayout, permissionManage, permissionScroll, sceneAdView);
    }
    // The failing integer ID is converted to its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
