/*
 * Draws a placeholder card for the addresses list, spaced vertically by the theme's list item
 * spacing and labelled for accessibility services.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardBox
import com.renmero.mobile.android.feature.address.R

internal object AddressesListLoadingItem {
    @Composable
    fun renderLoadingItem() {
        // Read here because stringResource must run in composable scope, and the semantics block
        // below is not composable.
        val loadingContentDescription = stringResource(R.string.addresses_loading_content_description)

        // Loading content
        NavigationCardBox(
            modifier =
                Modifier
                    .padding(vertical = SaltTheme.spacing.listItemSpacing)
                    .semantics { contentDescription = loadingContentDescription },
        )
    }
}
