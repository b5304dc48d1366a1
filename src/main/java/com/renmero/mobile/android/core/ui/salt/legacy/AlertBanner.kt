/*
 * Draws the legacy alert banner in Compose: a light rounded surface outlined in the status colour,
 * an icon tinted the same way, the message, and an optional underlined action line. The
 * state-based overload and AlertBannerContent both forward to the full composable, and
 * AlertBannerContent passes no action.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The tone of a legacy alert banner: its accent colour (icon and border) and its icon.
 */
enum class AlertBannerStatus(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int) {
    /**
     * All five statuses share the same alert drawable, so they differ only in colour unless a
     * caller passes its own icon.
     */
    Alert(R.color.salt_color_alert, R.drawable.ic_16_alert),
    Error(R.color.salt_color_status_error, R.drawable.ic_16_alert),
    Action(R.color.action, R.drawable.ic_16_alert),
    Info(R.color.salt_color_status_info, R.drawable.ic_16_alert),
    Success(R.color.salt_color_status_success, R.drawable.ic_16_alert),
}

/**
 * What a banner shows: its message, its tone and, when it offers one, the title of its action.
 */
data class AlertBannerState(
    val message: String,
    val status: AlertBannerStatus,
    val actionTitle: String? = null,
)

@Composable
fun AlertBanner(
    modifier: Modifier = Modifier,
    text: String,
    status: AlertBannerStatus,
    textStyle: TextStyle = SaltTheme.typography.body,
    @DrawableRes iconRes: Int? = null,
    actionTitle: String? = null,
    onActionClick: (() -> Unit)? = null,
) {
    /**
     * One accent colour feeds both the border and the icon tint, so the two always match.
     */
    val accent = colorResource(status.colorRes)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.badge_corner_radius)),
        color = colorResource(R.color.light_background),
        border = BorderStroke(dimensionResource(R.dimen.border_width), accent),
    ) {
        Row(
            modifier = Modifier.padding(SaltTheme.spacing.small),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
            verticalAlignment = Alignment.Top,
        ) {
            // An explicit iconRes wins over the status icon; when it is null, the banner falls
            // back to the status icon.
            Icon(
                painter = painterResource(iconRes ?: status.iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.badge_icon_size)),
                tint = accent,
            )
            // fillMaxWidth gives the column the rest of the row after the icon, so long messages
            // wrap beside the icon.
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(text = text, style = textStyle)
                // The action line appears whenever a title is given, even with no callback; in
                // that case it is drawn but not clickable.
                if (actionTitle != null) {
                    Text(
                        text = actionTitle,
                        modifier = Modifier
                            .padding(top = SaltTheme.spacing.extraSmall)
                            .clickable(enabled = onActionClick != null) { onActionClick?.invoke() },
                        style = textStyle.copy(textDecoration = TextDecoration.Underline),
                    )
                }
            }
        }
    }
}

/**
 * Forwards the state's message, status and action title; the text style and icon stay at their
 * defaults.
 */
@Composable
fun AlertBanner(
    state: AlertBannerState,
    modifier: Modifier = Modifier,
    onActionClick: (() -> Unit)? = null,
) = AlertBanner(
    modifier = modifier,
    text = state.message,
    status = state.status,
    actionTitle = state.actionTitle,
    onActionClick = onActionClick,
)

/**
 * A banner with no action line, using the default text style and the status icon.
 */
@Composable
fun AlertBannerContent(
    modifier: Modifier = Modifier,
    text: String,
    status: AlertBannerStatus,
) = AlertBanner(modifier = modifier, text = text, status = status)
