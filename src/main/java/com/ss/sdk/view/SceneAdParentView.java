/*
 * Inflates its own layout into itself at construction, giving a business area and an ad group.
 * inflateContent replaces the business area's content with a page layout. onBindAd, reached
 * through the inherited showAd, fills the ad title and source and makes the group visible instead
 * of adding a generated view, so the base class's ad view stays unset.
 */
package com.ss.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.app.ad.view.NativeAdContainer;
import com.ss.sdk.databinding.SceneAdParentViewBinding;

/**
 * Native ad container of the install, uninstall and weather pages: the page's own content sits in
 * the business layout above, and a shown ad fills the ad views below it.
 */
public class SceneAdParentView extends NativeAdContainer {

    private final SceneAdParentViewBinding mBinding;

    public SceneAdParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = SceneAdParentViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Puts the layout into the business layout, in place of what it held, and returns its view.
     */
    public View inflateContent(@LayoutRes int layoutId) {
        // Cleared first, so repeated calls leave only the latest layout.
        mBinding.businessLayout.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, mBinding.businessLayout, false);
        mBinding.businessLayout.addView(view);
        return view;
    }

    @Override
    protected void onBindAd(@NonNull FunNativeAd ad) {
        mBinding.adTitle.setText(ad.getTitle());
        mBinding.adSource.setText(ad.getSource());
        mBinding.adGroup.setVisibility(View.VISIBLE);
    }
}
