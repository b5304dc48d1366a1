package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The title of a navigation card, with an optional inline icon before it.
 */
data class CardTitle(
    val title: String,
    @DrawableRes val icon: Int? = null,
) {
    val text: String = title
}

/**
 * One line of a navigation card under its title; contentDescription replaces the text for
 * accessibility services when given.
 */
data class CardLabel(
    val label: String?,
    val contentDescription: String? = null,
) {
    val text: String? = label
}

data class CardContent(
    val title: CardTitle,
    val label: CardLabel? = null,
    val secondLabel: CardLabel? = null,
)

data class NavigationCardAlert(
    val text: String,
    val status: AlertBannerStatus,
)

/**
 * A navigation card with a sample title, used where lists show the card on its own.
 */
@Composable
fun NavigationCardBox(modifier: Modifier = Modifier) {
    NavigationCardScreen(
        cardContent = CardContent(title = CardTitle(title = "Navigation card"), label = CardLabel(label = "Label")),
        modifier = modifier,
    )
}
