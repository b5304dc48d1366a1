/*
 * Draws a product image at a fixed size of uiModel.imageSize dp, loaded from uiModel.imageUrl and
 * centred in a Box that takes the caller's modifier.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.model.ProductImageUIModel

@Composable
internal fun ProductImage(modifier: Modifier = Modifier, uiModel: ProductImageUIModel) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The caller's modifier sizes and places only the outer Box, so the image keeps its own
        // size inside it. The same placeholder drawable is passed both while loading and on error.
        image(
            modifier = Modifier
                .size(size = uiModel.imageSize.dp)
                .testTag(tag = "product_card_image"),
            model = uiModel.imageUrl,
            contentDescription = null,
            placeholder = painterResource(id = R.drawable.product_image_placeholder),
            error = painterResource(id = R.drawable.product_image_placeholder),
        )
    }
}
