/*
 * Gives typed access to a layout with a FrameLayout root and one TextView child with id amount:
 * inflate builds the tree, bind finds the child and casts the root, and the binding keeps both
 * references unchanged.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.item_amount.
 */
public final class ItemAmountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  private ItemAmountBinding(@NonNull FrameLayout rootView, @NonNull TextView amount) {
    this.rootView = rootView;
    this.amount = amount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it build the root's LayoutParams from the XML even when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.item_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The amount id is also looked up in other layouts with different roots; the search stays
      // inside this root, so views from those trees never match.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      return new ItemAmountBinding((FrameLayout) rootView, amount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
