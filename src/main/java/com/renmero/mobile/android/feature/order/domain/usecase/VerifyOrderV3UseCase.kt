package com.renmero.mobile.android.feature.order.domain.usecase

import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.feature.order.domain.exception.ProcessOrderError
import javax.inject.Inject

/**
 * Checks that an order can be opened in the store the customer shops in. An editable order of another store
 * needs the customer's agreement; once given, the app moves to the order's store.
 */
class VerifyOrderV3UseCase @Inject constructor(
    private val preferenceStore: PreferenceStore,
    private val regionChangeHandler: RegionChangeHandler,
) {

    operator fun invoke(isEditable: Boolean, retailerRegionId: String?, changeStoreApproved: Boolean) {
        if (!isEditable || retailerRegionId == null || retailerRegionId == preferenceStore.regionId) return
        if (!changeStoreApproved) {
            throw ProcessOrderError.UserConfirmationRequiredForProcessingOrderException(retailerRegionId)
        }
        regionChangeHandler.handleRegionChange(
            Region(regionId = retailerRegionId, retailerRegionId = retailerRegionId, retailerRegionName = null),
            fromUser = true,
        )
    }
}
