/*
 * Binds the views of the fragment_sign layout: a RecyclerView plus rule, sign_day and
 * sign_progress TextViews under a LinearLayout root. inflate creates the hierarchy detached, adds
 * it to the parent only when asked, and calls bind. bind resolves the four ids in order and builds
 * the instance only when all are found. The binding sets no adapter or text; that is left to its
 * caller.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.fragment_sign. Every field is required and the root must be a LinearLayout.
 */
public final class FragmentSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The withdrawal-record binding uses the same id, R.id.recycler_view. Each bind searches only
   * under the root it is given, so the two lookups do not interfere.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView signDay;

  @NonNull
  public final TextView signProgress;

  private FragmentSignBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView rule, @NonNull TextView signDay, @NonNull TextView signProgress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rule = rule;
    this.signDay = signDay;
    this.signProgress = signProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_sign, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static FragmentSignBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    missingId: {
      // If only sign_progress is missing, the first three lookups succeed and id ends at
      // R.id.sign_progress. The exception then names that entry.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.sign_day;
      TextView signDay = ViewBindings.findChildViewById(rootView, id);
      if (signDay == null) {
        break missingId;
      }

      id = R.id.sign_progress;
      TextView signProgress = ViewBindings.findChildViewById(rootView, id);
      if (signProgress == null) {
        break missingId;
      }

      return new FragmentSignBinding((LinearLayout) rootView, recyclerView, rule, signDay,
          signProgress);
    }
    // getResourceName gives the package:type/entry form, so the message shows the layout's id name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
