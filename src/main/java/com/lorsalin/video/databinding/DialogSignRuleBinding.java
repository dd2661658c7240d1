/*
 * Binds the dialog_sign_rule layout's three required children, close, rule and title, to typed
 * fields on a ConstraintLayout root. The inflate methods create the view tree and pass it to bind,
 * which finds each child in order. bind returns an object only when all three are found, and
 * otherwise throws naming the first id it lacked.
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

public final class DialogSignRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatTextView rule;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller and never passes a null view.
   */
  private DialogSignRuleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull AppCompatTextView rule, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.rule = rule;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent; with attachToParent true, a null
    // parent throws NullPointerException at the addView below.
    View root = inflater.inflate(R.layout.dialog_sign_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignRuleBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rule;
      AppCompatTextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      // title's id comes from another package's R class, so the layout must use that id for it.
      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSignRuleBinding((ConstraintLayout) rootView, close, rule, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if rule is missing, id equals R.id.rule and the message ends with id/rule; title is
    // not searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
