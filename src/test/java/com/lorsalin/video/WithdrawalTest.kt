/*
 * Tests the withdrawal tab against the shared BackendServer. Each test logs in with its own WeChat
 * code, watches reward videos until the backend's daily sign is done or not, switches to tab 3 and
 * drives the page through taps. withdraw() presses the button and returns what the app showed: a
 * toast, the success dialog's amount or a tip dialog's visible texts. Each assertion therefore
 * reads one backend refusal or success as the user sees it, and balances are also checked on the
 * backend, in ten-thousandths of a yuan. A backend day moved in a test is moved back in @After,
 * since the server outlives the test.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.AliPayAccountDialog
import com.lorsalin.video.dialog.SignSuccessDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.dialog.WithdrawalSuccessDialog
import com.lorsalin.video.ui.SettingActivity
import com.lorsalin.video.ui.WithdrawalRecordActivity
import com.lorsalin.video.ui.viewmodel.TaskManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The withdrawal tab (job 12): items and their checks, channels, the withdraw request, the records. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalTest : AppTest() {
    private lateinit var main: MainActivity
    /**
     * A getter, so the fragment is looked up on each use and a tab switched away and back yields
     * its current view; the !! throws if the withdrawal tab has never been shown.
     */
    private val page get() = main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_WITHDRAWAL)!!.requireView()

    private var daysPassed = 0

    @Before
    fun reset() {
        // Cleared before every test, so ads loaded and countdown listeners registered in an
        // earlier test do not carry into this one.
        AdStore.reset()
        CountDownManager.listeners.clear()
    }

    /**
     * advanceDays(-1) after a test moved one day puts the server's today back; with nothing moved
     * it adds 0.
     */
    @After
    fun restoreToday() = backend.advanceDays(-daysPassed)

    /** A logged-in user, signed today after [ads] reward videos, on the withdrawal tab. */
    private fun start(user: String, ads: Int) {
        main = launchFreshDay(user)
        main.watchRewardAds(ads)
        // The backend accepts a day's sign only after 6 reward videos that day, so 6 ads should
        // end signed and 0 unsigned; this waits for the app to show that state.
        check(idleUntil { TaskManager.signInfo.value?.isSigned == (ads >= 6) })
        main.clickTab(3)
        // The page's requests are answered before the test reads it.
        check(settle())
    }

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    /** Selects item [index] of the red-bag list, once the page's requests are done (their answers select the first). */
    private fun pick(index: Int) {
        val list = page.findViewById<RecyclerView>(R.id.red_recycler_view)
        // settle first, because the page's answers select the first item and would undo a pick
        // made before them; then the clock moves 20 ms a round until the item has a holder.
        check(settle() && idleUntil { advance(20); list.findViewHolderForAdapterPosition(index) != null })
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /** Presses withdraw (after a reward video is loaded, as the app's ad refresh keeps one); returns the toast or dialog text. */
    private fun withdraw(): String {
        loadRewardAd()
        // Reset, so the count below sees only toasts from this press.
        ShadowToast.reset()
        // The dialog already showing, so the wait needs a new one and an old tip dialog is not
        // taken as this press's answer.
        val before = latestDialog()
        page.findViewById<View>(R.id.withdrawal_btn).performClick()
        check(idleUntil { ShadowToast.shownToastCount() > 0 || latestDialog().let { it != before && (it is TipDialog || it is WithdrawalSuccessDialog) } })
        return when (val d = latestDialog()) {
            // With no new dialog, the press was answered by a toast.
            before, null -> ShadowToast.getTextOfLatestToast()
            is WithdrawalSuccessDialog -> "ok " + d.view<TextView>(R.id.value).text
            else -> listOf(R.id.tv_title, R.id.tv_content, R.id.tv_content2).map { d.view<TextView>(it) }
                .filter { it.visibility == View.VISIBLE }.joinToString(" ") { it.text }
        }
    }

    @Test
    fun withdrawsToWeChatLowersTheBalanceAndIsRecorded() {
        start("t4-withdraw", 6)
        assertEquals("累计签到1天可提现，已签到1天", text(R.id.red_bag_condition_desc))
        assertTrue(text(R.id.id).startsWith("微信用户"))
        // The new user's 3000 ten-thousandths of a yuan show as 0.3.
        assertEquals("0.3", text(R.id.red_value))
        assertEquals("0", text(R.id.coin_value))
        // The 0.3 yuan item needs 1 sign day and the user has 1, so 1/1 gives 100%.
        assertEquals("100%", text(R.id.red_bag_progress_value))
        // The backend's six red-bag amounts in cents, 30 to 50000, shown as yuan: 30 gives 0.3元
        // and 50000 gives 500元; gold items are not in this list.
        assertEquals(listOf("0.3元", "0.5元", "50元", "100元", "200元", "500元"),
            page.findViewById<RecyclerView>(R.id.red_recycler_view).items().map { it.findViewById<TextView>(R.id.amount).text.toString() })
        assertTrue(page.findViewById<CompoundButton>(R.id.wechat_choose_btn).isChecked)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ali_pay_layout).visibility)

        // The 0.3 yuan item costs 30 cents × 100 = 3000, the whole balance, so the server's cash
        // drops to 0.
        assertEquals("ok 0.3元", withdraw())
        assertEquals(0L, serverBalances().first)
        // The page shows the new balance only after its own refresh, hence the wait.
        assertTrue(idleUntil { text(R.id.red_value) == "0" })

        page.findViewById<View>(R.id.withdrawal_record).performClick()
        val records = main.openStarted() as WithdrawalRecordActivity
        val list = records.findViewById<RecyclerView>(R.id.recycler_view)
        // The backend keeps one record per withdrawal, newest first.
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        val row = list.items().single()
        assertEquals("红包提现 0.3元 已到账（微信）",
            listOf(R.id.amount, R.id.state).joinToString(" ") { row.findViewById<TextView>(it).text })

        page.findViewById<View>(R.id.setting).performClick()
        // openStarted builds whatever the settings tap started; the type check proves which screen
        // it was.
        assertTrue(main.openStarted() is SettingActivity)
    }

    @Test
    fun checksRefuseInOrderAndAlipayAsksForAnAccount() {
        // No videos watched, so today is not signed.
        start("t4-withdraw-order", 0)
        // 0.5 yuan: neither signed today nor enough balance; the sign check speaks first
        pick(1)
        // 5000 needed against 3000 held would fail too, but the sign refusal is the one shown.
        assertEquals("请先完成签到再提现", withdraw())
        main.watchRewardAds(6)
        assertTrue(idleUntil { TaskManager.signInfo.value?.isSigned == true })
        main.clickTab(0)
        main.clickTab(3)
        pick(1)
        // Signed now, but 5000 is needed against 3000 held: the balance refusal comes before the
        // 3-day condition.
        assertEquals("余额不足", withdraw())
        // A refused withdrawal leaves the balance untouched.
        assertEquals(NEW_USER_CASH, serverBalances().first)

        // Alipay without an account: asked for one; empty fields are refused
        pick(0)
        page.findViewById<View>(R.id.ali_pay_layout).performClick()
        assertEquals("提示 请输入支付宝账号", withdraw())
        // The tip's single button opens the account input.
        latestDialog()!!.view<View>(R.id.tv_dialog_btn_one).performClick()
        val input = latestDialog() as AliPayAccountDialog
        // Committing with empty fields asks for the account first, then, once an account is in,
        // for the name.
        input.view<View>(R.id.commit).performClick()
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast())
        input.view<EditText>(R.id.account).setText("pay@example.com")
        input.view<View>(R.id.commit).performClick()
        assertEquals("请输入支付宝实名姓名", ShadowToast.getTextOfLatestToast())
        input.view<EditText>(R.id.name).setText("张三")
        // With both fields filled in, commit opens the confirming form of the same dialog class.
        input.view<View>(R.id.commit).performClick()
        // the confirm dialog's modify reopens the input, filled in
        (latestDialog() as AliPayAccountDialog).view<View>(R.id.modify).performClick()
        val again = latestDialog() as AliPayAccountDialog
        assertEquals("pay@example.com", again.view<EditText>(R.id.account).text.toString())
        again.view<View>(R.id.commit).performClick()
        (latestDialog() as AliPayAccountDialog).view<View>(R.id.sure).performClick()
        assertTrue(idleUntil { text(R.id.ali_pay_account) == "pay@example.com" })
        assertTrue(ShadowToast.showedToast("保存成功"))
        assertTrue(page.findViewById<CompoundButton>(R.id.ali_pay_choose_btn).isChecked)

        // Paid by Alipay this time: 3000 spent, as on WeChat.
        assertEquals("ok 0.3元", withdraw())
        assertEquals(0L, serverBalances().first)
    }

    @Test
    fun theServersRefusalsShowTheirMessages() {
        start("t4-withdraw-refused", 6)
        // a day passes with the page open: today is not signed yet
        backend.advanceDays(1)
        // Recorded right after the move, so @After restores the day even if an assertion below
        // fails.
        daysPassed = 1
        assertEquals("提现失败 请先完成今日签到再提现 继续看视频赚取更多奖励吧", withdraw())
        assertEquals(NEW_USER_CASH, serverBalances().first)
        // Closes the tip, so it is not taken as the latest dialog later.
        latestDialog()!!.view<View>(R.id.tv_dialog_btn_one).performClick()

        // sign today on the sign tab, claim the two sign days there
        main.clickTab(2)
        assertTrue(idleUntil { TaskManager.signInfo.value?.isSigned == false })
        main.watchRewardAds(5)
        assertTrue(idleUntil { TaskManager.signInfo.value?.isSigned == true })
        val days = main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_SIGN)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        // Sign days 1 and 2 pay 1000 and 2000 on the backend, 3000 in all.
        for (day in 1..2) {
            loadRewardAd()
            // The first row is the lowest unclaimed day; a claimed day drops from the list, so the
            // next round sees day 2 at the top.
            assertTrue(idleUntil { days.items().firstOrNull()?.findViewById<TextView>(R.id.day)?.text == "累计签到${day}天（$day/$day）" })
            days.items().first().performClick()
            assertTrue(idleUntil { latestDialog() is SignSuccessDialog })
            // Dismissed, so the next round waits for a new success dialog rather than this one.
            latestDialog()!!.dismiss()
        }
        // 3000 + 3000 = 6000.
        assertEquals(NEW_USER_CASH + 3000, serverBalances().first)

        main.clickTab(3)
        // 6000 ten-thousandths show as 0.6.
        assertTrue(idleUntil { text(R.id.red_value) == "0.6" })
        // 0.5 yuan is affordable now, but needs 3 days of signing: the condition is the last check
        pick(1)
        // 0.5 yuan costs 5000 of the 6000 and today is signed, but 2 sign days fall short of 3.
        assertEquals("提现失败 累计签到3天可提现，已签到2天", withdraw())
        pick(0)
        // 0.3 yuan costs 3000, leaving 3000, which shows as 0.3.
        assertEquals("ok 0.3元", withdraw())
        assertTrue(idleUntil { text(R.id.red_value) == "0.3" })
        // the 0.3 yuan item is taken once only: the server refuses it
        pick(0)
        // Balance, sign and conditions all pass; the item's once-only count is used up, so it is
        // refused at this last check.
        assertEquals("提现失败 该档位提现次数已用完，请选择其他档位 继续看视频赚取更多奖励吧", withdraw())
        // Still the 3000 left after the single payout.
        assertEquals(NEW_USER_CASH, serverBalances().first)
    }

    private companion object {
        /**
         * Same value as BackendServer.NEW_USER_BONUS; the two have to change together.
         */
        const val NEW_USER_CASH = 3000L
    }
}
