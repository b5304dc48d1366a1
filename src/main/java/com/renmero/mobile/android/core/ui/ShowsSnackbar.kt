package com.renmero.mobile.android.core.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.RunCancel
import javax.inject.Inject

/**
 * Shows [message] in a snackbar under [snackbarParent] each time it runs; cancelling dismisses the one shown.
 */
class ShowsSnackbar(
    private val snackbarParent: View,
    private val message: String,
) : RunCancel {

    private var snackbar: Snackbar? = null

    override fun run() {
        snackbar?.dismiss()
        snackbar = Snackbar.make(snackbarParent, message, Snackbar.LENGTH_LONG).also(Snackbar::show)
    }

    override fun cancel() {
        snackbar?.dismiss()
        snackbar = null
    }

    class Factory @Inject constructor() {
        fun create(snackbarParent: View, message: String): RunCancel = ShowsSnackbar(snackbarParent, message)
    }
}
