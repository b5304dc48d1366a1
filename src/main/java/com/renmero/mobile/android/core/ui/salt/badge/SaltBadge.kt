/*
 * Wraps the Compose Badge in a view; its three properties are snapshot state, so setting any one
 * of them from code recomposes the content.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The view form of Badge, for XML layouts and Epoxy: each property change redraws the badge.
 */
class SaltBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var text: String by mutableStateOf("")

    var variant: BadgeVariant by mutableStateOf(BadgeVariant.Primary)

    @get:DrawableRes
    var icon: Int? by mutableStateOf(null)

    @Composable
    override fun Content() {
        SaltTheme {
            Badge(text = text, badgeVariant = variant, icon = icon)
        }
    }
}
