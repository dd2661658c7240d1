/*
 * Binds the main layout's nine child views by id and keeps them with its root. inflate always
 * routes through bind, so a view missing from the layout fails the same way however the binding is
 * made. Lookups run in field order and stop at the first miss.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.activity_main. Every field is required and the root must be a ConstraintLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout amountGroup;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout coinLayout;

  @NonNull
  public final TextView red;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final LinearLayout redLayout;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View signGuide;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout amountGroup,
      @NonNull TextView coin, @NonNull ImageView coinIcon, @NonNull LinearLayout coinLayout,
      @NonNull TextView red, @NonNull ImageView redIcon, @NonNull LinearLayout redLayout,
      @NonNull View signGuide, @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.amountGroup = amountGroup;
    this.coin = coin;
    this.coinIcon = coinIcon;
    this.coinLayout = coinLayout;
    this.red = red;
    this.redIcon = redIcon;
    this.redLayout = redLayout;
    this.signGuide = signGuide;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.amount_group;
      // Each lookup searches the root's children and yields null when the id is absent.
      LinearLayout amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      // If coin_icon is missing, amount_group and coin have already been found, the error names
      // coin_icon, and the later ids are never looked up.
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      LinearLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.red;
      TextView red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.red_icon;
      ImageView redIcon = ViewBindings.findChildViewById(rootView, id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.red_layout;
      LinearLayout redLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLayout == null) {
        break missingId;
      }

      id = R.id.sign_guide;
      View signGuide = ViewBindings.findChildViewById(rootView, id);
      if (signGuide == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, amountGroup, coin, coinIcon,
          coinLayout, red, redIcon, redLayout, signGuide, tabLayout);
    }
    // The full resource name, such as com.doudou.video.shuadd:id/tab_layout, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
