/*
 * Draws a flat, bordered, full-width card that only serves as a tap target for search, showing its
 * query or a hint.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.searchbar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme

/** A search field that only opens the search when tapped; it shows [query], or [hintText] while there is none. */
@Composable
fun SearchButton(
    modifier: Modifier = Modifier,
    hintText: String,
    query: String = "",
    onClick: () -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        border = BorderStroke(1.dp, SaltTheme.colors.border),
        elevation = 0.dp,
    ) {
        // An empty query shows the hint; for example, query "" with hint "Search" shows "Search".
        // Any non-empty query, even one made only of spaces, is shown as it is.
        Text(
            text = query.ifEmpty { hintText },
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            style = SaltTheme.typography.textStyle7,
        )
    }
}
