/*
 * Draws a full-screen white prompt with a close icon pinned to the top right and a centred column
 * of title, message and two full-width buttons. The composable holds no state: every click goes
 * straight to a caller lambda. The only input that changes the layout is isManageButtonPrimary,
 * which swaps which button looks prominent. The tags in NotificationsIncentiveTags mark the three
 * controls so that tests can find them.
 */
package com.renmero.mobile.android.lib.notificationsincentive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.notificationsincentive.R

/**
 * The notification-permission prompt: why notifications help (the incentive), a button that asks
 * for the permission and one that puts it off. [isManageButtonPrimary] makes the permission button
 * the prominent one (after sign-in); otherwise "maybe later" is.
 */
@Composable
fun NotificationsIncentiveScreen(
    onCloseClicked: () -> Unit,
    onManageClicked: () -> Unit,
    onMaybeLaterClicked: () -> Unit,
    isManageButtonPrimary: Boolean,
) {
    // The Box lets the close button and the column overlap, each placed by its own align. The 16
    // dp padding insets both from the screen edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp),
    ) {
        // A Box draws later children on top. If the centred column grows tall enough to reach the
        // top, it covers this button.
        IconButton(
            onClick = onCloseClicked,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag(NotificationsIncentiveTags.CLOSE),
        ) {
            // Screen readers announce this content description, since the button shows only an
            // icon.
            Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.notifications_incentive_close))
        }
        // The Box's Alignment.Center centres this column vertically, because the column's height
        // wraps its content.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title uses textStyle12 and the message below uses textStyle4. Both are centred
            // across the full width.
            Text(
                text = stringResource(R.string.notifications_incentive_title),
                style = SaltTheme.typography.textStyle12,
                textAlign = TextAlign.Center,
            )
            // The gaps are 12 dp between title and message, 32 dp before the buttons and 12 dp
            // between the two buttons.
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.notifications_incentive_message),
                style = SaltTheme.typography.textStyle4,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(32.dp))
            // When isManageButtonPrimary is true, this button is Primary and the other is Ghost.
            // When it is false, this one is PrimaryLight and maybe-later is Primary. Either way,
            // exactly one button is Primary.
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(NotificationsIncentiveTags.MANAGE),
                text = stringResource(R.string.notifications_incentive_manage),
                type = if (isManageButtonPrimary) SaltButtonType.Primary else SaltButtonType.PrimaryLight,
                onClick = onManageClicked,
            )
            Spacer(Modifier.height(12.dp))
            // Its click only calls onMaybeLaterClicked. Any record of putting the prompt off is
            // left to the caller.
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(NotificationsIncentiveTags.MAYBE_LATER),
                text = stringResource(R.string.notifications_incentive_maybe_later),
                type = if (isManageButtonPrimary) SaltButtonType.Ghost else SaltButtonType.Primary,
                onClick = onMaybeLaterClicked,
            )
        }
    }
}

/**
 * Each string is set with testTag on exactly one control above. The strings must stay distinct so
 * each control can be looked up by its own tag.
 */
object NotificationsIncentiveTags {
    const val CLOSE = "notifications_incentive_close"
    const val MANAGE = "notifications_incentive_manage"
    const val MAYBE_LATER = "notifications_incentive_maybe_later"
}
