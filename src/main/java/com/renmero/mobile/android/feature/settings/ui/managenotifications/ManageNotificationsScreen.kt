/*
 * Shows a settings screen that tells the user whether notifications are on or off, lists three
 * icon-labelled steps and offers a button that runs a caller-supplied action.
 * ManageNotificationsScreen reads the Boolean state, picks a matching title and description, and
 * passes plain strings down to ManageNotificationsContent. That function lays out a centred,
 * width-capped lazy list that addManageNotificationsItems fills, and IconTextRow draws each step.
 * Both callbacks pass through unchanged, and the screen keeps no state of its own.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.appBarWithBack
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/**
 * Reading notificationsState.value inside the Scaffold content lambda ties that lambda to the
 * state, so a change recomposes it and swaps the texts.
 */
@Composable
public fun ManageNotificationsScreen(
    onBackClick: () -> Unit,
    onManageClick: () -> Unit,
    notificationsState: State<Boolean>,
) {
    SaltTheme {
        Scaffold(
            topBar = {
                appBarWithBack(stringResource(id = R.string.manage_notifications_title), onBackClick)
            },
        ) { _ ->
            val (title, description) = if (notificationsState.value) {
                stringResource(id = R.string.notifications_enabled_title) to
                    stringResource(id = R.string.notifications_enabled_description)
            } else {
                stringResource(id = R.string.notifications_disabled_title) to
                    stringResource(id = R.string.notifications_disabled_description)
            }
            ManageNotificationsContent(title, description, onManageClick)
        }
    }
}

/**
 * Takes already-resolved strings rather than the State, so it can be composed with fixed text.
 */
@Composable
fun ManageNotificationsContent(
    title: String,
    description: String,
    onManageClick: () -> Unit,
) {
    // The Box fills the screen and centres the list, while widthIn caps the list at 480dp, so on a
    // wide screen the content stays a centred column no wider than that.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .widthIn(max = 480.dp),
            contentPadding = PaddingValues(
                horizontal = SaltTheme.spacing.spacingS0,
                vertical = SaltTheme.spacing.spacingS0,
            ),
        ) {
            addManageNotificationsItems(title, description, onManageClick)
        }
    }
}

/**
 * Items appear in the order they are added here: title, description, three steps, then the button.
 */
private fun LazyListScope.addManageNotificationsItems(
    title: String,
    description: String,
    onManageClick: () -> Unit,
) {
    // The fixed 35dp top padding sets the title's distance from the top of the list.
    item {
        Text(
            modifier = Modifier.padding(top = 35.dp),
            text = title,
            style = SaltTheme.typography.textStyle12,
        )
    }
    item {
        Text(
            modifier = Modifier.padding(
                top = SaltTheme.spacing.spacingS0,
                bottom = SaltTheme.spacing.spacingS0,
            ),
            text = description,
            style = SaltTheme.typography.textStyle4,
        )
    }
    // Each step pairs a string resource with a drawable resource, and IconTextRow resolves both at
    // composition.
    item { IconTextRow(R.string.manage_notifications_phone_step, R.drawable.ic_phone) }
    item { IconTextRow(R.string.manage_notifications_settings_step, R.drawable.ic_settings) }
    item { IconTextRow(R.string.manage_notifications_bell_step, R.drawable.ic_bell) }
    // fillMaxWidth makes the button as wide as the list, so it spans up to the 480dp cap; a click
    // calls onManageClick directly.
    item {
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            text = stringResource(id = R.string.manage_notifications_button),
            type = SaltButtonType.Primary,
            onClick = onManageClick,
        )
    }
}

/**
 * textRes and iconRes are resource ids, resolved with stringResource and painterResource.
 */
@Composable
fun IconTextRow(textRes: Int, iconRes: Int) {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
        )
        // The start padding, read from a dimension resource, sets the gap between the icon and the
        // text.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.padding(start = dimensionResource(id = com.renmero.mobile.android.core.R.dimen.icon_text_spacing)),
            style = SaltTheme.typography.textStyle3,
        )
    }
}
