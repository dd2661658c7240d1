/*
 * Opens a URL passed in the intent in an in-app WebView, under a title bar with an optional
 * customer-service button. start packs the title, URL and button flag as extras, and onCreate
 * reads them back. Back presses walk the page history before closing the screen.
 */
package com.lorsalin.video.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.inflate
import com.lorsalin.video.common.openCustomerService
import com.lorsalin.video.databinding.ActivityWebViewBinding

/**
 * A page with a title bar. The help center also shows a customer-service button.
 */
class WebViewActivity : BaseActivity() {

    private val mBinding by inflate<ActivityWebViewBinding>()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.title.text = intent.getStringExtra(EXTRA_TITLE)
        mBinding.back.setOnClickListener { onBackPressed() }
        mBinding.service.isVisible = intent.getBooleanExtra(EXTRA_SERVICE, false)
        mBinding.service.setOnClickListener { openCustomerService(this) }
        // JavaScript and DOM storage are turned on so that scripted pages, and pages that keep
        // data in localStorage, work.
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.settings.domStorageEnabled = true
        // Links open inside this page rather than in a browser.
        mBinding.webView.webViewClient = WebViewClient()
        // A missing URL extra becomes an empty string rather than null.
        mBinding.webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onBackPressed() {
        // Back first moves through the WebView's history and closes the activity only when there
        // is no earlier page. The title bar's back button goes through this same path.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        mBinding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        private const val EXTRA_SERVICE = "service"

        fun start(context: Context, title: String, url: String, showService: Boolean = false) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SERVICE, showService)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so an
            // application or service context gets it here.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
