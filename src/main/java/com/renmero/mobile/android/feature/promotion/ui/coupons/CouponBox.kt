/*
 * Draws one coupon as an elevated card whose outline comes from CouponShape, built from a resource
 * corner radius, the theme's cutout radius and a top radius that adds the default cutout offset.
 * Inside, a column stacks a coloured top bar, a row with the formatted value and optional expiry,
 * a dashed divider, the short text, and a row of product images loaded from URLs. couponBoxLambda
 * calls it with fixed sample values. Colours, spacings and text styles all come from SaltTheme.
 */
package com.renmero.mobile.android.feature.promotion.ui.coupons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.lib.promotion.domain.Coupon

/**
 * This is the default theme argument, and it is also read directly for the cutout offset, even
 * when a caller passes a different theme.
 */
private val defaultTheme: CouponTheme = CouponTheme(12.dp, 36.dp)
val couponWidth: Dp = 312.dp

/**
 * Coupon box filled with sample data.
 */
val couponBoxLambda: @Composable () -> Unit = {
    CouponBox(
        modifier = Modifier
            .padding(16.dp)
            .wrapContentHeight(),
        coupon = Coupon(
            PromotionReference.DEFAULT,
            value = "£0.50",
            short = "Title",
            productImages = emptyList(),
            expirationDate = "11/11/2023",
        )
    )
}

/**
 * Callers set size and placement through modifier. A custom theme changes only the cutout radius
 * given to the shape, because the offset is still read from defaultTheme.
 */
@Composable
fun CouponBox(
    modifier: Modifier = Modifier,
    coupon: Coupon,
    theme: CouponTheme = defaultTheme,
) {
    // cornerRadius is used by the shape, the top bar height and topCornerRadius, so changing this
    // resource resizes all three. For example, an offset of 10.dp and a corner radius of 8.dp give
    // a top radius of 18.dp.
    val cornerRadius = dimensionResource(R.dimen.r)
    // The cutout offset always comes from the default theme
    val topCornerRadius = defaultTheme.cutoutOffset + cornerRadius
    val cardElevation = dimensionResource(R.dimen.o)

    // Passing the shape to Card makes the elevation shadow and the content clipping follow the
    // coupon outline instead of a plain rectangle.
    Card(
        modifier = modifier,
        shape = CouponShape(cornerRadius, theme.cutoutRadius, topCornerRadius),
        elevation = cardElevation,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top bar
            Box(
                modifier = Modifier
                    .height(cornerRadius)
                    .fillMaxWidth()
                    .background(SaltTheme.colors.colorW1),
            )

            // The value and the expiry sit side by side, centred vertically, with the same inset
            // the description text uses.
            Row(
                modifier = Modifier.padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                    vertical = SaltTheme.spacing.spacingO0
                ),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingO0),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The coupon value is formatted into a string resource and drawn in the top bar
                // colour. weight(1f) splits the row equally with the expiry text, or gives this
                // text the whole row when there is no expiry.
                Text(
                    text = stringResource(R.string.t, coupon.value),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    color = SaltTheme.colors.colorW1,
                    style = SaltTheme.typography.textStyle12
                )

                // When the expiration date is null, no expiry text is composed at all. When it is
                // present, it is right-aligned in the second half of the row.
                coupon.expirationDate?.let { value ->
                    Text(
                        text = stringResource(R.string.s, value),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        textAlign = TextAlign.End,
                        style = SaltTheme.typography.textStyle7
                    )
                }
            }

            // Dashed separator
            Box(
                modifier = Modifier
                    .height(2.dp)
                    .fillMaxWidth()
                    .padding(horizontal = SaltTheme.spacing.spacingP0)
                    .background(
                        SaltTheme.colors.colorB1,
                        DashedShape(
                            intervalLength = 8.dp,
                            dashLength = 2.dp
                        )
                    )
            )
            // Unlike the value and expiry lines, coupon.short is shown as given, without a format
            // resource.
            Text(
                text = coupon.short,
                modifier = Modifier
                    .padding(
                        horizontal = SaltTheme.spacing.spacingS0,
                        vertical = SaltTheme.spacing.spacingO0
                    ),
                style = SaltTheme.typography.textStyle3
            )
            // The top padding is zero because the description text above already adds vertical
            // padding. The bottom padding still applies when there are no images, which leaves
            // blank space.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SaltTheme.spacing.spacingS0,
                        top = 0.dp,
                        end = SaltTheme.spacing.spacingS0,
                        bottom = SaltTheme.spacing.spacingS0
                    ),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingP0),
                verticalAlignment = Alignment.Top
            ) {
                // One fixed-size image is drawn per product, in list order, each tagged for UI
                // tests and described by the product name. The same plain colour painter is shown
                // while an image loads and when it fails.
                coupon.productImages.forEach { image ->
                    imageImpl(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.F))
                            .testTag("Coupon-item-product"),
                        url = image.imageUrl,
                        contentDescription = image.name,
                        loading = ColorPainter(SaltTheme.colors.colorY1),
                        error = ColorPainter(SaltTheme.colors.colorY1),
                    )
                }
            }
        }
    }
}
