/*
 * Dialog base that sizes content to 80% of the screen width and dims the background. It ignores
 * show requests for a finishing or destroyed activity and swallows window errors from show and
 * dismiss. It also provides a coroutine scope that follows the host activity's lifecycle when it
 * can.
 */
package com.lorsalin.video.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class BaseDialog(context: Context) : Dialog(context) {

    /**
     * Computed once at construction; for example, a 1080-pixel-wide screen gives 864.
     */
    val width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    /**
     * A getter, so any context other than a FragmentActivity gets a new MainScope on each access.
     */
    val scope: CoroutineScope get() {
        val context = context
        if (context is FragmentActivity) {
            return context.lifecycleScope
        }
        return MainScope()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        }catch (e:Exception){
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The dim amount is set only through this View overload.
        window?.setDimAmount(0.7f)
    }

    override fun show() {
        val context = context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e:WindowManager.BadTokenException){

        }
    }
}
