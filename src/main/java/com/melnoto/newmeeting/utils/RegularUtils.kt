package com.melnoto.newmeeting.utils

object RegularUtils {
    /** A mainland mobile number: 11 digits, starting with 1 and then 3-9. */
    private val PHONE_NUM = Regex("^1[3-9]\\d{9}$")

    fun checkPhoneNum(phoneNum: String): Boolean {
        return PHONE_NUM.matches(phoneNum)
    }
}
