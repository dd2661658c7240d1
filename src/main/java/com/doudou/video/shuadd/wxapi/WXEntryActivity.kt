/*
 * Receives WeChat's callback intents: a fresh start and a reuse of the activity both pass the
 * intent to the shared API from WeChatLogin, which calls onReq or onResp on this object before
 * finish closes the activity, so nothing is ever shown.
 */
package com.doudou.video.shuadd.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorsalin.video.common.WeChatLogin
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat starts this activity with its response; the response is handed to the login waiting in
 * [WeChatLogin.authResult].
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatLogin.getApi().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest intent, since a reused instance would otherwise
        // still report the one it was first started with.
        setIntent(intent)
        WeChatLogin.getApi().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        resp ?: return
        // With no login waiting, authResult is null and the response is dropped.
        WeChatLogin.authResult?.value = resp
    }
}
