/*
 * Fills an error state view after a failed SSO step: the message string as the title, no body
 * text, and a button that runs the given retry action.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView

/**
 * Shows [message] with a button labelled [retryButtonText] that calls [onRetryClickListener].
 */
internal fun EmptyOrErrorStateView.showError(
    @StringRes message: Int,
    @StringRes retryButtonText: Int,
    onRetryClickListener: () -> Unit,
) {
    setTitle(context.getString(message))
    setContent(null)
    setButtonText(retryButtonText)
    setButtonClickListener { onRetryClickListener() }
}
