/*
 * Tests the reward dialog opened from the main screen and the bid its offer is based on. start
 * sets the reward slot's price, logs in, launches, stops the circle, and waits for balances to
 * match the backend. claim clicks one button in a freshly opened dialog and returns the cash and
 * coins credited as backend deltas, after checking that UserManager agrees. The expected offers
 * all fit 4000 + 10 × whole price: 42 → 4420, 45.7 → 4450, 80 → 4800.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.widget.TextView
import com.doudou.video.shuadd.R
import com.lorsalin.video.ui.viewmodel.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reward dialog opened by the red video button (job 7) and the bid its offer rests on. */
@RunWith(RobolectricTestRunner::class)
class RewardDialogTest : AppTest() {
    /**
     * A getter, so the id is read from the current App instance.
     */
    private val sid get() = App.instance.getString(R.string.reward_video_sid)
    private lateinit var main: MainActivity

    @Before
    fun reset() {
        AdStore.reset()
        AppInitializer.getPrices().clear()
        CountDownManager.listeners.clear()
    }

    private fun start(user: String, price: Double) {
        // The price is set before launch, so the slot's first load bids it.
        AdStore.setPrice(sid, price)
        loginAs(user)
        main = launchPaced()
        CountDownManager.listeners.clear() // the circle stands still: its rewards would mix in
        assertTrue(idleFrames { serverBalances() == UserManager.cashValue to UserManager.coinValue })
    }

    /** Clicks [id] in a new dialog; returns the cash and coins credited, checked against the backend. */
    private fun claim(id: Int): Pair<Long, Long> {
        val (cash, coin) = serverBalances()
        // Local and backend balances must agree before the click, or the deltas would be wrong.
        assertEquals(cash to coin, UserManager.cashValue to UserManager.coinValue)
        main.openRewardDialog().view<View>(id).performClick()
        // Waits for cash to change and the dialog to close. Coins are checked after, against the
        // backend's new value.
        assertTrue(idleFrames { UserManager.cashValue != cash && latestDialog() == null })
        val (cash2, coin2) = serverBalances()
        assertTrue(idleFrames { UserManager.coinValue == coin2 })
        assertEquals(cash2, UserManager.cashValue)
        return cash2 - cash to coin2 - coin
    }

    @Test
    fun bothPaysRedBagAndCoinsAfterVideoOnlyPaysRedBag() {
        // the backend's offer for price 42: base 4420, red bag alone 202, coins 5420
        start("t3-dialog", 42.0)
        // With both_btn at price 42, the claim credits 4420 cash and 5420 coins.
        assertEquals(4420L to 5420L, claim(R.id.both_btn))
        assertEquals("+4420", main.window.decorView.findViewById<TextView>(R.id.red_value).text.toString())
        assertEquals("+5420", main.window.decorView.findViewById<TextView>(R.id.coin_value).text.toString())
        // After 2,200 ms the reward toast has been removed.
        advance(2200)
        assertNull(main.window.decorView.findViewById<TextView>(R.id.red_value)) // the toast is gone
        assertEquals(202L to 0L, claim(R.id.only_red_bag))
    }

    @Test
    fun fourthOnlyRedBagTakesTheVideoPath() {
        start("t3-only", 42.0)
        // The first three only-red-bag claims pay 202 each. The fourth pays like both (4420 and
        // 5420), and the fifth is back to 202.
        repeat(3) { assertEquals(202L to 0L, claim(R.id.only_red_bag)) }
        assertEquals(4420L to 5420L, claim(R.id.only_red_bag))
        assertEquals(202L to 0L, claim(R.id.only_red_bag))
    }

    @Test
    fun offerFollowsHighestRewardBid() {
        start("t3-bid", 30.0)
        // another reward slot loads with a higher (fractional) price
        AdStore.setPrice("t3-slot2", 45.7)
        // The second slot's 45.7 outbids 30, and the offer uses its whole part: 4450.
        AdStore.load("t3-slot2", AdStore.REWARD, null)
        var dialog = main.openRewardDialog()
        assertEquals("+4450", dialog.view<TextView>(R.id.red_bag_value).text.toString())
        // the app's slot reloads after its ad closes, now bidding 80
        AdStore.setPrice(sid, 80.0)
        dialog.view<View>(R.id.both_btn).performClick()
        // Waits until the ad has closed and the app's slot has reloaded with the new price of 80.
        assertTrue(idleFrames { latestDialog() == null && AdStore.isReady(sid) })
        dialog = main.openRewardDialog()
        assertEquals("+4800", dialog.view<TextView>(R.id.red_bag_value).text.toString())
    }
}
