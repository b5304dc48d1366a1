package com.renmero.mobile.android.feature.settings.mapper

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.feature.storeselector.data.StoreSelectorRepository
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTabLinkType
import javax.inject.Inject

/**
 * The address a top tab opens: a web address as it is, a path inside the app as the app's link of the current
 * store (renmero://shop/{store}/{path}, the store chosen, else the region).
 */
class TopTabTargetUriMapper @Inject constructor(
    private val storeSelectorRepository: StoreSelectorRepository,
    private val preferenceStore: PreferenceStore,
) {
    fun mapToSchemeUri(target: TopTab.Target): String = when (target.linkType) {
        TopTabLinkType.URL -> target.value
        TopTabLinkType.DEEP_LINK ->
            "$APP_SCHEME://$SHOP_HOST/${storeSelectorRepository.getStoreId() ?: preferenceStore.regionId}/${target.value.trimStart('/')}"
    }

    private companion object {
        const val APP_SCHEME = "renmero"
        const val SHOP_HOST = "shop"
    }
}
