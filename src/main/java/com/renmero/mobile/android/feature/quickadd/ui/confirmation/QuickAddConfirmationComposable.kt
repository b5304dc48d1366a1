/*
 * Shows the quick-add confirmation panel, which fades in once and then shows a title bar with a
 * close button, a delivery-method line, a product-name line and a product card, all read from
 * ConfirmationViewState. stringForDeliveryMethod supplies the delivery line's content description,
 * and boldProductName builds the product-name text with the name styled inside it.
 */
package com.renmero.mobile.android.feature.quickadd.ui.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.AnnotatedTextWithIcon
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.animateToVisible
import com.renmero.mobile.android.core.ui.animatedAlpha
import com.renmero.mobile.android.core.ui.rememberAnimatable
import com.renmero.mobile.android.core.ui.productview.ProductView
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.feature.quickadd.R

@Composable
fun QuickAddConfirmation(viewState: ConfirmationViewState, modifier: Modifier = Modifier, onClose: () -> Unit) {
    // The alpha starts hidden; the effect keyed on the constant true runs only when this
    // composable enters composition, so the fade-in plays once and not on each recomposition.
    val alpha = rememberAnimatable()
    LaunchedEffect(true) {
        alpha.animateToVisible()
    }
    Column(modifier = modifier.animatedAlpha(alpha).testTag("confirmation_test_tag"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val closeIconColor = SaltTheme.colors.colorK1
        // Keyed on the theme colour, so the close icon object is rebuilt only when that colour
        // changes.
        val closeButtonIcon = remember(closeIconColor) { BottomSheetTitleIcon(R.drawable.g, closeIconColor) }
        BottomSheetTitle(
            text = stringResource(R.string.w),
            icon = closeButtonIcon,
            contentDescription = stringResource(R.string.a),
            onClose = onClose
        )
        Column(
            Modifier.fillMaxWidth().background(color = SaltTheme.colors.colorX1).padding(all = SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalAlignment = Alignment.Start
        ) {
            // Re-chosen only when the delivery method changes: CUSTOMER_COLLECTION gets its own
            // drawable, and every other method shares the second one.
            val icon = remember(viewState.deliveryMethod) {
                when (viewState.deliveryMethod) {
                    DeliveryMethod.CUSTOMER_COLLECTION -> InlineIcon(res = R.drawable.a)
                    else -> InlineIcon(res = R.drawable.b)
                }
            }
            StringTextWithIcon(
                textStyle = SaltTheme.typography.textStyle3,
                text = viewState.title,
                icon = icon,
                contentDescription = stringForDeliveryMethod(viewState.title, viewState.deliveryMethod)
            )
            // No key, so one icon instance is reused for as long as this stays in composition.
            val productIcon = remember { InlineIcon(res = R.drawable.d) }
            AnnotatedTextWithIcon(
                text = boldProductName(viewState.productName, SaltTheme.typography.textStyle3),
                textStyle = SaltTheme.typography.textStyle4,
                icon = productIcon
            )
            ProductView(productViewContent = viewState.productContent, modifier = Modifier.testTag("confirmation_product_card_tag"))
        }
    }
}

@Composable
fun stringForDeliveryMethod(title: String, deliveryMethod: DeliveryMethod): String = when (deliveryMethod) {
    // Same split as the icon: collection uses one format string, and all other methods use the
    // other.
    DeliveryMethod.CUSTOMER_COLLECTION -> stringResource(R.string.m, title)
    else -> stringResource(R.string.p, title)
}

// Applies the font size, weight and family of textStyle to the product name inside the formatted message.
@Composable
fun boldProductName(productName: String, textStyle: TextStyle): AnnotatedString {
    val text = stringResource(R.string.q, productName)
    // indexOf returns the first match, so if the name appears twice only the first copy is styled.
    // For an empty name, start is 0 and the span is empty.
    val start = remember(text, productName) { text.indexOf(productName) }
    // The end is exclusive; for example, if the formatted text were "Added Milk" with name "Milk",
    // start is 6 and end is 10.
    val end = remember(text, productName) { productName.length + start }
    // Also keyed on textStyle, so the span is rebuilt when the style changes. Colour is not
    // copied, so the span keeps the surrounding text's colour.
    return remember(text, productName, textStyle) {
        val spanStyle = SpanStyle(
            fontSize = textStyle.fontSize,
            fontWeight = textStyle.fontWeight,
            fontFamily = textStyle.fontFamily,
        )
        AnnotatedString(text, listOf(AnnotatedString.Range(spanStyle, start, end)))
    }
}
