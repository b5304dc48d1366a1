package com.renmero.mobile.android.core.common

/**
 * Gives the id under which the user's consent choices are stored.
 */
interface UserConsentProvider {

    fun getUserId(): String
}
