package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView

/** Sets up the screen's toolbar as its action bar, with [title] and, when enabled, the up button. */
internal fun BaseActivity.setupActionBar(
    activity: AppCompatActivity,
    title: String,
    isNavigationIconEnabled: Boolean,
) {
    setupToolbar(activity, title, isNavigationIconEnabled)
}

/** Shows [message] with a button labelled [actionStringId] that calls [listener]. */
internal fun EmptyOrErrorStateView.bind(
    message: String,
    @StringRes actionStringId: Int,
    listener: () -> Unit,
) {
    setTitle(message)
    setContent(null)
    setButtonText(actionStringId)
    setButtonClickListener { listener() }
}
