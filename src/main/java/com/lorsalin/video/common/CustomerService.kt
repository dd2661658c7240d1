/*
 * Holds the app-wide main-thread Handler and opens the customer-service chat. It sets the request
 * base and takes the current user's nickname and id, with fixed fallbacks. The chat starts only
 * after the storage permission check passes, and any previous chat session is quit first.
 */
package com.lorsalin.video.common

import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.doudou.video.shuadd.R
import com.lorsalin.video.ui.viewmodel.UserManager
import com.m7.imkfsdk.KfStartHelper
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.moor.imkf.IMChatManager
import com.moor.imkf.requesturl.RequestUrl

/**
 * Shared by AdManager and RewardCallback for delayed posts.
 */
val mainHandler = Handler(Looper.getMainLooper())

fun openCustomerService(activity: FragmentActivity) {
    val kfStartHelper = KfStartHelper(activity)
    RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST)
    val user = UserManager.userInfoLiveData.value
    val nickname = user?.nickname ?: "未知"
    val userId = user?.userId ?: "2021"

    PermissionXUtil.checkPermission(activity, {
        IMChatManager.getInstance().quitSDk()
        kfStartHelper.initSdkChat(
            activity.getString(R.string.chat_id),
            nickname,
            userId
        )
    }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
