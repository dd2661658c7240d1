/*
 * Lists the user's withdrawals fetched from the server. onCreate sets up the list and calls
 * requestRecords. requestRecords fetches the records in the activity's lifecycle scope and
 * installs either a RecordAdapter or an EmptyAdapter, the latter with a retry only after a failed
 * request. Each row shows the amount with a red-bag or coin label, the time and the payout
 * channel.
 */
package com.lorsalin.video.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.base.EmptyAdapter
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.common.inflate
import com.lorsalin.video.databinding.ActivityWithdrawalRecordBinding
import com.lorsalin.video.databinding.ItemWithdrawalRecordBinding
import com.lorsalin.video.net.WithdrawRecord
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 提现记录: the user's withdrawals from the server, newest first.
 */
class WithdrawalRecordActivity : BaseActivity() {

    private val mBinding by inflate<ActivityWithdrawalRecordBinding>()

    /**
     * No time zone is set, so times are formatted in the device's default zone; the locale only
     * fixes the formatting conventions.
     */
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.back.setOnClickListener { finish() }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        requestRecords()
    }

    private fun requestRecords() {
        lifecycleScope.launch {
            // This is null for any failure, and also when an accepted answer carries no data. It
            // is an empty list only when the server sent one.
            val records = awaitResult(api().withdrawalRecords())
            mBinding.recyclerView.adapter = if (records.isNullOrEmpty()) {
                // Retry only when the request failed; an empty list has nothing to retry.
                EmptyAdapter(if (records == null) ({ requestRecords() }) else null)
            } else {
                // A fresh adapter is made for each load and holds the list it was given.
                RecordAdapter(records)
            }
        }
    }

    private inner class RecordAdapter(
        private val records: List<WithdrawRecord>
    ) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemWithdrawalRecordBinding>>() {

        override fun getItemCount() = records.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolderWithBinding(ItemWithdrawalRecordBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemWithdrawalRecordBinding>, position: Int) {
            val record = records[position]
            // record.coin picks the coin or red-bag label for the same formatted cents value.
            holder.binding.amount.text = getString(
                if (record.coin) R.string.ui_record_coin else R.string.ui_record_red_bag,
                formatCents(record.amount)
            )
            // time is in milliseconds since the epoch. A missing time defaults to 0 and shows the
            // epoch instant in local time.
            holder.binding.time.text = mDateFormat.format(Date(record.time))
            // Only channel 1 is labelled Alipay; 0 and any other value show WeChat.
            holder.binding.state.text = getString(
                R.string.ui_record_state,
                getString(if (record.channel == 1) R.string.ui_channel_alipay else R.string.ui_channel_wechat)
            )
        }
    }

    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added here, so the caller passes an Activity context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawalRecordActivity::class.java))
        }
    }
}
