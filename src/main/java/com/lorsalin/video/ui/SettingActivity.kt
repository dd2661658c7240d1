/*
 * Shows the settings screen, where each row opens a web page, the about screen or a confirm
 * dialog, and most taps send an analytics event first. Both account unregister and logout end in
 * UserManager.logout() and close the screen, and only logout also posts an event to FlowBus. The
 * header follows UserManager.userInfoLiveData and falls back to blank text and a default avatar
 * when the user info is null.
 */
package com.lorsalin.video.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.inflate
import com.lorsalin.video.common.loadImage
import com.lorsalin.video.databinding.ActivitySettingBinding
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.ui.viewmodel.UserManager
import analytics.Analytics

class SettingActivity : BaseActivity() {

    private val mBinding by inflate<ActivitySettingBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding root is set as content before any listener is attached, so every view used
        // below already exists.
        setContentView(mBinding.root)
        mBinding.userAgreement.setOnClickListener {
            Analytics.onEvent("setting_user_click")
            // The agreement and privacy rows each open WebViewActivity with a title from resources
            // and a fixed URL.
            WebViewActivity.start(
                this@SettingActivity,
                getString(R.string.user_agreement),
                "https://assets.example/static/app/user_agreement.html"
            )
        }
        mBinding.privacy.setOnClickListener {
            Analytics.onEvent("setting_privacy_click")
            WebViewActivity.start(
                this@SettingActivity,
                getString(R.string.privacy_policy),
                "https://assets.example/static/app/privacy-policy.html"
            )
        }
        mBinding.about.setOnClickListener {
            AboutActivity.start(this@SettingActivity)
        }
        // Unregistering takes two taps: the row opens this dialog, and only its left button acts.
        mBinding.accountUnregister.setOnClickListener {
            Analytics.onEvent("setting_unre_pro_click")
            TipDialog(this).apply {
                setTitle(getString(R.string.account_unregister))
                setContent(
                    getString(R.string.account_unregister_explain),
                    Gravity.START,
                    16f
                )
                // Confirming calls the same UserManager.logout() as the logout row, so no separate
                // unregister request is sent from this screen.
                setLeftButton(getString(R.string.continue_unregister)) {
                    UserManager.logout()
                    finish()
                }
                // The right button gets only a label here and no action.
                setRightButton(getString(R.string.not_unregister))
                show()
            }
        }
        mBinding.helpCenter.setOnClickListener {
            Analytics.onEvent("setting_help_click")
            // Unlike the agreement and privacy rows, help center reads its URL from resources and
            // passes an extra true argument to WebViewActivity.
            WebViewActivity.start(
                this@SettingActivity,
                getString(R.string.help_center),
                getString(R.string.help_center_url),
                true
            )
        }
        mBinding.logout.setOnClickListener {
            Analytics.onEvent("setting_logout_click")
            TipDialog(this).apply {
                setContent(getString(R.string.logout_tip))
                setRightButton(getString(R.string.ok)) {
                    UserManager.logout()
                    // The event is a plain string key, so a receiver must subscribe to exactly
                    // "event_switch_home" to react; it is posted before finish() closes the
                    // screen.
                    FlowBus.post("event_switch_home")
                    finish()
                }
                show()
            }
        }
        // The activity is the lifecycle owner, so header updates stop when it is destroyed.
        UserManager.userInfoLiveData.observe(this) {
            if (it != null) {
                mBinding.id.text = it.userId
                mBinding.name.text = it.nickname
                // A null avatar URL becomes an empty string, so loadImage always gets a non-null
                // value.
                mBinding.avatar.loadImage(it.avatarUrl ?: "")
            } else {
                mBinding.id.text = ""
                mBinding.name.text = ""
                mBinding.avatar.setImageResource(R.drawable.ic_avatar_default)
            }
        }
    }

    companion object {
        /**
         * Callers need only a Context, because the activity reads no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
