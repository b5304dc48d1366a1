/*
 * Picks the favorites error view from the error it is given. An OfflineException gets an icon, a
 * title, a message and a retry button, while any other error, including null, gets a generic
 * message with a retry button. Both variants use the same theme spacing and carry distinct test
 * tags, and addErrorScreen wraps the view as a single lazy-list item.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.feature.favorites.R

@Composable
internal fun FavoritesErrorScreen(onRetry: () -> Unit, e: Throwable?) = with(SaltTheme.spacing) {
    // An `is` check is false for null, so a missing error takes the generic branch.
    if (e is OfflineException) {
        EmptyOrErrorScreen(
            modifier = Modifier
                .testTag("favorites_offline_error")
                .padding(spacingQ0),
            icon = R.drawable.d,
            title = stringResource(R.string.f),
            content = stringResource(R.string.e),
            buttonText = stringResource(R.string.c),
            onButtonClick = onRetry,
        )
    } else {
        ErrorScreenWithButton(
            content = stringResource(R.string.h),
            onButtonClick = onRetry,
            modifier = Modifier
                .testTag("favorites_general_error")
                .padding(spacingQ0),
        )
    }
}

/**
 * The error here is non-null even though the screen accepts null, and the item is added without a
 * key.
 */
internal fun LazyListScope.addErrorScreen(error: Throwable, onRetry: () -> Unit) {
    item {
        FavoritesErrorScreen(onRetry, error)
    }
}
