package com.renmero.mobile.android.lib.summarywidget.widget

/**
 * Told when the order summary sheet of a [SummaryWidget] opens or closes.
 */
interface SummaryStateListener {
    fun onExpanded()

    fun onCollapsed()
}
