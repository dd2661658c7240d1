/*
 * Shows a centred login dialog that starts login only after the agreement checkbox is ticked, and
 * renders a tip text whose two clickable spans open the user agreement and privacy policy pages in
 * WebViewActivity. The click handler calls UserManager.login with the host activity's
 * lifecycleScope; on success it dismisses the dialog and reports true through the optional
 * onResult callback, and on failure it toasts and stays open. Analytics events mark the show,
 * click, success and failure points.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.showToast
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.databinding.DialogLoginBinding
import com.lorsalin.video.ui.WebViewActivity
import com.lorsalin.video.ui.viewmodel.UserManager
import analytics.Analytics

class LoginDialog(
    context: Context,
    onResult: ((Boolean) -> Unit)? = null
) : BaseDialog(context) {

    /**
     * Inflated with the dialog's context and set as the content view in init, so every view
     * reference below is valid from construction on.
     */
    private val binding: DialogLoginBinding = DialogLoginBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.login.setOnClickListener {
            Analytics.onEvent("login_click")
            // Ticking the checkbox is a precondition: without it the tap only shows a toast and
            // login is never called.
            if (!binding.checkbox.isChecked) {
                showToast(context.getString(R.string.login_agree_first))
                return@setOnClickListener
            }

            // The context must be a FragmentActivity; any other context throws ClassCastException
            // here.
            // A success that arrives after the dialog was dismissed still counts as a success.
            UserManager.login((context as FragmentActivity).lifecycleScope) { result ->
                if (result.isSuccess) {
                    Analytics.onEvent("login_success")
                    dismiss()
                    onResult?.invoke(true)
                } else {
                    // On failure the dialog stays open and onResult is not called, so the user can
                    // retry.
                    Analytics.onEvent("login_fail")
                    showToastRes(R.string.failed_to_login)
                }
            }
        }

        // The first characters link to the user agreement, the rest after the separator to the privacy policy
        val agreement = SpannableStringBuilder(context.getString(R.string.agree_and_login))
        // Characters 0 to 5 form the first link; character 6 is left unspanned as the separator,
        // and the second link covers index 7 to the end.
        agreement.setSpan(UserAgreementSpan(context, this), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        agreement.setSpan(PrivacyPolicySpan(context, this), 7, agreement.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.agreeTip.text = agreement
        // Without this movement method the ClickableSpans are drawn but their onClick is never
        // triggered.
        binding.agreeTip.movementMethod = LinkMovementMethod.getInstance()

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            // The window width is 80% of the screen width, e.g. 1080 px gives 864 px, while the
            // height follows the content.
            setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        Analytics.onEvent("login_dialog_show")
    }

    /**
     * super.updateDrawState applies the default link styling, and the colour is then replaced with
     * colorPrimary resolved from the dialog's context.
     */
    class UserAgreementSpan(
        private val context: Context,
        private val dialog: LoginDialog
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(
                context,
                context.getString(R.string.user_agreement),
                "https://static.example/policy/user_agreement.html"
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }

    class PrivacyPolicySpan(
        private val context: Context,
        private val dialog: LoginDialog
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(
                context,
                context.getString(R.string.privacy_policy),
                "https://static.example/policy/privacy-policy.html"
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }
}
