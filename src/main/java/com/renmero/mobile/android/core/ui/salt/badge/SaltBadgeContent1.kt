/*
 * Builds the same eight-variant badge column as BadgeContent1, but with View-based SaltBadge
 * instances hosted in Compose through AndroidView. Each private function is a factory that creates
 * and configures one view from a Context. content passes these factories as function references,
 * and AndroidView calls each one when it creates its view. Nothing here changes the views after
 * they are created.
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

object SaltBadgeContent1 {

    /**
     * Every factory calls the three-argument constructor with null and 0 for the last two
     * arguments. Inside apply it sets variant before text, and apply returns the configured view.
     */
    private fun primaryBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Primary
            text = "Badge"
        }

    private fun primaryLightBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.PrimaryLight
            text = "Badge"
        }

    private fun secondaryBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Secondary
            text = "Badge"
        }

    private fun secondaryLightBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.SecondaryLight
            text = "Badge"
        }

    private fun actionBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Action
            text = "Badge"
        }

    private fun actionLightBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.ActionLight
            text = "Badge"
        }

    private fun promotionBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Promotion
            text = "Badge"
        }

    private fun promotionLightBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.PromotionLight
            text = "Badge"
        }

    @Composable
    fun content() {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // With a factory and no update lambda, AndroidView configures each view only when it
            // is created. Recomposing content does not re-run the apply blocks, so a changed label
            // shows only once the view is created again.
            AndroidView(factory = ::primaryBadge)
            AndroidView(factory = ::primaryLightBadge)
            AndroidView(factory = ::secondaryBadge)
            AndroidView(factory = ::secondaryLightBadge)
            AndroidView(factory = ::actionBadge)
            AndroidView(factory = ::actionLightBadge)
            AndroidView(factory = ::promotionBadge)
            AndroidView(factory = ::promotionLightBadge)
        }
    }
}
