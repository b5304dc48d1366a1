/*
 * Shows a scrollable list of search suggestions as full-width tappable rows, each with the
 * suggestion text on the left and the same icon on the right. Tapping a row passes that row's
 * string to the caller's callback. No state is kept here, so the list always reflects the latest
 * suggestions passed in.
 */
package com.renmero.mobile.android.feature.recipes.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.recipes.R

/**
 * With the default empty list, the screen draws an empty list and has nothing to tap.
 */
@Composable
fun RecipeSearchSuggestionsScreen(
    modifier: Modifier = Modifier,
    suggestions: List<String> = emptyList(),
    onSearchFromSuggestions: (String) -> Unit

) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The painter is built once, outside the list, and shared by every row instead of being
        // rebuilt for each item.
        val painter: VectorPainter = rememberVectorPainter(
            image = ImageVector.vectorResource(R.drawable.j),
        )
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // No key is given, so rows are tracked by position, and duplicate strings each get
            // their own row.
            items(suggestions) { suggestion ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = SaltTheme.spacing.spacingS0,
                            vertical = SaltTheme.spacing.spacingQ0
                        )
                        .clickable {
                            // The callback gets the exact string shown in the row, not its index.
                            onSearchFromSuggestions(suggestion)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the text take all width the 24 dp icon leaves, so long text
                    // cannot push the icon off the row.
                    Text(
                        text = suggestion,
                        style = SaltTheme.typography.textStyle4,
                        modifier = Modifier.weight(1f)
                    )
                    // The icon has no content description, so screen readers skip it, and an
                    // unspecified tint keeps the drawable's own colours.
                    Icon(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.width(24.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
