/*
 * Runs the app's main screen: a bottom bar of four tabs, each backed by a fragment found or
 * created by tag, with animated red and coin balance counters and several overlay popups above
 * them. onCreate wires the balance taps, starts the LiveData observers in initData, builds the
 * tabs, selects home and then asks for permissions. FlowBus events registered in the init block
 * drive reward toasts, tab red dots, a jump back to home and a blocking exit dialog. Every tab
 * change ends in switchTab(view, tab), which applies the login gate, updates the tab bar, balance
 * area and float view, and calls switchFragment. switchFragment records mCurrentTab, which later
 * decides whether a reward toast is followed by an interstitial.
 */
package com.lorsalin.video

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import adsdk.AdSdk
import analytics.Analytics
import com.bumptech.glide.Glide
import com.doudou.video.shuadd.R
import com.`milavia`.report.sdk.FunReportSdk
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.databinding.ActivityMainBinding
import com.lorsalin.video.databinding.LayoutRewardToastBinding
import com.lorsalin.video.dialog.CoinWithdrawalDialog
import com.lorsalin.video.dialog.NewUserDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.RewardAdReporter
import com.lorsalin.video.ui.CircleFloatView
import com.lorsalin.video.ui.HomeFragment
import com.lorsalin.video.ui.SignFragment
import com.lorsalin.video.ui.TaskFragment
import com.lorsalin.video.ui.WithdrawalFragment
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.CacheCleaner
import com.lorsalin.video.utils.TimeUtils
import model.SignInfo
import tab.TabItemView
import kotlin.system.exitProcess

class MainActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which is setContentView in onCreate; the animator listeners
     * and all popups read views from it afterwards.
     */
    private val mBinding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Removed from their parent and cleared when the matching balance area is tapped.
     */
    private var mRedWithdrawalPop: View? = null
    private var mCoinWithdrawalPop: View? = null

    /**
     * Stays empty until initTabs runs, so red-dot events find no tab and switchTab(tab) returns at
     * once before then.
     */
    private var mTabs: MutableList<TabItemView> = mutableListOf()

    /**
     * Set at the end of each switchFragment; read by the delayed callback in showReward.
     */
    private var mCurrentTab: String = ""

    private val mCircleFloat: CircleFloatView by lazy { CircleFloatView(this) }

    /**
     * Holds at most one sign popup; showSignPop removes any previous one before creating a new
     * one.
     */
    private var mSignPop: View? = null

    /**
     * Cleared when the user taps the in-progress popup, and never set back, so later sign updates
     * stop showing that kind of popup while this activity lives.
     */
    private var mSignProgressPopEnable = true

    /**
     * Cleared when the user taps the receivable popup, so later sign updates stop showing that
     * kind of popup while this activity lives.
     */
    private var mSignCompletePopEnable = true

    /**
     * The last cash value shown, used as the start of the next count animation; starting at 0
     * makes the first update count up from zero.
     */
    private var mLastRedAmount = 0

    private var mLastCoinAmount = 0

    /**
     * Time of the last back press that showed the exit toast, used for the two-second double-tap
     * window.
     */
    private var mLastBackTime = 0L

    private var mGuide: View? = null

    /**
     * Registers the FlowBus observers while the activity is being built, so they exist before
     * onCreate runs.
     */
    init {
        FlowBus.observe<Any>(this, "event_get_red_and_coin") {
            if (it is Pair<*, *>) {
                // The payload must be a Pair of two Longs; any other element type throws
                // ClassCastException at these casts.
                showReward(it.first as Long, it.second as Long)
            }
        }

        FlowBus.observe<Int>(this, "event_show_sign_red_dot") { amount ->
            mTabs.firstOrNull { it.tag == TAB_SIGN }?.setDot(amount)
        }

        FlowBus.observe<Int>(this, "event_show_task_red_dot") { amount ->
            mTabs.firstOrNull { it.tag == TAB_TASK }?.setDot(amount)
        }

        FlowBus.observe<Any>(this, "event_switch_home") {
            switchTab(TAB_HOME)
        }

        FlowBus.observe<Boolean>(this, "event_device_type", true) {
            // Only an explicit false opens the dialog. It cannot be cancelled and has no close
            // button, so its one button, which finishes the activity and ends the process, is the
            // only way out.
            if (it == false) {
                TipDialog(this).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setCloseVisible(false)
                    setContent(this@MainActivity.getString(R.string.invalid_device_type))
                    setOneButton(this@MainActivity.getString(R.string.exit)) {
                        finish()
                        exitProcess(0)
                    }
                }.show()
            }
        }
    }

    /**
     * Built with a 0-to-0 range; each cash update sets the real range in initData. For example,
     * going from 500 to 800 counts through the values over 1000 ms, each shown through
     * formatTenThousand with the yuan suffix.
     */
    private var mRedAmountAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0).apply {
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            mBinding.red.text = formatTenThousand(value.toLong()) + "元"
        }
        duration = 1000
    }

    /**
     * Same scheme as the cash animator, but shows the plain integer.
     */
    private var mCoinAmountAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0).apply {
        addUpdateListener {
            mBinding.coin.text = (it.animatedValue as Int).toString()
        }
        duration = 1000
    }

    override fun onBackPressed() {
        // The back press does nothing at all when the home fragment exists and its canBackPress
        // returns false.
        val homeFragment = supportFragmentManager.findFragmentByTag(TAB_HOME) as? HomeFragment
        if (homeFragment == null || homeFragment.canBackPress()) {
            // A second press within 2000 ms exits. For example, presses at 0 ms and 1500 ms leave
            // the screen, while presses at 0 ms and 2500 ms show the toast again and restart the
            // window.
            if (System.currentTimeMillis() - mLastBackTime > 2000) {
                showToastRes(R.string.click_again_to_exit)
                mLastBackTime = System.currentTimeMillis()
            } else {
                super.onBackPressed()
            }
        }
    }

    private val mTabClick: View.OnClickListener = View.OnClickListener {
        val tag = it.tag as String
        // On the sign tab, the popup's own click runs first; it may sign in or dismiss itself, and
        // it calls switchTab(TAB_SIGN) before this line switches again.
        if (tag == TAB_SIGN) {
            mSignPop?.apply {
                performClick()
            }
        }
        switchTab(it, tag)
    }

    private fun getTabView(tag: String, @StringRes label: Int): TabItemView {
        return TabItemView(this).apply {
            this.tag = tag
            setDataSource(label)
            // Zero width with weight 1 makes the four tabs share the bar's width equally.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            layoutParams = params
            setOnClickListener(mTabClick)
        }
    }

    private fun initData() {
        UserManager.cashLiveData.observe(this) {
            // Animates from the previous value to the new one, then stores the new value as the
            // start of the next animation.
            mRedAmountAnimator.setIntValues(mLastRedAmount, it.toInt())
            mRedAmountAnimator.start()
            mLastRedAmount = it.toInt()
        }

        UserManager.coinLiveData.observe(this) {
            mCoinAmountAnimator.setIntValues(mLastCoinAmount, it.toInt())
            mCoinAmountAnimator.start()
            mLastCoinAmount = it.toInt()
        }

        UserManager.newUserBonusLiveData.observe(this) {
            if (it != null && it > 0) {
                // Dismissing the bonus dialog starts the one-time withdrawal guide.
                NewUserDialog(this, it).apply { setOnDismissListener { showNewUserWithdrawalGuide() } }.show()
                // Resetting to null stops the same bonus from opening the dialog again when the
                // value is observed again.
                UserManager.newUserBonusLiveData.value = null
            }
        }

        TaskManager.signInfo.observe(this) { signInfo ->
            signInfo ?: return@observe
            if (!signInfo.isSigned) {
                // A popup appears only for an unsigned day: for in-progress sign info while
                // progress popups are enabled, or for receivable sign info while complete popups
                // are enabled. A signed day removes any popup.
                if (!signInfo.canReceive() && mSignProgressPopEnable
                    || signInfo.canReceive() && mSignCompletePopEnable
                ) {
                    showSignPop(signInfo)
                }
            } else {
                mSignPop?.apply {
                    removeFromParent()
                }
                mSignPop = null
            }
        }
        UserManager.observeBalances()
        UserManager.requestWithdrawalItems()
        TaskManager.requestTasks()

        // Stopped again in onDestroy.
        AdManager.startRefresh()

        // The stored open time is read before it is overwritten; when it falls on an earlier day,
        // the coin cooldown is reset to 0 once for the new day.
        if (TimeUtils.isSameDay(AppSettings.getLong("ACTION_OPEN_TIME"), System.currentTimeMillis()).not()) {
            AppSettings.putInt("action_get_coin_cool_down_time", 0)
        }
        AppSettings.putLong("ACTION_OPEN_TIME", System.currentTimeMillis())
    }

    private fun initTabs() {
        // Clears the bar and the list first, so a second call does not add duplicate tabs; the add
        // order is the left-to-right order.
        mBinding.tabLayout.removeAllViews()
        mTabs.clear()
        mTabs.add(getTabView(TAB_HOME, R.string.tab_home))
        mTabs.add(getTabView(TAB_TASK, R.string.tab_task))
        mTabs.add(getTabView(TAB_SIGN, R.string.tab_sign))
        mTabs.add(getTabView(TAB_WITHDRAWAL, R.string.tab_withdrawal))
        mTabs.forEach {
            mBinding.tabLayout.addView(it)
        }
    }

    override fun showInStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be attached before the click handlers and observers below touch its
        // views.
        setContentView(mBinding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.navigationBarColor = Color.BLACK

        mBinding.redLayout.setOnClickListener {
            Analytics.onEvent(if (UserManager.isLoggedIn()) "video_red_click_l" else "video_red_click_u")
            mRedWithdrawalPop?.removeFromParent()
            mRedWithdrawalPop = null
            switchTab(TAB_WITHDRAWAL)
            FlowBus.post("event_select_withdrawal_item", true)
        }
        mBinding.coinLayout.setOnClickListener {
            Analytics.onEvent(if (UserManager.isLoggedIn()) "video_gold_click_l" else "video_gold_click_u")
            mCoinWithdrawalPop?.removeFromParent()
            mCoinWithdrawalPop = null
            if (UserManager.coinValue > 0) {
                CoinWithdrawalDialog(this, UserManager.coinValue) {
                    switchTab(TAB_WITHDRAWAL)
                    FlowBus.post("event_select_withdrawal_item", false)
                }.show()
            } else {
                switchTab(TAB_WITHDRAWAL)
            }
        }

        RewardAdReporter.reportEvent("ac_main_show")

        initData()

        // initTabs must run before switchTab(TAB_HOME), because switchTab returns early while
        // mTabs is empty.
        initTabs()

        switchTab(TAB_HOME)

        onLaunchFlowPermissions()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls return the newest launch data.
        setIntent(intent)
    }

    override fun onDestroy() {
        // Undoes AdManager.startRefresh from initData and releases the two ad slots named by
        // string resources.
        AdManager.stopRefresh()
        AdSdk.getInstance().release(getString(R.string.reward_video_sid))
        AdSdk.getInstance().release(getString(R.string.inter_sid))
        super.onDestroy()
    }

    private fun onLaunchFlowPermissions() {
        val permissions = mutableListOf<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // Storage and location permissions are requested in pairs, and both members of a pair are
        // asked for when either one is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // With nothing missing, the report SDK starts at once; otherwise it starts from
        // onRequestPermissionsResult.
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_PERMISSION)
        } else {
            startReportSdk()
        }
    }

    /**
     * Called only after the permission step is settled, either directly or from the permission
     * result.
     */
    private fun startReportSdk() {
        FunReportSdk.b().k()
        FunReportSdk.b().a()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not checked, so the SDK starts whether or not the user granted anything.
        when (requestCode) {
            REQUEST_PERMISSION -> {
                startReportSdk()
            }
        }
    }

    private fun showNewUserWithdrawalGuide() {
        val prefKey = "action_show_withdrawal_guide"
        // The flag is set right away, not when the guide appears, so the guide is scheduled at
        // most once per stored flag even if the activity ends during the 2500 ms delay.
        if (!AppSettings.getFlag(prefKey)) {
            mBinding.root.postDelayed({
                Analytics.onEvent("withdraw_guide_show")
                mGuide = LinearLayout(this).apply {
                    setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.black_50))
                    orientation = LinearLayout.VERTICAL
                    setPadding(dpToPx(60f).toInt(), dpToPx(10f).toInt(), 0, 0)
                    // Tapping the overlay removes it and opens the withdrawal tab; mGuide itself
                    // keeps pointing to the removed view.
                    setOnClickListener {
                        Analytics.onEvent("withdraw_guide_click")
                        mGuide?.removeFromParent()
                        switchTab(TAB_WITHDRAWAL)
                    }
                    addView(ImageView(this@MainActivity).apply {
                        // The GIF loads only while the activity is alive, because Glide refuses to
                        // start a load for a destroyed activity.
                        if (isDestroyed.not() && isFinishing.not()) {
                            Glide.with(this@MainActivity)
                                .asGif()
                                .load(R.drawable.ic_hand_anim)
                                .into(this)
                        }
                    }, LinearLayout.LayoutParams(320, 320))
                    addView(ImageView(this@MainActivity).apply {
                        setImageResource(R.drawable.ic_withdrawal_guide)
                    })
                }
                mBinding.root.addView(mGuide, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            }, 2500)
            AppSettings.setFlag(prefKey)
        }
    }

    private fun showReward(red: Long, coin: Long) {
        // A reward of zero red and zero coin shows nothing; a positive amount reveals its own icon
        // and value in the toast.
        if (red == 0L && coin == 0L) return
        // The toast is added to the decor view, so it sits above the whole activity layout.
        val frameLayout = window.decorView as FrameLayout
        val rewardBinding = LayoutRewardToastBinding.inflate(layoutInflater)
        if (red > 0) {
            rewardBinding.redIcon.visibility = View.VISIBLE
            rewardBinding.redValue.visibility = View.VISIBLE
            rewardBinding.redValue.text = "+$red"
        }
        if (coin > 0) {
            rewardBinding.coinIcon.visibility = View.VISIBLE
            rewardBinding.coinValue.visibility = View.VISIBLE
            rewardBinding.coinValue.text = "+$coin"
        }
        frameLayout.addView(
            rewardBinding.root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )

        // The toast stays for 2100 ms; an interstitial follows only if the sign or task tab is
        // showing when it is removed.
        frameLayout.postDelayed({
            frameLayout.removeView(rewardBinding.root)
            if (mCurrentTab == TAB_SIGN || mCurrentTab == TAB_TASK) {
                AdManager.showInterstitial(this)
            }
        }, 2100)

        // Flies a series of icons from the toast icon to the given position in the window
        val fly: (fromX: Float, fromY: Float, icon: View, iconRes: Int) -> Unit =
            { fromX, fromY, icon, iconRes ->
                repeat(11) { index ->
                    val loc = IntArray(2)
                    icon.getLocationInWindow(loc)
                    val currentX: Float = loc[0].toFloat() + dpToPx(45f)
                    val currentY: Float = loc[1].toFloat() + dpToPx(45f)
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.TOP or Gravity.START
                        leftMargin = currentX.toInt()
                        topMargin = currentY.toInt()
                    }
                    val flyingIcon = ImageView(this)
                    flyingIcon.setImageResource(iconRes)
                    // Kept hidden until its animation starts, so waiting icons do not stack up
                    // visibly at the start point.
                    flyingIcon.visibility = View.GONE
                    frameLayout.addView(flyingIcon, params)

                    val moveX = ValueAnimator.ofFloat(currentX, fromX)
                    moveX.addUpdateListener {
                        flyingIcon.setX(it.animatedValue as Float)
                    }
                    val moveY = ValueAnimator.ofFloat(currentY, fromY)
                    moveY.addUpdateListener {
                        flyingIcon.setY(it.animatedValue as Float)
                    }
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(moveX, moveY)
                    animatorSet.duration = 800
                    animatorSet.startDelay = index.toLong() * 100
                    animatorSet.addListener(FlyAnimatorListener(frameLayout, flyingIcon, flyingIcon))
                    animatorSet.start()
                }
            }

        // Posted so the toast has been laid out before its icon positions are read;
        // getLocationInWindow gives no useful coordinates before layout.
        rewardBinding.root.post {
            if (red > 0) {
                val loc = IntArray(2)
                mBinding.redIcon.getLocationInWindow(loc)
                val locX: Float = loc[0].toFloat()
                val locY: Float = loc[1].toFloat()
                fly(locX, locY, rewardBinding.redIcon, R.drawable.ic_red_bag)

                // Pulses the balance icon and its area from 1.0 to 1.1 and back over 500 ms,
                // starting once the last flying icon lands.
                val scale = ValueAnimator.ofFloat(1f, 1.1f, 1f)
                scale.addUpdateListener {
                    val value = it.animatedValue as Float
                    mBinding.redIcon.scaleX = value
                    mBinding.redIcon.scaleY = value
                    mBinding.redLayout.scaleX = value
                    mBinding.redLayout.scaleY = value
                }
                scale.duration = 500
                scale.startDelay = 1800
                scale.start()
            }
            if (coin > 0) {
                val loc = IntArray(2)
                mBinding.coinIcon.getLocationInWindow(loc)
                val locX = loc[0].toFloat()
                val locY = loc[1].toFloat()
                fly(locX, locY, rewardBinding.coinIcon, R.drawable.ic_coin)

                val scale = ValueAnimator.ofFloat(1f, 1.1f, 1f)
                scale.addUpdateListener {
                    val value = it.animatedValue as Float
                    mBinding.coinIcon.scaleX = value
                    mBinding.coinIcon.scaleY = value
                    mBinding.coinLayout.scaleX = value
                    mBinding.coinLayout.scaleY = value
                }
                scale.duration = 500
                scale.startDelay = 1800
                scale.start()
            }
            // Runs on every displayed reward, after the animations have started.
            CacheCleaner.getInstance().clean()
        }
    }

    // Shows the flying icon while it moves and removes it once it has landed
    private class FlyAnimatorListener(
        private val layout: FrameLayout,
        private val iconToShow: ImageView,
        private val iconToRemove: ImageView
    ) : AnimatorListenerAdapter() {
        /**
         * Makes the icon visible only when its set reports a start; it was added to the layout as
         * GONE.
         */
        override fun onAnimationStart(animation: Animator) {
            iconToShow.visibility = View.VISIBLE
        }

        /**
         * Removes the icon from the decor view when it lands, so the 11 icons per reward do not
         * pile up.
         */
        override fun onAnimationEnd(animation: Animator) {
            layout.removeView(iconToRemove)
        }
    }

    private fun switchTab(view: View, tab: String) {
        // A logged-out user outside review mode can open only the home tab; tapping task, sign or
        // withdrawal asks for login and leaves the current tab and fragment unchanged.
        if (UserManager.isLoggedIn().not() && AppSettings.isReviewMode().not()) {
            if (arrayOf(TAB_TASK, TAB_SIGN, TAB_WITHDRAWAL).contains(tab)) {
                UserManager.requireLogin(this)
                return
            }
        }
        mTabs.forEach {
            // Selection compares view instances, so exactly the tapped TabItemView is selected.
            if (view == it) {
                it.select()
            } else {
                it.deselect()
            }
        }

        // The balance area shows only on home and task, and the float view only on home.
        mBinding.amountGroup.visibility = if (tab == TAB_HOME || tab == TAB_TASK) View.VISIBLE else View.GONE

        if (tab == TAB_HOME) {
            mCircleFloat.show()
        } else {
            mCircleFloat.hide()
        }

        switchFragment(tab)
    }

    private fun showSignPop(signInfo: SignInfo) {
        mSignPop?.apply { removeFromParent() }

        // Always replaces the previous popup, so repeated sign updates keep only one on screen.
        mSignPop = TextView(this).apply {
            val hint = SpannableString(
                this@MainActivity.getString(
                    R.string.watch_ad_complete_today_sign,
                    signInfo.completedCount,
                    signInfo.totalCount
                )
            )
            // Colors from index 4 up to 4 plus the digit counts of both numbers plus one. For
            // example, counts of 3 and 10 color characters 4 to 8.
            hint.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@MainActivity, R.color.reward_value)),
                4,
                signInfo.completedCount.toString().length + 4 + 1 + signInfo.totalCount.toString().length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            text = if (signInfo.canReceive()) {
                this@MainActivity.getString(R.string.click_to_receive_clock_reward)
            } else {
                hint
            }
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.ic_bottom_tip_bg)
            // Switches to the sign tab first; the login gate there can block the switch, but the
            // branches below still run.
            setOnClickListener { view ->
                switchTab(TAB_SIGN)
                if (signInfo.canReceive()) {
                    mSignCompletePopEnable = false
                    // The popup is removed only when signing succeeds; on failure it stays, but
                    // complete popups are already turned off.
                    TaskManager.doTodaySign {
                        if (it) {
                            showToastResWithGravity(R.string.success_to_clock_in, Gravity.CENTER)
                            mSignPop?.apply { removeFromParent() }
                            mSignPop = null
                        } else {
                            showToastRes(R.string.failed_to_clock_in)
                        }
                    }
                } else {
                    mSignProgressPopEnable = false
                    mSignPop?.removeFromParent()
                    mSignPop = null
                }
            }
        }
        // Places the popup just above the tab bar, centered horizontally on the signGuide view.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToTop = mBinding.tabLayout.id
            startToStart = mBinding.signGuide.id
            endToEnd = mBinding.signGuide.id
        }
        mBinding.root.addView(mSignPop, params)
    }

    private fun switchFragment(tag: String) {
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        // A missing fragment is created and added under its tag, so later lookups find it; an
        // unknown tag throws.
        if (fragment == null) {
            fragment = when (tag) {
                TAB_HOME -> HomeFragment()
                TAB_TASK -> TaskFragment()
                TAB_SIGN -> SignFragment()
                TAB_WITHDRAWAL -> WithdrawalFragment()
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, fragment, tag)
        } else {
            // Choosing home while the home fragment is already visible asks it to refresh instead
            // of rebuilding it.
            if (fragment is HomeFragment) {
                if (fragment.isVisible) {
                    fragment.refresh()
                }
            }
        }

        // Only the chosen fragment is shown and allowed to reach RESUMED; all others are hidden
        // and capped at STARTED. A fragment added in this transaction is not yet in this list, so
        // it is left shown and uncapped by add.
        supportFragmentManager.fragments.forEach {
            if (it == fragment) {
                transaction.show(it)
                transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(it)
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }
        }
        // Runs the transaction right away, so later tag lookups and mCurrentTab agree straight
        // after this call, even when state has already been saved.
        transaction.commitNowAllowingStateLoss()
        mCurrentTab = tag
    }

    private fun switchTab(tab: String) {
        // Looks up the tab view by tag; an empty list or an unmatched tag does nothing.
        if (mTabs.isEmpty()) return
        for (it in mTabs) {
            if (tab == it.tag) {
                switchTab(it, tab)
                break
            }
        }
    }

    companion object {

        /**
         * Request code checked in onRequestPermissionsResult.
         */
        const val REQUEST_PERMISSION = 256

        const val TAB_HOME = "home"
        const val TAB_TASK = "task"
        const val TAB_SIGN = "sign"
        const val TAB_WITHDRAWAL = "withdrawal"

        /**
         * Sets the optional uri as the intent data. A context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK, or Android rejects startActivity from it.
         */
        fun start(context: Context, uri: Uri? = null) {
            val intent = Intent(context, MainActivity::class.java).apply { data = uri }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
