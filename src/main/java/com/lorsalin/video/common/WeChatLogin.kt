/*
 * Starts a WeChat authorization request through one lazily created IWXAPI that every call shares.
 * login first checks that WeChat is installed; if it is not, it shows a toast and returns false.
 */
package com.lorsalin.video.common

import androidx.lifecycle.MutableLiveData
import com.doudou.video.shuadd.R
import com.lorsalin.video.App
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录
 */
object WeChatLogin {
  private var api: IWXAPI? = null
  var authResult: MutableLiveData<BaseResp>? = null
  /**
   * Returns true once the SendAuth request is sent, not once the user authorizes; the response is
   * not handled here.
   */
  fun login(): Boolean {
    if (!isWeChatInstalled()) {
      showToastResWithGravity(R.string.please_install_wechat_first)
      return false
    }
    val req = SendAuth.Req().also {
      it.scope = "snsapi_userinfo"
      it.state = "wechat_sdk_demo"
    }
    getApi().sendReq(req)
    return true
  }

  /**
   * Creates and registers the API on the first call only; later calls return the same instance.
   */
  fun getApi(): IWXAPI {
    if (api == null) {
      api = WXAPIFactory.createWXAPI(App.instance, "YOUR_WECHAT_APP_ID", true)
        .also {
          it.registerApp("YOUR_WECHAT_APP_ID")
        }
    }
    return api!!
  }

  fun isWeChatInstalled() = getApi().isWXAppInstalled
}
