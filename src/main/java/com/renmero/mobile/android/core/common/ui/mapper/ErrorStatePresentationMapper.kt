package com.renmero.mobile.android.core.common.ui.mapper

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.R
import java.io.IOException
import javax.inject.Inject

/**
 * The error state a list shows when loading fails: a lost connection (an [IOException]) says so and asks to
 * check the connection; any other failure gets the general wording. Both offer to try again.
 */
class ErrorStatePresentationMapper @Inject constructor(
    private val resources: Resources,
) {

    @DrawableRes
    fun iconRes(error: Throwable): Int =
        if (error.isConnectionError()) R.drawable.ic_error_state_no_connection else R.drawable.ic_error_state_general

    @StringRes
    fun titleRes(error: Throwable): Int =
        if (error.isConnectionError()) R.string.error_state_no_connection_title else R.string.error_state_general_title

    @StringRes
    fun messageRes(error: Throwable): Int =
        if (error.isConnectionError()) R.string.error_state_no_connection_message else R.string.error_state_general_message

    @StringRes
    fun getErrorAction(): Int = R.string.error_state_retry

    fun getTitle(error: Throwable): String = resources.getString(titleRes(error))

    fun getContent(error: Throwable): String = resources.getString(messageRes(error))

    private fun Throwable.isConnectionError(): Boolean =
        generateSequence(this) { it.cause }.any { it is IOException }
}
