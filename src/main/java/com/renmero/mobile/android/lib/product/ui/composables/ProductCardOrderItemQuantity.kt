/*
 * Shows an order item's quantity as a square, bordered and elevated card whose height follows its
 * parent. The quantity string is shown unchanged and centered in the card. Elevation, corner
 * radius and border width come from dimension resources, and the border colour comes from the
 * theme.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Because aspectRatio(1f) comes after fillMaxHeight, the width is set to match the available
 * height, so a card 40dp tall is also 40dp wide.
 */
@Composable
fun ProductCardOrderItemQuantity(
    orderQuantity: String,
) = Card(
    modifier = Modifier
        .fillMaxHeight()
        .aspectRatio(1f)
        .testTag("product_card_order_item_quantity"),
    elevation = dimensionResource(R.dimen.l),
    shape = RoundedCornerShape(dimensionResource(R.dimen.r)),
    border = BorderStroke(
        width = dimensionResource(R.dimen.j),
        color = SaltTheme.colors.colorD1
    ),
    backgroundColor = colorResource(R.color.Z0)
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The text is not formatted, so an empty string leaves the card blank.
        Text(text = orderQuantity)
    }
}
