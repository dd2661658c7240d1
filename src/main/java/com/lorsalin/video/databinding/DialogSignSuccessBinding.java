/*
 * Binds the dialog_sign_success layout's six required children to typed fields on a
 * ConstraintLayout root. Both inflate methods build the view tree and end in bind, which also
 * accepts a root inflated elsewhere. bind finds each child in field order and builds the object
 * only if all six exist. On the first miss it throws, naming that view. Three of the ids, for
 * content, icon and title, belong to another package's R class.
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

public final class DialogSignSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Private, so each instance comes from bind with all six views present and stored once in final
   * fields.
   */
  private DialogSignSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ImageView close, @NonNull TextView content, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.content = content;
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes this return the layout's root for bind; attaching is done below and needs a
    // non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sign_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignSuccessBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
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

      id = com.kwad.sdk.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This ImageView id, like those for content and title, comes from another package's R class,
      // so the layout must use that exact id.
      id = com.kwad.sdk.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DialogSignSuccessBinding((ConstraintLayout) rootView, btn, close, content, icon,
          title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btn, close and content are found but icon is not, id holds the other package's
    // icon id and the message reports it under that package's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
