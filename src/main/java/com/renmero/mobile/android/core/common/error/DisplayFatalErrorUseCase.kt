package com.renmero.mobile.android.core.common.error

/**
 * Shows a screen telling the user the app can't go on, with [message], and records [throwable].
 */
interface DisplayFatalErrorUseCase {

    fun display(message: String, throwable: Throwable)

    operator fun invoke(message: String, throwable: Throwable) = display(message, throwable)
}
