/*
 * isCompleted holds once days signed reach day, e.g. 3 of 3.
 */
package model

/** A sign-day reward: title (the reward shown) for day days of signing; days is how many are signed. */
class SignTask(
    val day: Int = 0,
    val days: Int = 0,
    val title: String = ""
) {
    val isCompleted get() = days >= day
}
