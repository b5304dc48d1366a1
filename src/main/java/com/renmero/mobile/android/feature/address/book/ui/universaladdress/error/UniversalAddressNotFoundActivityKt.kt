/*
 * Lays out the not-found screen as a scaffold with a back-arrow app bar over an empty-or-error
 * body. All texts except the toolbar and button labels, and all actions, come from the caller.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.error

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.appBarWithBack
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen

@Composable
fun NotFoundScreen(
    onBackClick: () -> Unit,
    onEditAddressClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
    title: String,
    description: String,
) {
    // The toolbar title is a fixed resource whatever title is passed in. The first button triggers
    // edit-address and the second triggers learn-more.
    Scaffold(
        topBar = { appBarWithBack(stringResource(id = R.string.address_not_found_toolbar_title), onBackClick) },
    ) { paddings ->
        EmptyOrErrorScreen(
            title = title,
            icon = R.drawable.ic_address_error,
            content = description,
            buttonText = stringResource(R.string.address_not_found_edit_address),
            secondButtonText = stringResource(R.string.address_not_found_learn_more),
            onButtonClick = onEditAddressClick,
            onSecondButtonClick = onLearnMoreClick,
        )
    }
}
