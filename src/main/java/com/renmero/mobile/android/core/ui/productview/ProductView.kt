/*
 * Renders a product as a filled, optionally clickable box holding a fixed-size image followed by
 * the product name on one line. The caller passes a ProductViewContent, whose image URL feeds the
 * image loader and whose name feeds the text. Spacing, typography and the image size come from the
 * theme and dimension resources.
 */
package com.renmero.mobile.android.core.ui.productview

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.core.ui.salt.box.SaltBox

/**
 * A null onClick is passed straight to SaltBox. The box is made focusable either way, so the
 * merged item can be reached.
 */
@Composable
fun ProductView(
    productViewContent: ProductViewContent,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) = SaltBox(
    // Merge the image and text so accessibility services read the product as one item
    modifier = modifier
        .focusable()
        .semantics(mergeDescendants = true) {},
    filled = true,
    onClick = onClick,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding is applied before size, so the gap sits outside the fixed image size and the row
        // grows by it. The same placeholder painter is given for both the loading and the error
        // state.
        imageImpl(
            modifier = Modifier
                .padding(end = SaltTheme.spacing.gap)
                .size(
                    dimensionResource(R.dimen.product_view_image_size),
                ),
            url = productViewContent.imageUrl,
            null,
            loading = painterResource(R.drawable.product_image_placeholder),
            error = painterResource(R.drawable.product_image_placeholder),
        )

        // One line with an ellipsis keeps long names, such as the preview's, from wrapping the
        // row.
        Text(
            text = productViewContent.productName,
            style = SaltTheme.typography.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@com.renmero.mobile.android.core.ui.SaltPreview
@Composable
private fun ProductViewPreview() {
    ProductView(
        ProductViewContent(
            productName = "3x Acme Extra Large Pineapple && adding extra text to check single line and ellipsis",
            imageUrl = "",
        )
    )
}
