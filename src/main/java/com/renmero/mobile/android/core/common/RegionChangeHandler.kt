package com.renmero.mobile.android.core.common

import com.renmero.mobile.android.core.common.domain.model.Region

/**
 * Applies a delivery region that differs from the stored one. [fromUser] tells whether the user's
 * own action (such as booking a slot) changed it.
 */
interface RegionChangeHandler {

    fun handleRegionChange(region: Region?, fromUser: Boolean)

    fun changeRegion(region: Region?, isManual: Boolean) = handleRegionChange(region, isManual)

    fun onRegionChanged(region: Region?, fromUserAction: Boolean = false, ignoreTestAccounts: Boolean = false) =
        handleRegionChange(region, fromUserAction || ignoreTestAccounts)
}
