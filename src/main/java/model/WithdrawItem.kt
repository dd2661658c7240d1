/*
 * Flags are derived from raw fields: isRedBag and isGold test category 0 and 1, and isAvailable
 * needs progress of at least 100.
 */
package model

/**
 * A withdrawal choice. amount in cents; category 0 red bag (cash), 1 gold (coins); progress is the
 * percent of its conditions met; leftTime how many more times it can be taken. type and
 * alreadySigned (today is signed) are set by the app.
 */
class WithdrawItem(
    val code: String = "",
    val amount: Long = 0,
    val category: Int = 0,
    val requiredSignDays: Int = 0,
    val requiredLoginDays: Int = 0,
    val loginDays: Int = 0,
    val requiredLevel: Int = 0,
    val progress: Float = 0f,
    val leftTime: Int = 0,
    var type: Int = 0,
    var alreadySigned: Boolean = false
) {
    /**
     * Any other category makes both flags false.
     */
    val isRedBag get() = category == 0

    val isGold get() = category == 1

    /** Every condition met. */
    val isAvailable get() = progress >= 100f
}
