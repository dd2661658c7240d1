/*
 * Keeps the signed-in user's state in LiveData: cash and coin balances, profile, new-user bonus,
 * and withdrawal and task item lists. requestUserInfo and requestWithdrawalItems fill these values
 * from server responses on the main thread. login takes a WeChat authorization code, stores the
 * returned token, and then requests the profile and tasks. After observeBalances runs, each
 * balance change rewrites the shared RemoteViews and reposts the notification under one id.
 * TaskManager.signAvailable feeds both item lists, so their alreadySigned flags follow the sign
 * status.
 */
package com.lorsalin.video.ui.viewmodel

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.doudou.video.shuadd.R
import com.lorsalin.video.App
import com.lorsalin.video.AppInitializer
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.WeChatLogin
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import model.UserInfo
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.WithdrawItem

object UserManager {
    private val cashBalance = MutableLiveData(0L)
    private val coinBalance = MutableLiveData(0L)
    private val userInfo = MutableLiveData<UserInfo>()
    /**
     * Each change of TaskManager.signAvailable rewrites alreadySigned on the current items, and a
     * null value counts as false. Mediator sources deliver only while the mediator has an active
     * observer.
     */
    val withdrawItems = MediatorLiveData<List<WithdrawItem>>().apply {
        addSource(TaskManager.signAvailable) { updateSignedStatusForWithdraw(it == true) }
    }
    val taskItems = MediatorLiveData<List<WithdrawItem>>().apply {
        addSource(TaskManager.signAvailable) { updateSignedStatusForTasks(it == true) }
    }
    val cashLiveData: MutableLiveData<Long>
        get() = cashBalance
    val coinLiveData: MutableLiveData<Long>
        get() = coinBalance
    val userInfoLiveData: MutableLiveData<UserInfo>
        get() = userInfo
    private val newUserBonus = MutableLiveData<Long>()
    val newUserBonusLiveData: MutableLiveData<Long>
        get() = newUserBonus
    val cashValue: Long
        get() = cashBalance.value ?: 0L
    val coinValue: Long
        get() = coinBalance.value ?: 0L
    val targetItemRatio: Float
        get() {
            // Returns the progress of the task item whose amount is 5000, or 0 when the list is
            // unset or has no such item.
            return taskItems.value?.find { it.amount == 5000L }?.progress ?: 0.0f
        }
    val userRank: Int
        get() = userInfo.value?.level ?: 0

    /**
     * Created on first use and shared by both update methods, so one notification layout carries
     * the latest cash and coin text together.
     */
    val remoteView: RemoteViews by lazy {
        RemoteViews(App.instance.packageName, R.layout.layout_notify)
    }

    /**
     * Built once around remoteView. Later notify calls repost this same object, whose content view
     * holds the text set since then.
     */
    private val notification: Notification by lazy {
        AppInitializer.createNotification(App.instance, remoteView)
    }

    private val notificationManager =
        App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    /**
     * Each call launches in a new MainScope that this method does not cancel. Withdraw items with
     * amount 30 get type 1 and those with amount 50 get type 2. Both lists are sorted by amount,
     * so amounts 50, 30, 100 become 30, 50, 100. A failed request sets both lists to null.
     */
    fun requestWithdrawalItems() {
        MainScope().launch {
            val result = awaitResult(api().withdrawItems())
            if (result != null) {
                withdrawItems.value = result.withdrawItems?.onEach {
                    if (it.amount == 30L) {
                        it.type = 1
                    }
                    if (it.amount == 50L) {
                        it.type = 2
                    }
                    // The current sign state is copied in because the mediator source fires only
                    // on later changes of signAvailable.
                    it.alreadySigned = TaskManager.signAvailable.value ?: false
                }?.sortedBy {
                    it.amount
                }?.toMutableList()
                taskItems.value = result.taskItems?.onEach {
                    it.alreadySigned = TaskManager.signAvailable.value ?: false
                }?.sortedBy {
                    it.amount
                }?.toMutableList()
            } else {
                withdrawItems.value = null
                taskItems.value = null
            }
        }
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay registered. Each call adds
     * another pair, and each pair reposts the notification.
     */
    fun observeBalances() {
        cashBalance.observeForever {
            updateCashView(it)
        }
        coinBalance.observeForever {
            updateCoinView(it)
        }
    }

    private fun updateCashView(cash: Long) {
        // Cash is hidden when it is zero or negative, and coin below follows the same rule.
        remoteView.setTextViewText(R.id.red, formatTenThousand(cash) + "元")
        remoteView.setViewVisibility(R.id.red, if (cash > 0) View.VISIBLE else View.GONE)
        // Both updates use id 10001, so the existing notification is replaced and no second one
        // appears.
        notificationManager?.notify(10001, notification)
    }

    private fun updateCoinView(coin: Long) {
        remoteView.setTextViewText(R.id.coin, coin.toString())
        remoteView.setViewVisibility(R.id.coin, if (coin > 0) View.VISIBLE else View.GONE)
        notificationManager?.notify(10001, notification)
    }

    /**
     * Items are changed in place, and then the same list is assigned again so that observers are
     * notified. A null list stays null.
     */
    private fun updateSignedStatusForWithdraw(alreadySigned: Boolean) {
        val currentList = withdrawItems.value
        currentList?.forEach { item ->
            item.alreadySigned = alreadySigned
        }
        withdrawItems.value = currentList
    }

    private fun updateSignedStatusForTasks(alreadySigned: Boolean) {
        val currentList = taskItems.value
        currentList?.forEach { currentTaskItem ->
            currentTaskItem.alreadySigned = alreadySigned
        }
        taskItems.value = currentList
    }

    /**
     * When no token is stored, shows LoginDialog and returns false so the caller can stop its
     * action.
     */
    fun requireLogin(context: Context): Boolean {
        if (!isLoggedIn()) {
            LoginDialog(context).show()
            return false
        }
        return true
    }

    /**
     * Read-modify-write through setValue, which LiveData allows only on the main thread.
     */
    fun addCoin(coin: Long) {
        coinBalance.value = coinValue + coin
    }

    fun addCash(cash: Long) {
        cashBalance.value = cashValue + cash
    }

    /**
     * Only checks for a non-empty stored token and does not ask the server.
     */
    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(AppSettings.token)
    }

    /**
     * Reports the outcome through callback, with failure messages not_install, denied, cancel,
     * login_request_fail or default_error. The inner collector is launched on scope rather than as
     * a child, so cancelling the returned Job does not stop the wait for the auth response.
     */
    fun login(scope: LifecycleCoroutineScope, callback: ((Result<Boolean>) -> Unit)?): Job {
        return scope.launch {
            if (!WeChatLogin.login()) {
                callback?.invoke(Result.failure(IllegalArgumentException("not_install")))
                return@launch
            }
            // A fresh holder is set before collection, so the collector below sees only a response
            // delivered into this holder.
            WeChatLogin.authResult = MutableLiveData<BaseResp>()
            WeChatLogin.authResult?.let { result ->
                scope.launch {
                    // On the first emission the collector clears authResult, so later responses
                    // are not routed to this holder. Responses that are not SendAuth.Resp are
                    // skipped while collection goes on.
                    result.asFlow().collect {
                        WeChatLogin.authResult = null
                        if (it !is SendAuth.Resp) {
                            return@collect
                        }
                        when (it.errCode) {
                            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                                callback?.invoke(
                                    Result.failure(
                                        IllegalArgumentException(
                                            "denied"
                                        )
                                    )
                                )
                            }

                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                callback?.invoke(
                                    Result.failure(
                                        IllegalArgumentException(
                                            "cancel"
                                        )
                                    )
                                )
                            }

                            BaseResp.ErrCode.ERR_OK -> {
                                val info = awaitResult(api().loginByWeChat(it.code, "weChat"))
                                // A failed request or a blank token both count as
                                // login_request_fail.
                                if (!info?.token.isNullOrBlank()) {
                                    // The token is stored and saved before the profile and task
                                    // requests start.
                                    AppSettings.token = info?.token ?: ""
                                    AppSettings.save()
                                    requestUserInfo()
                                    TaskManager.requestTasks()
                                    callback?.invoke(Result.success(true))
                                } else {
                                    callback?.invoke(Result.failure(IOException("login_request_fail")))
                                }
                            }

                            else -> {
                                callback?.invoke(
                                    Result.failure(
                                        IllegalArgumentException(
                                            "default_error"
                                        )
                                    )
                                )
                            }
                        }
                    }
                    cancel()
                }
            }
        }
    }

    /**
     * Clears the token and profile and zeroes both balances. newUserBonus and the item lists keep
     * their values.
     */
    fun logout() {
        AppSettings.token = ""
        AppSettings.save()
        userInfo.value = null
        coinBalance.value = 0
        cashBalance.value = 0
    }

    fun requestUserInfo(callback: ((Boolean) -> Unit)? = null) {
        MainScope().launch {
            var info: UserInfo? = null
            // up to three attempts; a first failure is retried with the token, which is cleared
            // after each later one, so a refused token ends in a last attempt without it
            for (i in 0 until 3) {
                info = awaitResult(api().userInfo())
                if (info != null) {
                    break
                }
                if (i > 0) AppSettings.token = ""
            }
            if (info == null) {
                callback?.invoke(false)
                return@launch
            }
            userInfo.value = info
            // Server values replace the local balances, so amounts added through addCoin and
            // addCash are overwritten.
            cashBalance.value = info.cash
            coinBalance.value = info.coin
            // The action_check_new flag makes the bonus show only once while the flag stays set.
            // Every other call sets the value to null, so observers see no bonus.
            if (!AppSettings.getFlag("action_check_new") && info.newUser) {
                newUserBonus.value = info.newUserBonus
                AppSettings.setFlag("action_check_new")
            } else {
                newUserBonus.value = null
            }
            callback?.invoke(true)
            cancel()
        }
    }
}
