/*
 * Shows the user's balances and two lists of withdrawal amounts, and runs a withdrawal from the
 * chosen amount through to the server request. Tapping an item in either list stores it in
 * mWithdrawalItem, clears the other list's selection and fills in that list's condition panel. The
 * withdraw button checks login, then onWithdrawalClick runs local checks before playing a reward
 * video. RealWithdrawalCallback then calls onRealWithdrawal, which posts the request and shows a
 * success dialog or a mapped error. The Alipay account display comes from user info and is edited
 * through a chain of dialogs that end in a bind request.
 */
package com.lorsalin.video.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.RewardCallback
import com.lorsalin.video.common.centsToYuan
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.common.formatDecimal
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.common.loadImage
import com.lorsalin.video.common.showToast
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.common.yuanToCents
import com.lorsalin.video.databinding.FragmentWithdrawalBinding
import com.lorsalin.video.dialog.AliPayAccountDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.dialog.WithdrawalSuccessDialog
import com.lorsalin.video.flowbus.FlowBus.observe
import com.lorsalin.video.flowbus.FlowBus.post
import com.lorsalin.video.net.RewardAdReporter
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.awaitString
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.ui.adapter.AmountAdapter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.SpanUtils
import model.WithdrawItem
import analytics.Analytics
import kotlinx.coroutines.launch

/**
 * Screen state lives in mWithdrawalItem, which is the selection shared by both lists, and in
 * mAutoSelectRed, which decides which list selects its first item when its data arrives.
 */
class WithdrawalFragment : BaseFragment() {

    /**
     * The binding is inflated lazily, once per fragment instance, so onCreateView returns the same
     * root view every time it is called.
     */
    private val mBinding by lazy { FragmentWithdrawalBinding.inflate(layoutInflater) }

    /**
     * Stays null until the "event_select_withdrawal_item" event delivers a Boolean. Null or true
     * makes the red-bag list select its first item, and false makes the coin list do so instead.
     */
    private var mAutoSelectRed: Boolean? = null
    /**
     * This is the red-bag list. Selecting an item here replaces the shared selection, clears the
     * coin list and shows only the red-bag condition panel.
     */
    private val mRedBagAdapter: AmountAdapter by lazy {
        AmountAdapter(requireActivity()) { item ->
            mWithdrawalItem = item
            updateWithdrawalBtn()
            mCoinAdapter.clearSelected()
            // The condition panel is only visible for items where alreadySigned is true. Otherwise
            // it stays hidden even though its text is still updated below.
            mBinding.redBagCondition.isVisible = item.alreadySigned
            mBinding.coinCondition.isVisible = false
            // The description depends on the item. A sign-in day requirement takes priority, then
            // a login day requirement, and the cash-based text is the fallback. All three branches
            // show the same progress value.
            if (item.requiredSignDays > 0) {
                mBinding.redBagConditionDesc.text = getString(
                    R.string.condition_red_bag_with_sign,
                    item.requiredSignDays,
                    TaskManager.getSignDayCount()
                )
                mBinding.redBagProgress.progress = item.progress.toInt()
                mBinding.redBagProgressValue.text = formatDecimal(item.progress) + "%"
            } else if (item.requiredLoginDays > 0) {
                // The level text replaces the login text only when a level is required and the
                // cash value, after centsToYuan, is strictly greater than the item amount.
                if (item.requiredLevel > 0 && UserManager.cashValue.centsToYuan() > item.amount) {
                    mBinding.redBagConditionDesc.text = getString(
                        R.string.condition_red_bag_with_level,
                        item.requiredLevel,
                        UserManager.userRank
                    )
                } else {
                    mBinding.redBagConditionDesc.text = getString(
                        R.string.condition_red_bag_with_login,
                        item.requiredLoginDays,
                        item.loginDays
                    )
                }

                mBinding.redBagProgress.progress = item.progress.toInt()
                mBinding.redBagProgressValue.text = formatDecimal(item.progress) + "%"
            } else {
                mBinding.redBagConditionDesc.text = getString(
                    R.string.condition_red_bag,
                    formatCents(item.amount),
                    formatTenThousand(UserManager.cashValue)
                )
                mBinding.redBagProgress.progress = item.progress.toInt()
                mBinding.redBagProgressValue.text = formatDecimal(item.progress) + "%"
            }

        }
    }


    /**
     * This is the coin list and mirrors the red-bag one. Selecting an item here clears the red-bag
     * selection and shows only the coin condition panel.
     */
    private val mCoinAdapter: AmountAdapter by lazy {
        AmountAdapter(requireActivity()) { item ->
            mWithdrawalItem = item
            updateWithdrawalBtn()
            mRedBagAdapter.clearSelected()
            mBinding.redBagCondition.isVisible = false
            mBinding.coinCondition.isVisible = item.alreadySigned
            // The required value is yuanToCents of the item amount, shown next to the raw coin
            // balance.
            mBinding.coinConditionDesc.text = getString(
                R.string.condition_coin, yuanToCents(item.amount).toString(), UserManager.coinValue.toString()
            )
            mBinding.coinProgress.progress = item.progress.toInt()
            mBinding.coinProgressValue.text = formatDecimal(item.progress) + "%"
        }
    }


    /**
     * This holds the currently chosen item from either list. It decides whether the withdraw
     * button is enabled and is what onWithdrawalClick works on.
     */
    private var mWithdrawalItem: WithdrawItem? = null

    /**
     * The event observer is registered here, before the view exists, so a preference sent ahead of
     * time is already stored when the list observers in onViewCreated first fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observe<Any>(this, "event_select_withdrawal_item") {
            if (it is Boolean) {
                mAutoSelectRed = it
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }


    /**
     * Wires the lists, click handlers and LiveData observers, then requests fresh withdrawal items
     * so the list observers can fill and auto-select.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.onEvent(if (UserManager.isLoggedIn()) "mine_page_show_l" else "mine_page_show_u")

        mBinding.rule.text = SpanUtils()
            .append(getString(R.string.attention_cases))
            .setForegroundColor(Color.BLACK)
            .setFontSize(16, true)
            .append(getString(R.string.withdrawal_rule, getString(R.string.app_name)))
            .create()

        mBinding.redRecyclerView.layoutManager = RedBagLayoutManager(requireContext())
        mBinding.redRecyclerView.adapter = mRedBagAdapter

        mBinding.coinRecyclerView.layoutManager = CoinLayoutManager(requireContext())
        mBinding.coinRecyclerView.adapter = mCoinAdapter

        // Both the record and settings entries go through requireLogin and only open their screens
        // when it returns true.
        mBinding.withdrawalRecord.setOnClickListener {
            Analytics.onEvent("withdraw_record_click")
            if (UserManager.requireLogin(requireActivity())) {
                WithdrawalRecordActivity.start(requireActivity())
            }
        }


        mBinding.setting.setOnClickListener {
            if (UserManager.requireLogin(requireActivity())) {
                SettingActivity.start(requireActivity())
            }
        }


        mBinding.withdrawalBtn.setOnClickListener {
            if (UserManager.requireLogin(requireActivity())) {
                onWithdrawalClick()
            }
        }


        // The two channel rows behave as a single choice: checking one clears the other. The
        // checked state later picks the channel value sent in the withdraw request.
        mBinding.wechatLayout.setOnClickListener {
            mBinding.wechatChooseBtn.isChecked = true
            mBinding.aliPayChooseBtn.isChecked = false
        }


        mBinding.aliPayLayout.setOnClickListener {
            mBinding.aliPayChooseBtn.isChecked = true
            mBinding.wechatChooseBtn.isChecked = false
        }


        // A null user info resets the screen to guest values and, through updateAlipay with no
        // arguments, to the "input account" placeholder that onWithdrawalClick tests for.
        UserManager.userInfoLiveData.observe(viewLifecycleOwner) { userInfo ->

            if (userInfo != null) {
                mBinding.id.text = userInfo.nickname
                mBinding.level.text = getString(R.string.level_format, userInfo.level)
                mBinding.avatar.loadImage(userInfo.avatarUrl.orEmpty())
                mBinding.wechatAccount.text = userInfo.nickname
                mBinding.wechatAccount.isVisible = true
                updateAlipay(userInfo.alipayAccount, userInfo.alipayName)
            } else {
                mBinding.id.text = getString(R.string.guest)
                mBinding.level.text = getString(R.string.level_format, 0)
                mBinding.avatar.setImageResource(R.drawable.ic_avatar_default)
                mBinding.wechatAccount.isVisible = false
                updateAlipay()
            }
        }


        UserManager.cashLiveData.observe(viewLifecycleOwner) {
            mBinding.redValue.text = formatTenThousand(it).toString()
        }


        UserManager.coinLiveData.observe(viewLifecycleOwner) {
            mBinding.coinValue.text = it.toString()
            mBinding.coinYuan.text = "=" + formatTenThousand(it) + "元"
        }


        // Every new list re-selects index 0 unless the preference is false, so each refresh moves
        // the selection back to the first red-bag item.
        UserManager.withdrawItems.observe(viewLifecycleOwner) {
            mRedBagAdapter.setData(it)
            if (mAutoSelectRed == null || mAutoSelectRed == true) {
                mRedBagAdapter.select(0)
            }
        }


        // The coin list auto-selects only when the preference is exactly false, so a null
        // preference leaves the selection on the red-bag list.
        UserManager.taskItems.observe(viewLifecycleOwner) {
            mCoinAdapter.setData(it)
            if (mAutoSelectRed == false) {
                mCoinAdapter.select(0)
            }
        }

        UserManager.requestWithdrawalItems()

        // With no item chosen yet, this disables the button until an adapter callback sets
        // mWithdrawalItem.
        updateWithdrawalBtn()


        initWithdrawalChannel()
    }


    /**
     * Each time the fragment is shown again, user info and the item lists are refreshed, and their
     * observers redraw the screen.
     */
    override fun onShow() {
        super.onShow()

        UserManager.requestUserInfo()
        UserManager.requestWithdrawalItems()
    }

    /**
     * Picks which channel rows are visible and which is checked. Both channels present shows both
     * with wechat checked. Alipay alone shows only that row. Any other case, including neither
     * channel, shows only the wechat row.
     */
    private fun initWithdrawalChannel() {

        val channels = AppSettings.payChannels()

        if (channels.hasWechat && channels.hasAliPay) {

            mBinding.wechatLayout.isVisible = true
            mBinding.aliPayLayout.isVisible = true
            mBinding.wechatChooseBtn.isChecked = true

        } else if (channels.hasAliPay) {

            mBinding.wechatLayout.isVisible = false
            mBinding.aliPayLayout.isVisible = true
            mBinding.aliPayChooseBtn.isChecked = true

        } else {

            mBinding.wechatLayout.isVisible = true
            mBinding.aliPayLayout.isVisible = false
            mBinding.wechatChooseBtn.isChecked = true
        }
    }


    /**
     * Holds the activity, the fragment and the chosen item until the reward video finishes.
     */
    private class RealWithdrawalCallback(
        private val activity: BaseActivity,
        private val fragment: WithdrawalFragment,
        private val item: WithdrawItem
    ) : RewardCallback() {

        /**
         * Hides the loading shown by onWithdrawalClick before handing off. onRealWithdrawal then
         * shows its own loading for the network call.
         */
        override fun onSuccess(reward: String?) {
            super.onSuccess(reward)

            activity.hideLoading()

            fragment.onRealWithdrawal(item)
        }

    }


    /**
     * Returns without doing anything when the host is not a BaseActivity. Otherwise the request
     * runs in lifecycleScope, so leaving the fragment's lifecycle cancels it.
     */
    private fun onRealWithdrawal(item: WithdrawItem) {

        val activity = activity as? BaseActivity ?: return
        activity.showLoading()

        lifecycleScope.launch {

            val response = awaitResult(
                api().withdraw(
                    requestBody(
                        mapOf(
                            "code" to item.code,
                            "channel" to if (mBinding.aliPayChooseBtn.isChecked) 1 else 0
                        )
                    )
                )
            )

            activity.hideLoading()

            // A null response and a response where success is false both take the failure branch.
            if (response != null && response.success) {

                WithdrawalSuccessDialog(requireActivity(), item.amount).show()

                UserManager.requestUserInfo()

                UserManager.requestWithdrawalItems()


                // A persistent count of successful withdrawals. Only the first ten send an event,
                // numbered tx_1 through tx_10, and later withdrawals still increment the count.
                val withdrawalCount =
                    AppSettings.getInt("action_withdrawal_count") + 1
                AppSettings.putInt("action_withdrawal_count", withdrawalCount)
                if (withdrawalCount <= 10) {
                    RewardAdReporter.reportEvent("tx_$withdrawalCount")
                }

                // Adds this item's amount to the stored running total, then reports milestones
                // against the new total.
                val alreadyWithdrawalAmount = AppSettings.withdrawnAmount + item.amount
                AppSettings.withdrawnAmount = alreadyWithdrawalAmount

                reportAlreadyWithdrawalAmount(alreadyWithdrawalAmount)

                AdManager.showInterstitial(requireActivity())

            } else {

                // Known server message codes map to specific strings, and anything else, including
                // a missing response, shows the unknown-error text. The raw code is also reported
                // as a "txx_" event whenever one is present.
                val msg = when (response?.message?.message) {

                    "H4013" -> getString(R.string.withdrawal_error_h4013)
                    "H4014" -> getString(R.string.withdrawal_error_h4014)
                    "H4020" -> getString(R.string.withdrawal_error_h4020)
                    "H4024" -> getString(R.string.withdrawal_error_h4024)
                    "H4100" -> getString(R.string.withdrawal_error_h4100)
                    else -> getString(R.string.unknown_error)
                }

                showFail(msg, true)


                response?.message?.message?.let {
                    RewardAdReporter.reportEvent("txx_$it")
                }

                AdManager.showInterstitial(requireActivity())
            }
        }
    }


    /**
     * Every threshold at or below the total fires, not only newly crossed ones. For example, a
     * total of 55 sends tx_y_30 and tx_y_50, and a later total of 65 sends those two again plus
     * tx_y_60.
     */
    private fun reportAlreadyWithdrawalAmount(alreadyWithdrawalAmount: Long) {

        if (alreadyWithdrawalAmount >= 30L) {
            RewardAdReporter.reportEvent("tx_y_30")
        }

        if (alreadyWithdrawalAmount >= 50L) {
            RewardAdReporter.reportEvent("tx_y_50")
        }

        if (alreadyWithdrawalAmount >= 60L) {
            RewardAdReporter.reportEvent("tx_y_60")
        }

        if (alreadyWithdrawalAmount >= 70L) {
            RewardAdReporter.reportEvent("tx_y_70")
        }

        if (alreadyWithdrawalAmount >= 80L) {
            RewardAdReporter.reportEvent("tx_y_80")
        }

        if (alreadyWithdrawalAmount >= 90L) {
            RewardAdReporter.reportEvent("tx_y_90")
        }

        if (alreadyWithdrawalAmount >= 100L) {
            RewardAdReporter.reportEvent("tx_y_100")
        }

        if (alreadyWithdrawalAmount >= 110L) {
            RewardAdReporter.reportEvent("tx_y_110")
        }

        if (alreadyWithdrawalAmount >= 120L) {
            RewardAdReporter.reportEvent("tx_y_120")
        }

        if (alreadyWithdrawalAmount >= 130L) {
            RewardAdReporter.reportEvent("tx_y_130")
        }

        if (alreadyWithdrawalAmount >= 140L) {
            RewardAdReporter.reportEvent("tx_y_140")
        }

        if (alreadyWithdrawalAmount >= 150L) {
            RewardAdReporter.reportEvent("tx_y_150")
        }

        if (alreadyWithdrawalAmount >= 170L) {
            RewardAdReporter.reportEvent("tx_y_170")
        }

        if (alreadyWithdrawalAmount >= 200L) {
            RewardAdReporter.reportEvent("tx_y_200")
        }

        if (alreadyWithdrawalAmount >= 250L) {
            RewardAdReporter.reportEvent("tx_y_250")
        }

        if (alreadyWithdrawalAmount >= 300L) {
            RewardAdReporter.reportEvent("tx_y_300")
        }

        if (alreadyWithdrawalAmount >= 350L) {
            RewardAdReporter.reportEvent("tx_y_350")
        }

        if (alreadyWithdrawalAmount >= 400L) {
            RewardAdReporter.reportEvent("tx_y_400")
        }

        if (alreadyWithdrawalAmount >= 500L) {
            RewardAdReporter.reportEvent("tx_y_500")
        }

        if (alreadyWithdrawalAmount >= 600L) {
            RewardAdReporter.reportEvent("tx_y_600")
        }

        if (alreadyWithdrawalAmount >= 700L) {
            RewardAdReporter.reportEvent("tx_y_700")
        }

        if (alreadyWithdrawalAmount >= 800L) {
            RewardAdReporter.reportEvent("tx_y_800")
        }

        if (alreadyWithdrawalAmount >= 900L) {
            RewardAdReporter.reportEvent("tx_y_900")
        }

        if (alreadyWithdrawalAmount >= 1000L) {
            RewardAdReporter.reportEvent("tx_y_1000")
        }

        if (alreadyWithdrawalAmount >= 1500L) {
            RewardAdReporter.reportEvent("tx_y_1500")
        }

        if (alreadyWithdrawalAmount >= 2000L) {
            RewardAdReporter.reportEvent("tx_y_2000")
        }
    }


    /**
     * This is the read-only confirm step. "Modify" reopens the editable dialog with the same
     * values. "Confirm" sends the bind request and closes the dialog only when a response comes
     * back.
     */
    private fun showConfirmAliPayDialog(account: String, name: String) {

        AliPayAccountDialog(requireActivity(), false).apply {
            setDialogTitle(getString(R.string.confirm_receipt_account))
            setAccount(account)
            setName(name)
            setModifyListener {

                showInputAliPayDialog(account, name)

                it.dismiss()
            }
            setConfirmListener {

                this@WithdrawalFragment.lifecycleScope.launch {

                    val response = awaitString(api().bindAlipay(account, name))

                    if (response != null) {

                        showToast(getString(R.string.save_success))

                        // Refreshing user info feeds userInfoLiveData, whose observer calls
                        // updateAlipay. That replaces the placeholder text that onWithdrawalClick
                        // checks before allowing an Alipay withdrawal.
                        UserManager.requestUserInfo()

                        it.dismiss()

                    } else {
                        // On failure the confirm dialog stays open, so the user can retry or
                        // modify.
                        showToast(getString(R.string.save_fail))
                    }
                }
            }
            show()
        }
    }


    /**
     * The dialog's single button posts "event_switch_home" to the flow bus. When append is true,
     * an extra hint line is shown under the error text.
     */
    private fun showFail(error: String, append: Boolean = false) {

        TipDialog(requireActivity()).apply {
            setTitle(getString(R.string.withdrawal_fail))
            setContent(error)
            if (append) {
                setSubContent(getString(R.string.withdrawal_fail_tip))
            }
            setOneButton(getString(R.string.continue_get_reward)) {
                post("event_switch_home")
            }
            show()
        }
    }


    /**
     * This is the editable dialog. Fields are prefilled only with non-empty values, and a valid
     * entry moves on to the confirm dialog instead of binding directly.
     */
    private fun showInputAliPayDialog(account: String = "", name: String = "") {

        AliPayAccountDialog(requireActivity(), true).apply {

            setDialogTitle(getString(R.string.input_ali_pay_account_name))

            if (account.isNotEmpty()) {
                setAccount(account)
            }

            if (name.isNotEmpty()) {
                setName(name)
            }

            setConfirmListener confirmListener@{

                val dialog = it as AliPayAccountDialog

                // An empty account or name shows a toast and returns from the listener without
                // dismissing, so the user can correct the entry.
                if (dialog.getAccount().isEmpty()) {

                    showToast(getString(R.string.plz_input_aliPay_account))

                    return@confirmListener
                }

                if (dialog.getName().isEmpty()) {

                    showToast(getString(R.string.plz_input_aliPay_name))

                    return@confirmListener
                }

                showConfirmAliPayDialog(dialog.getAccount(), dialog.getName())

                dismiss()
            }

            show()
        }
    }


    /**
     * Shown when Alipay is the chosen channel but no account is bound. Its button opens an empty
     * input dialog.
     */
    private fun showNoAliPayAccountDialog() {

        TipDialog(requireActivity()).apply {
            setContent(getString(R.string.plz_input_aliPay_account))
            setOneButton(getString(R.string.sure)) {
                showInputAliPayDialog()
                dismiss()
            }
            show()

        }
    }


    /**
     * Either value null or blank counts as unbound. In that case the placeholder text is shown and
     * the button opens an empty input dialog, otherwise it opens the dialog prefilled for editing.
     * The listener is replaced on every call.
     */
    private fun updateAlipay(account: String? = null, name: String? = null) {
        if (account.isNullOrBlank() || name.isNullOrBlank()) {
            mBinding.aliPayAccount.text = getString(R.string.input_ali_pay_account)
            mBinding.aliPayBtn.text = getString(R.string.fill_in_with_space)
            mBinding.aliPayBtn.setOnClickListener {
                showInputAliPayDialog()
            }
        } else {
            mBinding.aliPayAccount.text = account
            mBinding.aliPayBtn.text = getString(R.string.modify_with_space)
            mBinding.aliPayBtn.setOnClickListener {
                showInputAliPayDialog(account.orEmpty(), name.orEmpty())
            }
        }
    }


    private fun updateWithdrawalBtn() {
        mBinding.withdrawalBtn.isEnabled = mWithdrawalItem != null
    }


    /**
     * Checks run in this order: analytics, sign-in, balance, gold ordering and remaining count,
     * Alipay binding, then availability. Only an available item goes on to the reward video, and
     * each check that fails returns early with its own message.
     */
    private fun onWithdrawalClick() {

        val item = mWithdrawalItem ?: return


        // Only these listed amounts send a click event. Any other amount sends nothing and the
        // checks still run.
        if (item.isRedBag) {
            when (item.amount) {
                30L -> Analytics.onEvent("red_03_now_withdraw")
                50L -> Analytics.onEvent("red_05_now_withdraw")
                5000L -> Analytics.onEvent("red_50_now_withdraw")
                10000L -> Analytics.onEvent("red_100_now_withdraw")
                20000L -> Analytics.onEvent("red_200_now_withdraw")
                50000L -> Analytics.onEvent("red_500_now_withdraw")
            }
        } else if (item.isGold) {
            when (item.amount) {
                30L -> Analytics.onEvent("gold_03_now_withdraw")
                50L -> Analytics.onEvent("gold_05_now_withdraw")
                100L -> Analytics.onEvent("gold_1_now_withdraw")
                500L -> Analytics.onEvent("gold_5_now_withdraw")
                1000L -> Analytics.onEvent("gold_10_now_withdraw")
                5000L -> Analytics.onEvent("gold_50_now_withdraw")
            }
        }

        if (!item.alreadySigned) {
            showToastResWithGravity(R.string.withdrawal_need_sign, Gravity.CENTER)
            return
        }

        // Red-bag items are checked against the cash balance and gold items against the coin
        // balance, in both cases after centsToYuan.
        if (item.isRedBag && UserManager.cashValue.centsToYuan() < item.amount) {
            showToastRes(R.string.money_not_enough)
            return
        }

        if (item.isGold && UserManager.coinValue.centsToYuan() < item.amount) {
            showToastRes(R.string.money_not_enough)
            return
        }

        if (item.isGold) {

            // Gold items are withdrawn in order: point to the first one that still has withdrawals left
            val currentGoldItem = UserManager.taskItems.value?.firstOrNull { it.leftTime > 0 }

            if (currentGoldItem != null && item.amount > currentGoldItem.amount) {

                val list = UserManager.taskItems.value ?: listOf()

                mCoinAdapter.select(list.indexOf(currentGoldItem))

                showToastRes(R.string.withdrawal_in_order)

                return
            }

            if (item.leftTime <= 0) {
                showToastRes(R.string.withdrawal_no_left_time)
                return
            }
        }

        // Detects an unbound account by comparing the displayed text with the placeholder set in
        // updateAlipay, so the two must use the same string resource.
        if (mBinding.aliPayChooseBtn.isChecked &&
            mBinding.aliPayAccount.text == getString(R.string.input_ali_pay_account)) {

            showNoAliPayAccountDialog()

            return
        }

        if (item.isAvailable) {

            val activity = activity

            if (activity is BaseActivity) {

                activity.showLoading()

                // Loading stays visible until RealWithdrawalCallback.onSuccess hides it. Nothing
                // happens when the host is not a BaseActivity.
                AdManager.showRewardVideoSilently(
                    activity,
                    RealWithdrawalCallback(activity, this, item)
                )
            }

        } else {

            // Reuses the condition text that the adapter callback wrote for the selected list as
            // the failure message.
            val desc = if (item.isRedBag) mBinding.redBagConditionDesc.text.toString().trim() else
                mBinding.coinConditionDesc.text.toString().trim()

            showFail(desc)
        }
    }

}
