/*
 * Wraps the dialog_notify layout in an object whose fields point straight at its nine required
 * child views, so callers skip their own lookups. Both inflate methods end in bind, and bind can
 * also be given a root that was inflated elsewhere. bind searches for each child in a fixed order
 * and builds the object only when all are present. Otherwise it throws, naming the first id it
 * could not find. Every field is final and is set once, in the private constructor.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * bind never passes a null view to the constructor, so each public field can be read without a
 * null check.
 */
public final class DialogNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final AppCompatTextView coinValue;

  @NonNull
  public final TextView coinYuan;

  /**
   * Bound as a plain View, so anything beyond View's own methods needs a cast by the caller.
   */
  @NonNull
  public final View element;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final AppCompatTextView redValue;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one, which keeps the all-present guarantee; the
   * arguments are stored as given, with no checks of their own.
   */
  private DialogNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ImageView close, @NonNull ImageView coinIcon, @NonNull AppCompatTextView coinValue,
      @NonNull TextView coinYuan, @NonNull View element, @NonNull ImageView redIcon,
      @NonNull AppCompatTextView redValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.coinIcon = coinIcon;
    this.coinValue = coinValue;
    this.coinYuan = coinYuan;
    this.element = element;
    this.redIcon = redIcon;
    this.redValue = redValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated on its own, so its root gets no layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's own root rather than parent;
    // parent is still passed so the root gets layout params that fit it. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_notify, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id; only a
    // lookup run with no misses reaches the return inside.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_value;
      AppCompatTextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.coin_yuan;
      TextView coinYuan = ViewBindings.findChildViewById(rootView, id);
      if (coinYuan == null) {
        break missingId;
      }

      id = R.id.element;
      View element = ViewBindings.findChildViewById(rootView, id);
      if (element == null) {
        break missingId;
      }

      id = R.id.red_icon;
      ImageView redIcon = ViewBindings.findChildViewById(rootView, id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.red_value;
      AppCompatTextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      // This id comes from another package's R class, not the imported one, so the layout's title
      // view must carry that id.
      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root that holds these
      // children throws ClassCastException here.
      return new DialogNotifyBinding((ConstraintLayout) rootView, btn, close, coinIcon, coinValue,
          coinYuan, element, redIcon, redValue, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btn is found but close is not, id equals R.id.close and the message ends with
    // that resource's full name in package:type/entry form, ending in id/close; the views after
    // close are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
