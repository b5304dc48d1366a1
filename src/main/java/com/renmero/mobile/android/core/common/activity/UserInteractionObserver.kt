package com.renmero.mobile.android.core.common.activity

/**
 * Told about every user interaction, so an idle session can be renewed.
 */
interface UserInteractionObserver {

    fun checkSessionTimeout()
}
