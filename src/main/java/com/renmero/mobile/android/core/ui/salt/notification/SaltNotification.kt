/*
 * Renders a stack of dismissible notification cards in Compose. SaltNotifications lays out each
 * entry of a SaltNotificationList in a column. It wraps each card in AnimatedVisibility driven by
 * the entry's isVisible flag, and publishes the list's description as a polite live region.
 * SaltNotificationCard draws one entry as an icon strip, text and close button, and keeps its
 * horizontal swipe offset in one Animatable shared by the drag handler and the offset modifier.
 * Releasing a swipe past a fraction of the card width calls the entry's onDismiss, and so does
 * tapping close; otherwise the card animates back. With noAnimation set, transitions are skipped
 * and drags do not move the card.
 */
package com.renmero.mobile.android.core.ui.salt.notification

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The swipe offset is remembered per card, so each card starts at zero, and the drag callbacks and
 * the offset modifier all read and write this one Animatable.
 */
@Suppress("LongMethod")
@Composable
fun SaltNotificationCard(
    notificationData: SaltNotificationData,
    noAnimation: Boolean,
) {
    val coroutineScope = rememberCoroutineScope()
    val offsetX = remember { Animatable(0f) }

    // Card width is the screen width capped by a dimension resource, so wide screens get a
    // fixed-width card while narrow ones use the whole width.
    val containerWidth = minOf(LocalConfiguration.current.screenWidthDp.dp, dimensionResource(R.dimen.U))
    val containerWidthInPx = with(LocalDensity.current) { containerWidth.toPx() }
    // The integer resource is read as a percentage; for example 40 gives 0.4, so a 360 px wide
    // card is dismissed when released past 144 px.
    val swipeThreshold = integerResource(R.integer.b) / 100f
    // Multiplying deltas by this sign keeps offsetX positive when dragging toward the end edge in
    // either direction, since the offset modifier mirrors x in right-to-left layouts.
    val horizontalRibbonDirection = if (LocalLayoutDirection.current == LayoutDirection.Ltr) 1 else -1

    val closeButtonContentDescription = stringResource(id = R.string.U0)
    val draggableState = rememberDraggableState { delta ->
        if (!noAnimation) {
            // The drag callback is not a suspend function, so snapTo runs in a launched coroutine;
            // each delta moves the card at once, without animation.
            coroutineScope.launch {
                offsetX.snapTo(offsetX.value + (horizontalRibbonDirection * delta))
            }
        }
    }
    val modifier = Modifier
        .testTag("notification_card")
        .width(containerWidth)
        .height(IntrinsicSize.Min)
        .offset { IntOffset(offsetX.value.roundToInt(), 0) }
        .padding(
            start = SaltTheme.spacing.small,
            top = SaltTheme.spacing.medium,
            end = SaltTheme.spacing.small,
        )
        .draggable(
            state = draggableState,
            orientation = Orientation.Horizontal,
            onDragStarted = { notificationData.onDragStart() },
            onDragStopped = {
                notificationData.onDragEnd()
                if (offsetX.value > containerWidthInPx * swipeThreshold) {
                    notificationData.onDismiss()
                } else {
                    offsetX.animateTo(0f)
                }
            }
        )

    // IntrinsicSize.Min height on the card lets the icon strip and close column fill exactly the
    // height that the text needs.
    Card(modifier, elevation = dimensionResource(id = R.dimen.o)) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .background(notificationData.type().backgroundColor)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(notificationData.type().iconRes),
                    contentDescription = null, // decorative
                    modifier = Modifier
                        .padding(horizontal = SaltTheme.spacing.medium)
                        .width(18.dp),
                    tint = Color.Unspecified,
                )
            }

            // Weight 1f gives the text all width left after the icon strip and the close column;
            // merging descendants makes it one accessibility node.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.Z0))
                    .weight(1f)
                    .semantics(mergeDescendants = true) { },
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = notificationData.text().toString(),
                    modifier = Modifier
                        .testTag("notification_text")
                        .padding(
                            start = SaltTheme.spacing.small,
                            top = SaltTheme.spacing.small,
                            end = 0.dp,
                            bottom = SaltTheme.spacing.small,
                        ),
                    style = SaltTheme.typography.body,
                )
            }

            Box(
                modifier = Modifier
                    .width(SaltTheme.spacing.large)
                    .background(colorResource(id = R.color.Z0))
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopEnd,
            ) {
                SaltButton(
                    modifier = Modifier
                        .testTag("notification_close")
                        .semantics(mergeDescendants = false) {
                            contentDescription = closeButtonContentDescription
                        }
                        .padding(
                            top = SaltTheme.spacing.extraSmall,
                            end = SaltTheme.spacing.extraSmall,
                        ),
                    type = SaltButtonType.Ghost,
                    size = SaltButtonSize.S,
                    icon = R.drawable.s,
                    onClick = { notificationData.onDismiss() },
                )
            }
        }
    }
}

@Suppress("LongMethod")
@Composable
fun SaltNotifications(notifications: SaltNotificationList, noAnimation: Boolean = false) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val entering: EnterTransition
    val exiting: ExitTransition
    if (noAnimation) {
        entering = EnterTransition.None
        exiting = ExitTransition.None
    } else {
        // Cards enter from the end edge: the offset is the positive full width in left-to-right
        // layouts and is negated in right-to-left ones.
        entering = slideInHorizontally(
            animationSpec = tween(),
            initialOffsetX = { if (isRtl) -it else it }
        )
        // Shrinking toward the top while sliding out lets the cards below move up smoothly; clip
        // false keeps the slide visible during the shrink.
        exiting = slideOutHorizontally(
            animationSpec = tween(),
            targetOffsetX = { if (isRtl) -it else it }
        ) + shrinkVertically(
            shrinkTowards = Alignment.Top,
            clip = false,
        )
    }

    val modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth()
        .semantics(false) {
            // A null description leaves the column without a live region; a non-null one is
            // announced politely whenever it changes.
            val desc = notifications.contentDescription()
            if (desc != null) {
                liveRegion = LiveRegionMode.Polite
                contentDescription = desc
            }
            invisibleToUser()
        }

    Column(modifier, horizontalAlignment = Alignment.End) {
        // Cards stay in the column after dismissal; AnimatedVisibility hides one when isVisible
        // turns false and plays the exit transition.
        for (index in 0 until notifications.size) {
            val notification = notifications[index]
            // The top spacer appears only before the first card, so an empty list adds no space.
            if (index == 0) {
                Spacer(modifier = Modifier.height(SaltTheme.spacing.medium))
            }
            AnimatedVisibility(
                visible = notification.isVisible(),
                enter = entering,
                exit = exiting
            ) {
                SaltNotificationCard(noAnimation = noAnimation, notificationData = notification)
            }
        }
    }
}
