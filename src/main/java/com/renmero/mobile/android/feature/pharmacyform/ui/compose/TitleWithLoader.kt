/*
 * Renders the bottom-sheet title for a pharmacy state, or nothing when the state is null. A
 * WebViewUnavailable state gets a title with a themed, tinted icon. Every other state gets the
 * title on a coloured background band. For WaitingForIntegrate and ShipmentToEarlyRemovingProduct,
 * a full-width loading indicator is added under the title inside that band.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.feature.pharmacyform.R
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyState

@Composable
fun TitleWithLoader(state: PharmacyState?, onCloseClick: () -> Unit) {
    // The safe call means a null state emits no composable at all, so no title or close button
    // appears.
    state?.TitleWithLoaderContent(onCloseClick)
}

@Composable
private fun PharmacyState.TitleWithLoaderContent(onCloseClick: () -> Unit) = when (this) {
    is PharmacyState.WebViewUnavailable -> BottomSheetTitle(
        text = title,
        icon = BottomSheetTitleIcon(
            iconRes = R.drawable.ic_web_view_unavailable,
            tint = SaltTheme.colors.colorC,
        ),
        onClose = onCloseClick,
    )
    else -> {
        // A loader is shown below the title only while these states are in progress
        val displayLoader = this is PharmacyState.WaitingForIntegrate || this is PharmacyState.ShipmentToEarlyRemovingProduct
        Column(modifier = Modifier.fillMaxWidth()) {
            // The background sits on this inner column, so the loader and its spacers share the
            // title's coloured band.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.title_with_loader_background)),
            ) {
                // maxLines = 3 applies only here; the unavailable branch uses BottomSheetTitle's
                // own default.
                BottomSheetTitle(text = title, onClose = onCloseClick, maxLines = 3)
                if (displayLoader) {
                    // The same spacing above and below gives the loader symmetric padding within
                    // the band.
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingT0))
                    LoadingScreen(modifier = Modifier.fillMaxWidth())
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingT0))
                }
            }
        }
    }
}
