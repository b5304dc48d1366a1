package com.renmero.mobile.android.core.ui.salt.legacy.emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** An empty or error state centred in its space: [text] after an optional [prefix], an icon, and one action. */
@Composable
fun EmptyOrErrorCentredLayout(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    prefix: String? = null,
    actionTitle: String? = null,
    onActionClick: () -> Unit = {},
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        EmptyOrError(
            title = text,
            icon = iconResId,
            content = prefix,
            buttonText = actionTitle,
            onButtonClick = onActionClick,
        )
    }
}
