/*
 * Shows a non-cancelable dialog with the user's balance and coin values, opening MainActivity when
 * its button is tapped. Two coroutines in scope collect UserManager's LiveData as flows into the
 * collector classes, which write the values into the binding. A user-info request is then issued
 * so that fresh values can arrive, and each time the dialog is shown the cache is cleaned.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.asFlow
import com.lorsalin.video.MainActivity
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.databinding.DialogNotifyBinding
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.CacheCleaner
import analytics.Analytics
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class NotifyDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogNotifyBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.btn.setOnClickListener {
            Analytics.onEvent("notify_dialog_click")
            MainActivity.start(context)
            dismiss()
        }

        scope.launch {
            // LiveData.asFlow also emits the current value when collection starts, so a value set
            // before this coroutine runs still reaches the views.
            UserManager.cashLiveData.asFlow().collect(BalanceCollector(this@NotifyDialog))
        }
        scope.launch {
            UserManager.coinLiveData.asFlow().collect(CoinCollector(this@NotifyDialog))
        }
        UserManager.requestUserInfo()

        // Back presses and outside taps are ignored, leaving the close and action buttons as the
        // only ways to dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setOnShowListener {
            // Runs on every show, not only the first.
            CacheCleaner.getInstance().clean()
        }
    }

    override fun show() {
        super.show()
        Analytics.onEvent("notify_dialog_show")
    }

    class BalanceCollector(private val dialog: NotifyDialog) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            dialog.binding.redValue.text = "${formatTenThousand(value)}元"
        }
    }

    class CoinCollector(private val dialog: NotifyDialog) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            dialog.binding.coinValue.text = value.toString()
            // The same coin value fills two views: the raw count, and a converted figure built
            // with formatTenThousand.
            dialog.binding.coinYuan.text = "约${formatTenThousand(value)}元"
        }
    }
}
