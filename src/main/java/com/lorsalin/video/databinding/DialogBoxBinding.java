/*
 * Binds the views of the dialog_box layout under a LinearLayout root: box and boxLight images,
 * box_time and btn texts, a close image and a left_count text. Both inflate overloads end in bind,
 * which checks the six ids in a fixed order and only then calls the private constructor. A built
 * instance therefore never holds a null view. The class keeps no state besides these references
 * and does not change the views' content.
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
 * Views of R.layout.dialog_box. Every field is required and the root must be a LinearLayout.
 */
public final class DialogBoxBinding implements ViewBinding {
  /**
   * getRoot returns this with the LinearLayout type. That narrows the View return type of the
   * ViewBinding interface, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ImageView boxLight;

  @NonNull
  public final TextView boxTime;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView leftCount;

  private DialogBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView box,
      @NonNull ImageView boxLight, @NonNull TextView boxTime, @NonNull TextView btn,
      @NonNull ImageView close, @NonNull TextView leftCount) {
    this.rootView = rootView;
    this.box = box;
    this.boxLight = boxLight;
    this.boxTime = boxTime;
    this.btn = btn;
    this.close = close;
    this.leftCount = leftCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_box, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static DialogBoxBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // All six checks share one exit. A break leaves this labelled block, skips the constructor and
    // falls through to the throw.
    missingId: {
      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.box_light;
      ImageView boxLight = ViewBindings.findChildViewById(rootView, id);
      if (boxLight == null) {
        break missingId;
      }

      // Example: if box and box_light are found but box_time is not, id stays R.id.box_time at the
      // break. The btn, close and left_count lookups then never run.
      id = R.id.box_time;
      TextView boxTime = ViewBindings.findChildViewById(rootView, id);
      if (boxTime == null) {
        break missingId;
      }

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

      id = R.id.left_count;
      TextView leftCount = ViewBindings.findChildViewById(rootView, id);
      if (leftCount == null) {
        break missingId;
      }

      return new DialogBoxBinding((LinearLayout) rootView, box, boxLight, boxTime, btn, close,
          leftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
