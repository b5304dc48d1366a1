/*
 * Holds three composable lambdas as shared values: two draw the address list preview with and
 * without selection, and one draws a loading card.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object AddressesListComposableSingletons {
    val addressListLambda: @Composable () -> Unit = {
        AddressesListPreviewUnselectable.render()
    }

    val addressListSelectableLambda: @Composable () -> Unit = {
        AddressesListPreviewSelectable.render()
    }

    /**
     * Both Int arguments are discarded, so every call draws the same loading card.
     */
    val addressItemLambda: @Composable BoxScope.(Int, Int) -> Unit = { _, _ ->
        AddressesListLoadingItem.renderLoadingItem()
    }
}
