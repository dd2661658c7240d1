/*
 * Gives typed access to a scrolling layout of 27 child views: text views, radio buttons, progress
 * bars, two recycler views, linear layouts and an image. inflate produces the tree and hands its
 * root to bind, which resolves each id in a fixed order and passes all 27 views plus the cast root
 * to the private constructor; callers then read the public final fields. No field changes after
 * construction, and no instance exists with a missing view.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doudou.video.shuadd.R;

/**
 * Views of R.layout.fragment_withdrawal. Every field is required and the root must be a NestedScrollView.
 */
public final class FragmentWithdrawalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as NestedScrollView rather
   * than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView aliPayAccount;

  @NonNull
  public final TextView aliPayBtn;

  /**
   * One of two RadioButtons here, with wechatChooseBtn; bind looks them up separately and links
   * them in no way.
   */
  @NonNull
  public final RadioButton aliPayChooseBtn;

  @NonNull
  public final LinearLayout aliPayLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout coinCondition;

  @NonNull
  public final TextView coinConditionDesc;

  @NonNull
  public final ProgressBar coinProgress;

  @NonNull
  public final TextView coinProgressValue;

  /**
   * The two RecyclerViews, this one and redRecyclerView, are only found here; this class sets no
   * adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView coinRecyclerView;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final TextView coinYuan;

  /**
   * A TextView, unrelated to the int variable id inside bind; that is why bind names its local for
   * this view idView.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout redBagCondition;

  @NonNull
  public final TextView redBagConditionDesc;

  @NonNull
  public final ProgressBar redBagProgress;

  @NonNull
  public final TextView redBagProgressValue;

  @NonNull
  public final RecyclerView redRecyclerView;

  @NonNull
  public final TextView redValue;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView wechatAccount;

  @NonNull
  public final RadioButton wechatChooseBtn;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final TextView withdrawalBtn;

  @NonNull
  public final TextView withdrawalRecord;

  /**
   * Private, so bind is the only way in. Most parameters are TextViews, so the compiler cannot
   * catch two of them swapped, for example coinValue and coinYuan; keep this order and the call at
   * the end of bind matching.
   */
  private FragmentWithdrawalBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aliPayAccount, @NonNull TextView aliPayBtn,
      @NonNull RadioButton aliPayChooseBtn, @NonNull LinearLayout aliPayLayout,
      @NonNull ImageView avatar, @NonNull LinearLayout coinCondition,
      @NonNull TextView coinConditionDesc, @NonNull ProgressBar coinProgress,
      @NonNull TextView coinProgressValue, @NonNull RecyclerView coinRecyclerView,
      @NonNull TextView coinValue, @NonNull TextView coinYuan, @NonNull TextView id,
      @NonNull TextView level, @NonNull LinearLayout redBagCondition,
      @NonNull TextView redBagConditionDesc, @NonNull ProgressBar redBagProgress,
      @NonNull TextView redBagProgressValue, @NonNull RecyclerView redRecyclerView,
      @NonNull TextView redValue, @NonNull TextView rule, @NonNull TextView setting,
      @NonNull TextView wechatAccount, @NonNull RadioButton wechatChooseBtn,
      @NonNull LinearLayout wechatLayout, @NonNull TextView withdrawalBtn,
      @NonNull TextView withdrawalRecord) {
    // Plain reference assignments; the views are not touched, so their state stays as inflated.
    this.rootView = rootView;
    this.aliPayAccount = aliPayAccount;
    this.aliPayBtn = aliPayBtn;
    this.aliPayChooseBtn = aliPayChooseBtn;
    this.aliPayLayout = aliPayLayout;
    this.avatar = avatar;
    this.coinCondition = coinCondition;
    this.coinConditionDesc = coinConditionDesc;
    this.coinProgress = coinProgress;
    this.coinProgressValue = coinProgressValue;
    this.coinRecyclerView = coinRecyclerView;
    this.coinValue = coinValue;
    this.coinYuan = coinYuan;
    this.id = id;
    this.level = level;
    this.redBagCondition = redBagCondition;
    this.redBagConditionDesc = redBagConditionDesc;
    this.redBagProgress = redBagProgress;
    this.redBagProgressValue = redBagProgressValue;
    this.redRecyclerView = redRecyclerView;
    this.redValue = redValue;
    this.rule = rule;
    this.setting = setting;
    this.wechatAccount = wechatAccount;
    this.wechatChooseBtn = wechatChooseBtn;
    this.wechatLayout = wechatLayout;
    this.withdrawalBtn = withdrawalBtn;
    this.withdrawalRecord = withdrawalRecord;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers can scroll it without a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so LayoutInflater ignores the root's layout_* attributes and the
    // caller's container decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_withdrawal, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly; the root is appended as the last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and reports only that id.
   */
  @NonNull
  public static FragmentWithdrawalBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // Every failed check breaks to the lines after this labeled block, and the single return sits
    // inside it, so the code after the block runs only on failure.
    missingId: {
      // Ids are tried in alphabetical order; with coin_value and rule both missing, the checks
      // stop at coin_value, since it comes first, and that is the name reported.
      id = R.id.ali_pay_account;
      // findChildViewById looks through the root's descendants; the result is cast to TextView at
      // this assignment, so a view of another type with this id throws ClassCastException rather
      // than the missing-view error.
      TextView aliPayAccount = ViewBindings.findChildViewById(rootView, id);
      if (aliPayAccount == null) {
        break missingId;
      }

      id = R.id.ali_pay_btn;
      TextView aliPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (aliPayBtn == null) {
        break missingId;
      }

      id = R.id.ali_pay_choose_btn;
      RadioButton aliPayChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (aliPayChooseBtn == null) {
        break missingId;
      }

      id = R.id.ali_pay_layout;
      LinearLayout aliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliPayLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.coin_condition;
      LinearLayout coinCondition = ViewBindings.findChildViewById(rootView, id);
      if (coinCondition == null) {
        break missingId;
      }

      id = R.id.coin_condition_desc;
      TextView coinConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (coinConditionDesc == null) {
        break missingId;
      }

      id = R.id.coin_progress;
      // ProgressBars are only looked up; their range and value are left as the layout sets them.
      ProgressBar coinProgress = ViewBindings.findChildViewById(rootView, id);
      if (coinProgress == null) {
        break missingId;
      }

      id = R.id.coin_progress_value;
      TextView coinProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (coinProgressValue == null) {
        break missingId;
      }

      id = R.id.coin_recycler_view;
      RecyclerView coinRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coinRecyclerView == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.coin_yuan;
      TextView coinYuan = ViewBindings.findChildViewById(rootView, id);
      if (coinYuan == null) {
        break missingId;
      }

      // The int id is reassigned here to R.id.id, a resource that shares the variable's name.
      id = R.id.id;
      TextView idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.red_bag_condition;
      LinearLayout redBagCondition = ViewBindings.findChildViewById(rootView, id);
      if (redBagCondition == null) {
        break missingId;
      }

      id = R.id.red_bag_condition_desc;
      TextView redBagConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (redBagConditionDesc == null) {
        break missingId;
      }

      id = R.id.red_bag_progress;
      ProgressBar redBagProgress = ViewBindings.findChildViewById(rootView, id);
      if (redBagProgress == null) {
        break missingId;
      }

      id = R.id.red_bag_progress_value;
      TextView redBagProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (redBagProgressValue == null) {
        break missingId;
      }

      id = R.id.red_recycler_view;
      RecyclerView redRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (redRecyclerView == null) {
        break missingId;
      }

      id = R.id.red_value;
      TextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.wechat_account;
      TextView wechatAccount = ViewBindings.findChildViewById(rootView, id);
      if (wechatAccount == null) {
        break missingId;
      }

      id = R.id.wechat_choose_btn;
      RadioButton wechatChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatChooseBtn == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.withdrawal_btn;
      TextView withdrawalBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalBtn == null) {
        break missingId;
      }

      id = R.id.withdrawal_record;
      TextView withdrawalRecord = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalRecord == null) {
        break missingId;
      }

      // The root is cast only after all 27 lookups pass, so a root that is not a NestedScrollView
      // fails with ClassCastException even when every child exists. idView goes into the id slot,
      // the thirteenth view argument after the root.
      return new FragmentWithdrawalBinding((NestedScrollView) rootView, aliPayAccount, aliPayBtn,
          aliPayChooseBtn, aliPayLayout, avatar, coinCondition, coinConditionDesc, coinProgress,
          coinProgressValue, coinRecyclerView, coinValue, coinYuan, idView, level, redBagCondition,
          redBagConditionDesc, redBagProgress, redBagProgressValue, redRecyclerView, redValue, rule,
          setting, wechatAccount, wechatChooseBtn, wechatLayout, withdrawalBtn, withdrawalRecord);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // package:id/entry text, ending in id/withdrawal_record if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Any failure stops inflate too, since inflate returns bind's result directly; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
