/*
 * Adds a loading row to a lazy list and asks for more content when that row is composed.
 * loadMoreItem registers the row under the caller's key. LoadMoreProducts then centers a loading
 * indicator, and its effect calls onLoadMore, so scrolling to the row starts the request.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme

@Composable
internal fun LoadMoreProducts(modifier: Modifier, key: String, onLoadMore: () -> Unit) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Keeps onLoadMore from firing more than once for this row
        var isLoadInvoked by remember { mutableStateOf(false) }

        // Runs when the row enters composition and again whenever key changes; the remembered flag
        // stops a second call, though a row that leaves composition and returns starts with fresh
        // state and calls again.
        LaunchedEffect(key) {
            if (!isLoadInvoked) {
                onLoadMore()
                isLoadInvoked = true
            }
        }

        LoadingScreen(
            modifier = Modifier
                .align(Alignment.Center),
        )
    }
}

internal fun LazyListScope.loadMoreItem(key: String, onLoadMore: () -> Unit) {
    // The same string is both the item key and the effect key, so it must be unique among the
    // list's item keys.
    item(key = key) {
        LoadMoreProducts(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SaltTheme.spacing.spacingP0),
            key = key,
            onLoadMore = onLoadMore,
        )
    }
}
