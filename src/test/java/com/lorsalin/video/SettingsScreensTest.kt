/*
 * Covers the settings screen, About, the web page screen and the customer service chat. Most tests
 * start from openSettings, which logs in, opens the main screen and goes through tab 3 to
 * SettingActivity. Each later tap passes its started intent to openStarted, which returns the
 * built activity. The chat SDK session is quit before each test so isInSession starts false.
 * Permission answers are simulated by replying to the permission request's activity result with
 * the names and results the system would send.
 */
package com.lorsalin.video

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.ui.AboutActivity
import com.lorsalin.video.ui.SettingActivity
import com.lorsalin.video.ui.WebViewActivity
import com.lorsalin.video.ui.viewmodel.UserManager
import com.moor.imkf.IMChatManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings, About, the web page screen and customer service (jobs 13, 14, 15, 21). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : AppTest() {
    @Before
    fun endChat() = IMChatManager.getInstance().quitSDk()

    /**
     * The tab bar's child at index i; index 3 is the tab holding the settings entry.
     */
    private fun MainActivity.tab(i: Int): View = findViewById<ViewGroup>(R.id.tab_layout).getChildAt(i)

    /** Logged in as the WeChat account [code]: the main screen, the withdrawal tab, its settings entry. */
    private fun openSettings(code: String): Pair<MainActivity, SettingActivity> {
        loginAs(code)
        val main = launchToMain()
        main.tab(3).performClick()
        main.findViewById<View>(R.id.setting).performClick()
        // The user name loads asynchronously, so the test waits until it shows before returning.
        val settings = main.openStarted() as SettingActivity
        assertTrue(idleUntil { settings.text(R.id.name).startsWith("微信用户") })
        return main to settings
    }

    /**
     * Clicks the view with this id on the settings screen and returns the activity that click
     * started.
     */
    private fun Pair<*, SettingActivity>.open(id: Int) = second.run { findViewById<View>(id).performClick(); openStarted() }

    /**
     * The last URL the shadow WebView was asked to load.
     */
    private val WebViewActivity.url get() = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun settingsShowTheUserAndOpenTheirPages() {
        val screens = openSettings("wx-settings")
        // The id shown must be the userId from the shared user info.
        assertEquals(UserManager.userInfoLiveData.value!!.userId, screens.second.text(R.id.id))

        val pages = listOf(R.id.user_agreement, R.id.privacy, R.id.help_center).map { screens.open(it) as WebViewActivity }
        assertEquals(listOf("用户协议", "隐私政策", "帮助中心"), pages.map { it.text(R.id.title) })
        // Only the help center page shows the service button.
        assertEquals(listOf(false, false, true), pages.map { it.findViewById<View>(R.id.service).isVisible })
        assertEquals("https://help.example/app/help_center.html", pages[2].url)
        assertTrue(screens.open(R.id.about) is AboutActivity)
    }

    @Test
    fun unregisterAndLogoutLogOutOnlyWhenConfirmed() {
        val (main, settings) = openSettings("wx-leave")
        // On the unregister dialog the right button cancels, so the user stays logged in; only the
        // left button confirms.
        settings.findViewById<View>(R.id.account_unregister).performClick()
        (latestDialog() as TipDialog).view<View>(R.id.tv_dialog_btn_right).performClick()
        assertTrue(UserManager.isLoggedIn())
        assertFalse(settings.isFinishing)
        settings.findViewById<View>(R.id.account_unregister).performClick()
        val unregister = latestDialog() as TipDialog
        assertEquals("注销账号", unregister.view<TextView>(R.id.tv_title).text)
        unregister.view<View>(R.id.tv_dialog_btn_left).performClick()
        assertFalse(UserManager.isLoggedIn())
        assertTrue(settings.isFinishing)

        // Logs in again and reopens settings from the same main screen.
        loginAs("wx-leave")
        main.findViewById<View>(R.id.setting).performClick()
        val again = main.openStarted() as SettingActivity
        again.findViewById<View>(R.id.logout).performClick()
        val logout = latestDialog() as TipDialog
        assertEquals("确定要退出登录吗？", logout.view<TextView>(R.id.tv_content).text.toString())
        // On the logout dialog the right button confirms, the reverse of the unregister dialog.
        logout.view<View>(R.id.tv_dialog_btn_right).performClick()
        assertFalse(UserManager.isLoggedIn())
        assertTrue(again.isFinishing)
        val fragments = main.supportFragmentManager
        // After logout the main screen falls back to home, and the withdrawal tab then asks for a
        // login.
        assertTrue(idleUntil { fragments.findFragmentByTag(MainActivity.TAB_HOME)!!.isVisible })
        assertFalse(fragments.findFragmentByTag(MainActivity.TAB_WITHDRAWAL)!!.isVisible)
        main.tab(3).performClick()
        assertTrue(latestDialog() is LoginDialog)
    }

    @Test
    fun aboutShowsTheVersionAndWelcomeWithItsTwoLinks() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("v1.0.2", about.text(R.id.app_version))
        val welcome = about.findViewById<TextView>(R.id.app_welcome)
        val name = about.getString(R.string.app_name)
        assertEquals("欢迎使用$name！${name}尊重并保护您的个人信息，详情请查看《用户协议》和《隐私政策》", welcome.text.toString())
        val text = welcome.text as Spanned
        // Spans are sorted by start so the two links come in text order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Each span's onClick starts a page, and openStarted builds it.
        val pages = links.map { it.onClick(welcome); about.openStarted() as WebViewActivity }
        assertEquals(listOf("用户协议", "隐私政策"), pages.map { it.text(R.id.title) })
        assertEquals("https://docs.example/static/app/privacy-policy.html", pages[1].url)
    }

    @Test
    fun webPageShowsItsTitleLoadsTheUrlAndBackWalksItsHistoryFirst() {
        val app = RuntimeEnvironment.getApplication()
        // start only fires an intent; the page is built from the intent it started.
        WebViewActivity.start(app, "规则", "https://docs.example/rule.html")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("规则", page.text(R.id.title))
        assertEquals("https://docs.example/rule.html", page.url)
        val web = shadowOf(page.findViewById<WebView>(R.id.web_view))
        // While the WebView can go back, back calls goBack and keeps the page open; once it
        // cannot, back finishes the page.
        web.setCanGoBack(true)
        page.findViewById<View>(R.id.back).performClick()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        web.setCanGoBack(false)
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    /** Answers the system's permission dialog for the request [activity] made last, as the user would. */
    private fun answerPermissions(activity: Activity, granted: Boolean) {
        // The system permission request arrives as an activity-for-result intent carrying the
        // names. The reply must carry the same names and one result for each name.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Granting also updates the application's permission state, so later permission checks see
        // the grant.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) PERMISSION_GRANTED else PERMISSION_DENIED }))
    }

    @Test
    fun helpCenterChatStartsForTheUserOnlyOnceStorageIsAllowed() {
        val help = openSettings("wx-help").open(R.id.help_center) as WebViewActivity
        val user = UserManager.userInfoLiveData.value!!
        val chat = IMChatManager.getInstance()
        help.findViewById<View>(R.id.service).performClick()
        // The first tap on service asks only for write storage.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), shadowOf(help).lastRequestedPermission.requestedPermissions.toList())
        // After a denial and 300 ms of looper time, no chat session has started.
        answerPermissions(help, false)
        idleUntil(300) { false }
        assertFalse(chat.isInSession)

        help.findViewById<View>(R.id.service).performClick()
        answerPermissions(help, true)
        // Once storage is allowed, the session starts with the fixed chat id and the user's
        // nickname and id, and a dialog is showing.
        assertTrue(idleUntil { chat.isInSession })
        assertEquals(listOf("chat_app_0001", user.nickname, user.userId), listOf(chat.chatId, chat.userName, chat.userId))
        assertTrue(latestDialog()!!.isShowing)
    }
}
