/*
 * Holds composable lambdas that draw the favorites error UI with fixed exceptions and retry
 * callbacks that do nothing: two call FavoritesErrorScreen directly and one adds the error as
 * LazyColumn content.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.domain.model.OfflineException

@Suppress("UndocumentedPublicClass")
object ComposableSingletonsFavoritesErrorScreenKt {
    /**
     * Generic case: a plain RuntimeException, not an OfflineException.
     */
    val genericErrorLambda: @Composable () -> Unit = {
        FavoritesErrorScreen(
            onRetry = {},
            e = RuntimeException("Some error"),
        )
    }

    /**
     * Same call with an OfflineException, so it differs from the generic lambda only in the
     * exception type.
     */
    val offlineErrorLambda: @Composable () -> Unit = {
        FavoritesErrorScreen(
            onRetry = {},
            e = OfflineException("Some error"),
        )
    }

    val lazyErrorLambda: @Composable () -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Runs inside the LazyColumn's content block, so the error becomes list content that
            // fills the column rather than a standalone screen.
            addErrorScreen(
                error = RuntimeException("Some error"),
                onRetry = {},
            )
        }
    }
}
