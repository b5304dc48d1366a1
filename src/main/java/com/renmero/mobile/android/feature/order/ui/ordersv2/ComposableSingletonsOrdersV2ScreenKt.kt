/*
 * Supplies fixed composable lambdas for the orders screen: a loading row and a header for a lazy
 * list, labels for two buttons inside a row, and the title and message of a prompt. Each lambda
 * reads its text from a string resource and its style from SaltTheme when it composes, so the text
 * follows the current locale and theme. None of them captures outside state, so one shared
 * instance of each can be passed around freely.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.order.R

internal object ComposableSingletonsOrdersV2ScreenKt {

    /**
     * A list item that shows LoadingScreen across the full width, with spacingS0 padding above and
     * below.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingScreen(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SaltTheme.spacing.spacingS0))
    }

    /**
     * A list item that puts a spacingP0 gap above the header text, so the header sits apart from
     * whatever comes before it.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingP0))
        Text(
            text = stringResource(R.string.orders_header),
            modifier = Modifier
                .padding(horizontal = SaltTheme.spacing.spacingS0),
            style = SaltTheme.typography.getTextStyle12(),
        )
    }

    /**
     * Has RowScope as its receiver so it can be passed as the content of a row-based button; it
     * uses the same text style as the secondary label.
     */
    val primaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.orders_primary_button),
            style = SaltTheme.typography.getTextStyle6(),
        )
    }

    val secondaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.orders_secondary_button),
            style = SaltTheme.typography.getTextStyle6(),
        )
    }

    /**
     * Plain composables with no receiver, so a caller can place them in any slot, such as a dialog
     * title or text.
     */
    val promptTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.orders_prompt_title),
            style = SaltTheme.typography.getTextStyle12(),
        )
    }

    val promptMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.orders_prompt_message),
            style = SaltTheme.typography.getTextStyle7(),
        )
    }
}
