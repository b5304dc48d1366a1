/*
 * Hosts six View-based SaltQuantityBadges with quantities of zero, one, a negative value, and
 * numbers of three, four and five digits, mirroring the quantity samples of BadgeContent4. Each
 * private factory builds one badge and sets variant before quantity. AndroidView calls each
 * factory once to create the view shown in the column.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

object SaltQuantityBadgeContent1 {

    /**
     * The samples include 0 and -21, so the view is shown with values that are not positive as
     * well as positive ones.
     */
    private fun zeroQuantityBadge(context: Context) =
        SaltQuantityBadge(context, null, 0).apply {
            variant = QuantityBadgeVariant.Action
            quantity = 0
        }

    private fun oneQuantityBadge(context: Context) =
        SaltQuantityBadge(context, null, 0).apply {
            variant = QuantityBadgeVariant.Action
            quantity = 1
        }

    private fun negativeQuantityBadge(context: Context) =
        SaltQuantityBadge(context, null, 0).apply {
            variant = QuantityBadgeVariant.Secondary
            quantity = -21
        }

    private fun promotionQuantityBadge(context: Context) =
        SaltQuantityBadge(context, null, 0).apply {
            variant = QuantityBadgeVariant.Promotion
            quantity = 999
        }

    /**
     * 9999 and the next sample, 10000, sit on either side of the step from four digits to five.
     */
    private fun nineNineNineQuantityBadge(context: Context) =
        SaltQuantityBadge(context, null, 0).apply {
            variant = QuantityBadgeVariant.Promotion
            quantity = 9999
        }

    /**
     * Promotion is used for the last three badges and Action for the first two. Secondary is used
     * only for the negative value.
     */
    private fun largeQuantityBadge(context: Context) =
        SaltQuantityBadge(context, null, 0).apply {
            variant = QuantityBadgeVariant.Promotion
            quantity = 10000
        }

    @Composable
    fun content() {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            AndroidView(factory = ::zeroQuantityBadge)
            AndroidView(factory = ::oneQuantityBadge)
            AndroidView(factory = ::negativeQuantityBadge)
            AndroidView(factory = ::promotionQuantityBadge)
            AndroidView(factory = ::nineNineNineQuantityBadge)
            AndroidView(factory = ::largeQuantityBadge)
        }
    }
}
