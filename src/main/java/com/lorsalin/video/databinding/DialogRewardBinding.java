/*
 * Binds the dialog_reward layout to eleven typed child-view fields under a ConstraintLayout root.
 * The inflate methods build the view tree and hand it to bind; a root inflated elsewhere can go to
 * bind directly. bind looks each child up in field order and builds the object only when all are
 * present. Otherwise it throws with the first missing view's resource name. The content field is
 * itself a ConstraintLayout nested inside the root.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bothBtn;

  @NonNull
  public final TextView bothText;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final TextView coinTip;

  @NonNull
  public final TextView coinValue;

  /**
   * A nested ConstraintLayout distinct from rootView, looked up by an id from another package's R
   * class.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as plain View, so the caller must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View element;

  @NonNull
  public final TextView onlyRedBag;

  @NonNull
  public final ImageView redBag;

  @NonNull
  public final TextView redBagValue;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all eleven lookups succeed; every field is final and non-null from
   * then on.
   */
  private DialogRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bothBtn,
      @NonNull TextView bothText, @NonNull ImageView coin, @NonNull TextView coinTip,
      @NonNull TextView coinValue, @NonNull ConstraintLayout content, @NonNull View element,
      @NonNull TextView onlyRedBag, @NonNull ImageView redBag, @NonNull TextView redBagValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bothBtn = bothBtn;
    this.bothText = bothText;
    this.coin = coin;
    this.coinTip = coinTip;
    this.coinValue = coinValue;
    this.content = content;
    this.element = element;
    this.onlyRedBag = onlyRedBag;
    this.redBag = redBag;
    this.redBagValue = redBagValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attach, giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; parent,
    // if given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // A break from any step skips the constructor call, leaving id set to the failed lookup for
    // the message below.
    missingId: {
      id = R.id.both_btn;
      ImageView bothBtn = ViewBindings.findChildViewById(rootView, id);
      if (bothBtn == null) {
        break missingId;
      }

      id = R.id.both_text;
      TextView bothText = ViewBindings.findChildViewById(rootView, id);
      if (bothText == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_tip;
      TextView coinTip = ViewBindings.findChildViewById(rootView, id);
      if (coinTip == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      // The view carrying this id must be a ConstraintLayout, because it is assigned straight to a
      // ConstraintLayout variable.
      id = com.kwad.sdk.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.element;
      View element = ViewBindings.findChildViewById(rootView, id);
      if (element == null) {
        break missingId;
      }

      id = R.id.only_red_bag;
      TextView onlyRedBag = ViewBindings.findChildViewById(rootView, id);
      if (onlyRedBag == null) {
        break missingId;
      }

      id = R.id.red_bag;
      ImageView redBag = ViewBindings.findChildViewById(rootView, id);
      if (redBag == null) {
        break missingId;
      }

      id = R.id.red_bag_value;
      TextView redBagValue = ViewBindings.findChildViewById(rootView, id);
      if (redBagValue == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type.
      return new DialogRewardBinding((ConstraintLayout) rootView, bothBtn, bothText, coin, coinTip,
          coinValue, content, element, onlyRedBag, redBag, redBagValue, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if bothBtn and bothText are found but coin is not, id equals R.id.coin, the message
    // ends with id/coin, and the eight later views are not searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
