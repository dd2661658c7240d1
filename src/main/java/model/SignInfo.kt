package model

/**
 * Today's sign: completedCount of the totalCount reward ads it needs are watched; tasks are the
 * sign-day rewards.
 */
class SignInfo(
    val isSigned: Boolean = false,
    var completedCount: Int = 0,
    val totalCount: Int = 6,
    val redDotCount: Int = 0,
    val tasks: List<SignTask>? = null
) {
    /** Enough ads are watched to sign today. */
    fun canReceive() = completedCount >= totalCount
}
