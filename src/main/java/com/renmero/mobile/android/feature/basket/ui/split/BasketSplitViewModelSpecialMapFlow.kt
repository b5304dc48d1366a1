/*
 * Adds a no-argument map() that turns a flow of page view records into a flow of their page view
 * ids.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<PageViewIdHolder.PageViewIdRecord>.map(): Flow<UUID> {
    return this.map { it.pageViewId }
}
