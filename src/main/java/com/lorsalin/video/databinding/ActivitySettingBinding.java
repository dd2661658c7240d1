/*
 * Binds the settings layout's nine views, one image and eight text views, by id together with its
 * root. Both inflate overloads end in bind, which looks the views up in field order and fails on
 * the first one absent. One field is named id, so bind keeps that view in a local with another
 * name.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.activity_setting. Every field is required and the root must be a LinearLayout.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView accountUnregister;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView helpCenter;

  /**
   * Holds the view whose resource id is R.id.id; the name clashes only with bind's local int, not
   * with anything at instance level.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull TextView accountUnregister, @NonNull ImageView avatar, @NonNull TextView helpCenter,
      @NonNull TextView id, @NonNull TextView logout, @NonNull TextView name,
      @NonNull TextView privacy, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.about = about;
    this.accountUnregister = accountUnregister;
    this.avatar = avatar;
    this.helpCenter = helpCenter;
    this.id = id;
    this.logout = logout;
    this.name = name;
    this.privacy = privacy;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.about;
      // Each lookup searches the root's children for the id and yields null when it is absent.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account_unregister;
      TextView accountUnregister = ViewBindings.findChildViewById(rootView, id);
      if (accountUnregister == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      // The found view goes into idView, because the name id already holds the resource id being
      // looked up.
      id = R.id.id;
      TextView idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // idView fills the id field; the cast throws ClassCastException if the layout's root is not
      // a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, about, accountUnregister, avatar,
          helpCenter, idView, logout, name, privacy, userAgreement);
    }
    // The full resource name, such as com.doudou.video.shuadd:id/privacy, names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
