/*
 * Renders the product details action rows (favorite, list, an optional regular row, and share)
 * stacked in a full-width column inside a SaltBox. The caller owns all state: the booleans and the
 * regular value only choose which icon and label each row shows, and each tap goes straight to the
 * matching callback. A row changes appearance only when the caller recomposes it with new values.
 * Every row is drawn by one shared ActionButton, so the per-button functions differ only in the
 * resources they pick and their test tags.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.core.common.domain.model.Regular
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.feature.productdetails.R

@Composable
internal fun ProductDetailsActionButtons(
    modifier: Modifier = Modifier,
    isFavorite: Boolean,
    isList: Boolean,
    regular: Regular?,
    onFavoriteClick: () -> Unit,
    onListClick: () -> Unit,
    onRegularClick: () -> Unit,
    showRegular: Boolean,
    onShareClick: () -> Unit,
) {
    SaltBox(
        modifier = modifier.testTag("product_details_lists_and_favorites"),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingO0),
            horizontalAlignment = Alignment.Start,
        ) {
            FavoriteButton(isFavorite, onFavoriteClick)
            ListButton(isList, onListClick)
            // The regular row is omitted entirely unless showRegular is true. A null regular still
            // shows the row, in its not-included state, because the elvis falls back to false. For
            // example, showRegular = true with regular = null gives RegularButton(false), which
            // shows drawable k and string a.
            if (showRegular) {
                RegularButton(regular?.isIncluded ?: false, onRegularClick)
            }
            ShareButton(onShareClick)
        }
    }
}

/**
 * Shared row layout: the whole full-width row is the click target, and its height comes from
 * R.dimen.h, so every button lines up at the same size. Callers supply only resources, a callback
 * and a test tag.
 */
@Composable
private fun ActionButton(
    iconRes: Int,
    textRes: Int,
    onClick: () -> Unit,
    testTag: String,
) {
    Row(
        modifier = Modifier
            .testTag(testTag)
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.h)),
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null contentDescription, so only the text labels the row for
        // accessibility. Color.Unspecified keeps the vector's own colors instead of tinting it
        // with the current content color.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.c)),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(textRes),
            style = SaltTheme.typography.textStyle7,
        )
    }
}

@Composable
private fun FavoriteButton(
    isFavorite: Boolean,
    onClick: () -> Unit,
) {
    // The icon and the label flip together on isFavorite. True shows drawable c with string o, and
    // false shows drawable d with string k.
    ActionButton(
        iconRes = when (isFavorite) {
            true -> R.drawable.c
            false -> R.drawable.d
        },
        textRes = when (isFavorite) {
            true -> R.string.o
            false -> R.string.k
        },
        onClick = onClick,
        testTag = "product_details_favorite",
    )
}

@Composable
private fun ListButton(
    isList: Boolean,
    onClick: () -> Unit,
) {
    // The list row works the same way as the favorite row: true pairs drawable g with string j,
    // and false pairs drawable h with string l.
    ActionButton(
        iconRes = when (isList) {
            true -> R.drawable.g
            false -> R.drawable.h
        },
        textRes = when (isList) {
            true -> R.string.j
            false -> R.string.l
        },
        onClick = onClick,
        testTag = "product_details_list",
    )
}

@Composable
private fun RegularButton(
    isRegular: Boolean,
    onClick: () -> Unit,
) {
    // Both resources switch together on the same flag. True gives drawable l with string u0, and
    // false gives drawable k with string a.
    ActionButton(
        iconRes = if (isRegular) R.drawable.l else R.drawable.k,
        textRes = if (isRegular) R.string.u0 else R.string.a,
        onClick = onClick,
        testTag = "product_details_regular",
    )
}

@Composable
private fun ShareButton(
    onClick: () -> Unit,
) {
    // Share has no state, so its icon and label never change.
    ActionButton(
        iconRes = R.drawable.n,
        textRes = R.string.p,
        onClick = onClick,
        testTag = "product_details_share",
    )
}

@Preview(name = "ProductDetailsActionButtons")
@Composable
private fun ProductDetailsActionButtonsPreview() {
    // The preview shows the all-off state: with showRegular false, exactly three rows render
    // (favorite, list and share), and the regular value is never read.
    val isFavorite = false
    val isList = false
    val showRegular = false
    val regular: Regular? = null
    SaltTheme {
        ProductDetailsActionButtons(
            isFavorite = isFavorite,
            isList = isList,
            regular = regular,
            onFavoriteClick = { },
            onListClick = { },
            onRegularClick = { },
            showRegular = showRegular,
            onShareClick = { },
        )
    }
}
