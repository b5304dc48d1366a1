/*
 * Renders one row for a product that cannot be ordered: a thumbnail on the left and, beside it, a
 * column with the title, the price and an error banner carrying the reason. The caller supplies
 * already-formatted strings and an optional image URL. The optional modifier is applied only to
 * the outer SaltBox.
 */
package com.renmero.mobile.android.feature.unavailableproducts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.renmero.mobile.android.core.ui.Image
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus

import fr.monoprix.ocommerce.R

@Composable
internal fun unavailableItem(title: String, imageUrl: String?, price: String, unavailableReason: String, modifier: Modifier = Modifier) {
    SaltBox(modifier, true) {
        // Fixing the row height to the tallest child's intrinsic height gives the Column a bounded
        // height, which the weighted Spacer below needs in order to expand.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The loading and empty states both use the same product_loading drawable. The image
            // is centred vertically instead of following the row's top alignment.
            Image(
                modifier = Modifier.size(dimensionResource(id = R.dimen.image_size_order_item)).align(Alignment.CenterVertically),
                imageUrl = imageUrl,
                contentDescription = null,
                loadingAnimation = painterResource(id = R.drawable.product_loading),
                emptyAnimation = painterResource(id = R.drawable.product_loading),
            )
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = SaltTheme.spacing.contentGap),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Long titles are cut to two lines with an ellipsis, so a long name cannot push
                // the price and banner out of the row.
                Text(
                    text = title,
                    style = SaltTheme.typography.textStyle7,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Takes whatever height is left over, so the price and banner sit at the bottom of
                // the column while the title stays at the top.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = price,
                    modifier = Modifier.padding(end = SaltTheme.spacing.trailingGap),
                    style = SaltTheme.typography.textStyle3,
                )
                // Always shown with the Error status, whatever reason text is passed.
                AlertBanner(
                    modifier = Modifier.fillMaxWidth(),
                    text = unavailableReason,
                    status = AlertBannerStatus.Error,
                )
            }
        }
    }
}
