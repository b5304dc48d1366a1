/*
 * Renders the failure panel of a bulk quick add as a bottom sheet: a title row with a tinted icon
 * and a close action, then a scrolling area with a message and one ProductView per product in the
 * view state. The whole panel fades in once when it enters composition, driven by a remembered
 * animatable alpha. The preview runs the same composable on a fixed two-item list built by
 * previewViewState.
 */
package com.renmero.mobile.android.feature.quickadd.ui.failure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.core.ui.SaltPreview
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.animateToVisible
import com.renmero.mobile.android.core.ui.animatedAlpha
import com.renmero.mobile.android.core.ui.productview.ProductView
import com.renmero.mobile.android.core.ui.productview.ProductViewContent
import com.renmero.mobile.android.core.ui.rememberAnimatable
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.feature.quickadd.R

/**
 * Fixed entries read only through previewViewState, so they appear in the preview and nowhere
 * else.
 */
val sampleProducts = listOf(
    ProductViewContent(
        productName = "2x  Coke",
        imageUrl = @Suppress("MaxLineLength") "https://images.example/v2/images/f2397cce-cf7e-4368-892e-c62d1bea7a33?format=jpg&width=79&height=79",
    ),
    ProductViewContent(
        productName = "1x Diet Coke",
        imageUrl = @Suppress("MaxLineLength") "https://images.example/v2/images/f2397cce-cf7e-4368-892e-c62d1bea7a33?format=jpg&width=79&height=79",
    ),
)

/**
 * onClose is handed unchanged to the title's close control, so the caller alone decides what
 * closing does.
 */
@Composable
fun BulkQuickAddFailure(
    modifier: Modifier = Modifier,
    viewState: BulkQuickAddFailureViewState,
    onClose: () -> Unit,
) {
    val alpha = rememberAnimatable()
    // The key never changes, so the fade-in starts once while the composable stays in composition
    // and does not restart on recomposition.
    LaunchedEffect(true) {
        alpha.animateToVisible()
    }
    // The alpha modifier sits on the outer column, so the title and the product list fade in
    // together; the test tag lets UI tests find the panel.
    Column(
        modifier = modifier.animatedAlpha(alpha)
            .testTag(tag = "bqa_failure_test_tag"),
    ) {
        val iconTint = SaltTheme.colors.colorG1
        // Keyed on the tint, so the icon object is rebuilt only when the theme colour changes and
        // is reused on other recompositions.
        val icon = remember(iconTint) {
            BottomSheetTitleIcon(
                iconRes = R.drawable.f,
                tint = iconTint,
            )
        }
        BottomSheetTitle(
            text = stringResource(R.string.E),
            contentDescription = stringResource(R.string.F),
            icon = icon,
            onClose = onClose,
        )

        // Padding comes before verticalScroll, so the padding stays fixed around the scrolling
        // content and the background fills the full width behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = SaltTheme.colors.colorX1)
                .padding(SaltTheme.spacing.spacingS0)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        ) {
            Text(
                text = stringResource(R.string.D),
                style = SaltTheme.typography.textStyle4,
            )
            // spacedBy also puts a gap on each side of this spacer, so the message sits 2 ×
            // spacingQ0 + spacingO0 above the product list.
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0))
            Column(
                // Empty semantics block: adds a semantics node without properties.
                modifier = Modifier.semantics { },
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            ) {
                // A null list and an empty list both leave this column empty, while the title and
                // message still show.
                viewState.products?.forEach {
                    ProductView(
                        productViewContent = it,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewBulkQuickAddFailure() = SaltPreview {
    BulkQuickAddFailure(viewState = previewViewState(), onClose = {})
}

private fun previewViewState() = BulkQuickAddFailureViewState(
    products = sampleProducts,
)
