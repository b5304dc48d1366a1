/*
 * Builds a navigation card with an icon title, two labels and an alert banner whose status is
 * AlertBannerStatus.Alert.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.R

val alertCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(
                title = "lorem ipsum dolor sit amet".repeat(2),
                icon = R.drawable.ic_card_title
            ),
            CardLabel(label = "Next Slot"),
            CardLabel(label = "Additional Text"),
        ),
        alert = NavigationCardAlert(
            text = "There might be something wrong",
            status = AlertBannerStatus.Alert
        )
    )
}
