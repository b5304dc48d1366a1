/*
 * Renders a notification banner as a Material card that fades in when NotificationData becomes
 * non-null and fades out when it becomes null. Inside the card, a row holds an icon strip coloured
 * by the notification type, the message text, and an optional close icon. Tapping the card runs
 * the click callback, and it also runs the dismiss callback when configured to. The close icon
 * runs only the dismiss callback. Test tags let UI tests find the card, the text and the close
 * icon.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData

@Composable
fun NotificationComposable(notificationData: NotificationData?): Unit {
    // No enter or exit is passed, so the default fades apply, and the last data stays on screen
    // until the fade-out ends.
    AnimatedValueVisibility(
        value = notificationData
    ) {
        NotificationGraphicCard(notificationData = it)
    }
}

@Composable
fun NotificationGraphicCard(notificationData: NotificationData): Unit {
    // The border and the icon strip both use the type's colorRes, so they always match. Padding
    // comes after clickable, so the 10.dp inset is still part of the tap area.
    Card(
        modifier = Modifier
            .testTag("notification_graphic_card")
            .clickable(
                onClick = { handleNotificationClick(notificationData = notificationData) }
            )
            .fillMaxWidth()
            .padding(10.dp),
        border = BorderStroke(
            width = dimensionResource(R.dimen.c),
            color = colorResource(notificationData.type.colorRes)
        ),
        elevation = dimensionResource(R.dimen.o)
    ) {
        // IntrinsicSize.Min lets the strip's fillMaxHeight stretch to the height of the tallest
        // child, such as a long message, instead of to the largest height on offer; the strip is
        // never shorter than 66.dp.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .background(colorResource(notificationData.type.colorRes))
                    .defaultMinSize(minHeight = 66.dp)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                Icon(
                    painter = painterResource(notificationData.type.iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(12.dp),
                    tint = Color.Unspecified
                )
            }
            // weight(1f) gives the message all the width left after the icon strip and the
            // trailing box.
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.Z0))
                    .weight(1.0f, fill = true),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // toString() is called on message, so its string form is what appears.
                Text(
                    text = notificationData.message.toString(),
                    modifier = Modifier
                        .testTag("notification_graphic_text")
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    style = SaltTheme.typography.body
                )
            }
            // This box keeps its 32.dp minimum width even when there is no close icon, so the text
            // width stays the same either way.
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.Z0))
                    .defaultMinSize(minWidth = 32.dp),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                if (notificationData.showCloseButton) {
                    // This lambda calls only onDismiss and never onClick.
                    Icon(
                        painter = painterResource(R.drawable.t),
                        contentDescription = null,
                        modifier = Modifier
                            .testTag("notification_graphic_close_button")
                            .padding(8.dp)
                            .clickable(
                                onClick = { notificationData.onDismiss.invoke() }
                            ),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}

/**
 * onClick always runs first, and onDismiss follows only when dismissOnClick is true.
 */
private fun handleNotificationClick(notificationData: NotificationData): Unit {
    notificationData.onClick.invoke()
    if (notificationData.dismissOnClick) {
        notificationData.onDismiss.invoke()
    }
}
