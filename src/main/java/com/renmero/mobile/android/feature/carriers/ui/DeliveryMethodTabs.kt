package com.renmero.mobile.android.feature.carriers.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.salt.tabs.SaltTabs
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState

/** The delivery options as tabs of their titles; the tab picked hands its option to [onCarrierChange]. */
@Composable
internal fun DeliveryMethodTabs(
    carriers: List<DeliveryOptionViewState>,
    selectedCarrierId: String,
    onCarrierChange: (DeliveryOptionViewState) -> Unit,
) {
    SaltTabs(
        selectedTabIndex = carriers.indexOfFirst { it.id == selectedCarrierId },
        tabs = carriers.map { it.title },
        onTabSelected = { onCarrierChange(carriers[it]) },
    )
}
