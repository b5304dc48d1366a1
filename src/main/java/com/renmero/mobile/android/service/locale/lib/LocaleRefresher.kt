package com.renmero.mobile.android.service.locale.lib

/**
 * Allows to refresh current locale.
 */
interface LocaleRefresher {

    /**
     * Refreshes the locale after its change.
     */
    fun refresh()
}
