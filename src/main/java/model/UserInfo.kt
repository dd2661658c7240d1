package model

/** The user: cash in ten-thousandths of a yuan, coin in coins. */
class UserInfo(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val level: Int = 0,
    val cash: Long = 0,
    val coin: Long = 0,
    val newUser: Boolean = false,
    val newUserBonus: Long = 0,
    val alipayAccount: String? = null,
    val alipayName: String? = null
)
