/*
 * Holds the Gson models that the ApiService calls parse into. Every constructor parameter has a
 * default, so Kotlin gives each class a no-argument constructor. Gson builds through it and then
 * sets only the fields present in the JSON, leaving the defaults for the rest. That is why a
 * missing code reads as -1 in ApiResponse and DeviceTypeResult, and a missing flag reads as false.
 */
package com.lorsalin.video.net

import com.lorsalin.video.entity.Task
import model.UserInfo
import model.SignInfo
import model.WithdrawItem

// The server's answers. Cash is in ten-thousandths of a yuan, withdrawal amounts in cents.

/** Every answer: code 0 with data, or an error code and its message. */
class ApiResponse<T>(val code: Int = -1, val message: String? = null, val data: T? = null)

/**
 * token stays null when the field is absent, even in an accepted answer.
 */
class LoginResult(val token: String? = null)

/**
 * One task/list answer fills three parts; each is null when the server omits it.
 */
class TaskResult(val userInfo: UserInfo? = null, val signInfo: SignInfo? = null, val taskData: TaskData? = null)

class TaskData(val tasks: List<Task>? = null)

/** Today's sign, or a sign day's reward. */
class SignResult(val isSuccess: Boolean = false)

/** Red-bag items and coin items. */
class WithdrawItems(val withdrawItems: List<WithdrawItem>? = null, val taskItems: List<WithdrawItem>? = null)

/** A refused withdrawal carries its error code (H4013...) in message.message. */
class WithdrawResult(val success: Boolean = false, val message: ErrorMessage? = null)

class ErrorMessage(val message: String? = null)

/** One withdrawal: amount in cents, coin true for a coin item, channel 0 WeChat / 1 Alipay, time in ms. */
class WithdrawRecord(
    val amount: Long = 0,
    val coin: Boolean = false,
    val channel: Int = 0,
    val time: Long = 0,
    val account: String? = null
)

/** What a reward claim credited. */
class RewardResult(val cashAmount: Long = 0, val coinAmount: Long = 0)

/** Coins a task reward credited. */
class TaskReward(val coin: Long = 0)

/** Cash a task post credited. */
class TaskPostResult(val amount: Long = 0)

/** Amounts a reward dialog offers: base red bag, red bag alone, coins. */
class RewardConfig(val durationMs: Long? = null, val intervalMs: Long? = null, val waitMs: Long? = null)

/**
 * Both default to false when the JSON leaves them out.
 */
class PayChannels(val hasWechat: Boolean = false, val hasAliPay: Boolean = false)

class IpInfo(val ip: String? = null)

/** code 0 when the device was checked; deviceType 0 for an allowed device. */
class DeviceTypeResult(val code: Int = -1, val deviceType: Int = 0)
