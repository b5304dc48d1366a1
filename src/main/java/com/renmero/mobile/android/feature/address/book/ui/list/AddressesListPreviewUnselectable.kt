/*
 * Renders AddressesList with an empty list, the value 1, selection turned off and handlers that do
 * nothing, for preview use.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import androidx.compose.runtime.Composable

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress

internal object AddressesListPreviewUnselectable {
    @Composable
    fun render() {
        AddressesList(
            emptyList(),
            1,
            false,
            this::ignoreAddress,
            this::ignoreAction,
        )
    }

    private fun ignoreAddress(objectValue: DeliveryAddress) = Unit

    private fun ignoreAction() = Unit
}
