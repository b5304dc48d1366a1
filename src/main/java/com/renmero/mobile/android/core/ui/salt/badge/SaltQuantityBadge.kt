/*
 * Wraps the Compose QuantityBadge in a view; quantity and variant are snapshot state, so assigning
 * either one recomposes the badge.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The view form of QuantityBadge, for XML layouts and Epoxy: each property change redraws the
 * badge.
 */
class SaltQuantityBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Int-specialised state holder that avoids boxing the count; it starts at zero.
     */
    var quantity: Int by mutableIntStateOf(0)

    var variant: QuantityBadgeVariant by mutableStateOf(QuantityBadgeVariant.Action)

    @Composable
    override fun Content() {
        SaltTheme {
            QuantityBadge(quantity = quantity, badgeVariant = variant)
        }
    }
}
