/*
 * Groups the nullable view state, column count, horizontal spacing and action callback that are
 * passed together to the list content.
 */
package com.renmero.mobile.android.feature.addresslist.collection

import androidx.compose.ui.unit.Dp

data class CollectionAddressListContentData(
    val state: CollectionAddressListViewState?,
    val columnsCount: Int,
    val horizontalSpace: Dp,
    val callback: CollectionAddressListCallback,
)
