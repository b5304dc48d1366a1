package com.renmero.mobile.android.core

/**
 * Something shown on demand that can be taken back: [run] shows it, [cancel] withdraws it.
 */
interface RunCancel {
    fun run()

    fun cancel()
}
