/*
 * Renders the quick-add failure bottom sheet: a title row with a themed icon and close action,
 * then a full-width panel with a message and a compact product card. Everything shown comes from
 * FailureViewState and resources, and onClose goes straight to the title.
 */
package com.renmero.mobile.android.feature.quickadd.ui.failure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.microproductcard.MicroProductCardAdded
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.feature.quickadd.R

@Composable
public fun QuickAddFailure(
    viewState: FailureViewState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // The caller's modifier applies only to this outer column, so the inner panel's width,
    // background and padding stay fixed whatever is passed in.
    Column(modifier = modifier) {
        val iconColor = SaltTheme.colors.colorG1
        // The title icon is rebuilt only when the theme colour changes
        val icon = remember(iconColor) {
            BottomSheetTitleIcon(R.drawable.f, iconColor)
        }
        BottomSheetTitle(
            text = stringResource(id = R.string.L),
            icon = icon,
            onClose = onClose,
        )
        // Background comes before padding in the chain, so the X1 colour fills the padded area as
        // well as the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SaltTheme.colors.colorX1)
                .padding(SaltTheme.spacing.spacingS0),
        ) {
            Text(
                text = stringResource(id = R.string.K),
                style = SaltTheme.typography.textStyle4,
            )
            // Q0 spacing separates the message text from the product card below it.
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
            // Product fields are passed to the card unchanged; the string resource y is given as
            // the card's quantity content-description resource.
            MicroProductCardAdded(
                title = viewState.productName,
                image = viewState.productImageUrl,
                price = viewState.productPrice,
                quantity = viewState.productQuantity,
                quantityContentDescRes = R.string.y,
            )
        }
    }
}
