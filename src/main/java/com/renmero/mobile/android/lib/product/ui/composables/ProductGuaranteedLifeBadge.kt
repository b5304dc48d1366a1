/*
 * Shows the product's guaranteed-life badge as a medium primary Badge with textStyle7, or draws
 * nothing when the badge is null.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.badge.Badge
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeSize
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.domain.model.GuaranteedLifeBadge

@Composable
internal fun ProductGuaranteedLifeBadge(
    badge: GuaranteedLifeBadge?,
) {
    if (badge != null) {
        val badgeContent: String = badge.text

        // The badge's text is what users see, while its contentDescription is what screen readers
        // announce. The test tag lets UI tests find the badge.
        Badge(
            text = badgeContent,
            badgeVariant = BadgeVariant.Primary,
            badgeSize = BadgeSize.Medium,
            modifier = Modifier
                .testTag(tag = "product_guaranteed_life_badge")
                .semantics { contentDescription = badge.contentDescription },
            style = SaltTheme.typography.textStyle7,
        )
    }
}
