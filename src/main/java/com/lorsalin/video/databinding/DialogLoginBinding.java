/*
 * Binds the views of the dialog_login layout: an agree_tip TextView, a CheckBox and a login
 * TextView under a LinearLayout root. The two inflate overloads share one path. It inflates
 * without attaching, calls addView only if asked, and hands the root to bind. bind checks the
 * three ids in order and builds the instance only when all of them resolve. Nothing here reads or
 * changes the checkbox state.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.dialog_login. Every field is required and the root must be a LinearLayout.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeTip;

  /**
   * This is a CheckBox rather than a plain TextView, so callers can read isChecked directly from
   * this field.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView login;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeTip,
      @NonNull CheckBox checkbox, @NonNull TextView login) {
    this.rootView = rootView;
    this.agreeTip = agreeTip;
    this.checkbox = checkbox;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. The null-parent overload always
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.agree_tip;
      TextView agreeTip = ViewBindings.findChildViewById(rootView, id);
      if (agreeTip == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type. Binding a view whose root is another
      // class fails here, even after all lookups succeeded.
      return new DialogLoginBinding((LinearLayout) rootView, agreeTip, checkbox, login);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
