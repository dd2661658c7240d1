/*
 * Binds the dialog_privacy_step1 layout, a CardView at its root, to eleven typed child-view
 * fields. Callers inflate it with one of the two inflate methods, which both funnel into bind, or
 * they hand bind a root they inflated themselves. bind looks up each child in turn and constructs
 * the object only once all eleven are found. On the first miss it stops and throws with that
 * view's resource name. Two of the ids come from another package's R class rather than the
 * imported one.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Each public field is non-null once built, because bind stops at the first missing view and the
 * constructor is private.
 */
public final class DialogPrivacyStep1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView agreeTip;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView deviceDesc;

  /**
   * deviceIcon and storageIcon are the two ImageView fields; every other child field is a
   * TextView.
   */
  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final TextView reject;

  @NonNull
  public final TextView storageDesc;

  @NonNull
  public final ImageView storageIcon;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded; fields are assigned in declaration
   * order and never reassigned.
   */
  private DialogPrivacyStep1Binding(@NonNull CardView rootView, @NonNull TextView accept,
      @NonNull TextView agreeTip, @NonNull TextView content, @NonNull TextView deviceDesc,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceTitle, @NonNull TextView reject,
      @NonNull TextView storageDesc, @NonNull ImageView storageIcon, @NonNull TextView storageTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.agreeTip = agreeTip;
    this.content = content;
    this.deviceDesc = deviceDesc;
    this.deviceIcon = deviceIcon;
    this.deviceTitle = deviceTitle;
    this.reject = reject;
    this.storageDesc = storageDesc;
    this.storageIcon = storageIcon;
    this.storageTitle = storageTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the layout is built detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent itself, which bind would then wrongly
    // treat as the layout root; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_step1, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyStep1Binding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // Lookups run in field order, and a null at any step jumps past the return to the throw below.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.agree_tip;
      TextView agreeTip = ViewBindings.findChildViewById(rootView, id);
      if (agreeTip == null) {
        break missingId;
      }

      // content and title use ids from another package's R class, so the layout must give those
      // views exactly those ids.
      id = com.kwad.sdk.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_desc;
      TextView deviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (deviceDesc == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.storage_desc;
      TextView storageDesc = ViewBindings.findChildViewById(rootView, id);
      if (storageDesc == null) {
        break missingId;
      }

      id = R.id.storage_icon;
      ImageView storageIcon = ViewBindings.findChildViewById(rootView, id);
      if (storageIcon == null) {
        break missingId;
      }

      id = R.id.storage_title;
      TextView storageTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageTitle == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CardView, even when every
      // child was found.
      return new DialogPrivacyStep1Binding((CardView) rootView, accept, agreeTip, content,
          deviceDesc, deviceIcon, deviceTitle, reject, storageDesc, storageIcon, storageTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only reject is absent, the first six lookups succeed, id equals R.id.reject, and
    // the message ends with its full package:type/entry name; storage and title views are not
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
