/*
 * Binds the views of the dialog_new_user layout: a btn TextView and a value TextView under a
 * LinearLayout root. inflate always goes through bind, which looks up both ids and constructs the
 * instance only when neither is missing. Both fields are therefore non-null for callers.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.dialog_new_user. Every field is required and the root must be a LinearLayout.
 */
public final class DialogNewUserBinding implements ViewBinding {
  /**
   * This is the root passed to bind, kept with its LinearLayout type so getRoot needs no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView value;

  private DialogNewUserBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.btn = btn;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_new_user, parent, false);
    if (attachToParent) {
      // addView runs on parent without a check, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static DialogNewUserBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // A missing btn stops the block at once with id equal to R.id.btn. value is looked up only
    // after btn was found.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new DialogNewUserBinding((LinearLayout) rootView, btn, value);
    }
    // id here always holds one of the two generated R.id values, so getResourceName has a real
    // entry to name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
