/*
 * Drives WeChat login end to end under Robolectric. The test installs a signed WeChat package on
 * the shadow package manager, opens the login dialog from the task tab and catches the intent the
 * app starts toward WeChat. It reads that intent back as a SendAuth.Req, then injects WeChat's
 * answer through the SDK's message channel, which starts WXEntryActivity as a real callback would.
 * started() drains the shadow start queue, so each call sees only what was started since the
 * previous call; authRequest() and the "nothing sent to WeChat" checks depend on that draining.
 */
package com.lorsalin.video

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.doudou.video.shuadd.R
import com.doudou.video.shuadd.wxapi.WXEntryActivity
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.ui.WebViewActivity
import com.lorsalin.video.ui.viewmodel.UserManager
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** WeChat login from the main screen (job 3). */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * A getter rather than a stored value, so it always returns the application Robolectric built
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Puts WeChat on the device as its SDK checks for it: the package, signed with WeChat's public certificate. */
    private fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        // Both the package name and the signature below are registered. The second test relies on
        // WeChat being absent until this runs.
        packageName = WECHAT
        signatures = arrayOf(Signature(WECHAT_CERT))
    })

    /** Drains the activities started so far, in start order (Robolectric hands out the latest first). */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    /** Waits for the auth request the app sends to WeChat and reads it back as WeChat does. */
    private fun authRequest(): SendAuth.Req {
        var sent: Intent? = null
        // Each pass drains the whole start queue and keeps only an intent aimed at the WeChat
        // package, so other intents started meanwhile are discarded. check throws if none ever
        // arrives, which is why sent!! below cannot fail.
        check(idleUntil { sent = started().firstOrNull { it.component?.packageName == WECHAT }; sent != null })
        // Rebuilding the request from the intent's extras recovers the fields the app set, such as
        // scope.
        return SendAuth.Req(sent!!.extras)
    }

    /** WeChat's answer: a SendAuth.Resp sent through the SDK's channel to the app's WXEntryActivity. */
    private fun answer(code: String, errCode: Int = BaseResp.ErrCode.ERR_OK) {
        // The response is serialised into a fresh Bundle. errCode defaults to ERR_OK, so a caller
        // passes ERR_USER_CANCEL to simulate a cancelled auth.
        val extras = Bundle().also { SendAuth.Resp().apply { this.code = code; this.errCode = errCode }.toBundle(it) }
        // Put into the same bundle as the response fields, so it travels with them through the
        // channel.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // send only queues an activity start in the target package under Robolectric, so the next
        // lines take that intent and build the activity by hand.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = extras
        })
        // This assumes nothing else was queued since the last drain; otherwise the class-name
        // assertion below fails.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume, which is where WXEntryActivity receives the
        // response.
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
    }

    /**
     * The tabs are the direct children of tab_layout in display order. Index 1 maps to TAB_TASK
     * and index 3 to the screen showing R.id.id.
     */
    private fun MainActivity.tab(i: Int): View = findViewById<ViewGroup>(R.id.tab_layout).getChildAt(i)

    /**
     * The test waits for the home fragment so the tab bar is live, then taps tab 1 while logged
     * out. The cast fails the test if the newest dialog is not a LoginDialog.
     */
    private fun openLoginDialog(main: MainActivity): LoginDialog {
        idleUntil { main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_HOME) != null }
        main.tab(1).performClick()
        return latestDialog() as LoginDialog
    }

    /**
     * Happy path: each agreement link opens its web page, login is refused until the box is
     * ticked, and a successful auth closes the dialog, stores a token and puts the WeChat user on
     * the tabs.
     */
    @Test
    fun agreeLogInWithWeChatThenRequestsCarryTheUser() {
        installWeChat()
        val main = launchToMain()
        val dialog = openLoginDialog(main)

        val tip = dialog.view<TextView>(R.id.agree_tip)
        val text = tip.text as Spanned
        // The spans are clicked in text order, so the opened pages line up with the expected
        // titles.
        text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.forEach { it.onClick(tip) }
        // This started() call also drains the web-page intents, so the later WeChat checks begin
        // with an empty queue.
        val pages = started().filter { it.component?.className == WebViewActivity::class.java.name }
        assertEquals(listOf("用户协议", "隐私政策"), pages.map {
            Robolectric.buildActivity(WebViewActivity::class.java, it).setup().get().text(R.id.title)
        })

        dialog.view<View>(R.id.login).performClick()
        // A condition that is never true just runs the clock for 500 ms, giving the toast time to
        // post.
        idleUntil(500) { false }
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        assertTrue(started().none { it.component?.packageName == WECHAT })

        dialog.view<View>(R.id.checkbox).performClick()
        dialog.view<View>(R.id.login).performClick()
        // The request is made with snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", authRequest().scope)
        // The dialog stays open while the app waits for WeChat's answer.
        assertTrue(dialog.isShowing)
        answer("wx-code-login")
        assertTrue(idleUntil { !dialog.isShowing })
        assertTrue(AppSettings.token.isNotEmpty())

        // User info is reloaded with the token: the WeChat account's user, on the tabs that open now.
        assertTrue(idleUntil { UserManager.userInfoLiveData.value?.nickname?.startsWith("微信用户") == true })
        main.tab(3).performClick()
        // as? yields null both when no dialog is shown and when a different dialog is shown, so
        // tab 3 must not ask for login now.
        assertNull(latestDialog() as? LoginDialog)
        assertTrue(idleUntil { main.text(R.id.id).startsWith("微信用户") })
        main.tab(1).performClick()
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_TASK)!!.isVisible)
    }

    /**
     * With no WeChat, the first press shows the install prompt and then the generic failure, which
     * is the latest toast. After install, a cancelled auth stores no token and keeps the dialog
     * open, and a third press succeeds.
     */
    @Test
    fun noWeChatOrCancelledAuthLeavesTheUserLoggedOutAndARetryWorks() {
        val main = launchToMain()
        val dialog = openLoginDialog(main)
        dialog.view<View>(R.id.checkbox).performClick()
        dialog.view<View>(R.id.login).performClick()
        idleUntil(500) { false }
        assertTrue(ShadowToast.showedToast("请先安装微信"))
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(started().none { it.component?.packageName == WECHAT })

        installWeChat()
        dialog.view<View>(R.id.login).performClick()
        authRequest()
        answer("wx-code-cancel", BaseResp.ErrCode.ERR_USER_CANCEL)
        idleUntil(500) { false }
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // An empty token means the cancelled answer stored nothing.
        assertEquals("", AppSettings.token)

        dialog.view<View>(R.id.login).performClick()
        authRequest()
        answer("wx-code-retry")
        assertTrue(idleUntil { !dialog.isShowing && AppSettings.token.isNotEmpty() })
    }

    private companion object {
        /**
         * Used both to install the package and to pick out intents aimed at WeChat.
         */
        const val WECHAT = "com.tencent.mm"
        /** WeChat's public signing certificate, the one its SDK accepts. */
        const val WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
