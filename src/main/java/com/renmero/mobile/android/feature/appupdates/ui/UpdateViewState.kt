/*
 * Rendered screen state; updateUrl stays null until the user asks to update.
 */
package com.renmero.mobile.android.feature.appupdates.ui

import com.renmero.mobile.android.core.util.archcomponents.Event

data class UpdateViewState(
    val updateMessage: String,
    val canDismiss: Boolean,
    val updateUrl: Event<String>? = null
)
