/*
 * Reports impressions for a composable: after each global layout pass it reads the element's
 * window bounds and the host view's visible window rectangle, and hands both with the size to
 * simpleImpressionState, which decides whether onImpression receives key.
 */
package com.renmero.mobile.android.core.impressions

import android.graphics.Rect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

@Suppress("LongParameterList", "UnstableCollections")
fun Modifier.trackImpressions(
    key: Any,
    simpleImpressionState: SimpleImpressionState,
    onImpression: (Any) -> Unit,
): Modifier = composed(
    inspectorInfo = { properties["key"] = key },
) {
    // The host view is read during composition so the layout callback can query its visible area.
    val view = LocalView.current
    onGloballyPositioned { coordinate ->
        val rect = coordinate.boundsInWindow()
        val visibleRect = Rect()
        // The platform fills visibleRect with the view's visible region in window coordinates,
        // then converts it for the state check.
        view.getGlobalVisibleRect(visibleRect)
        if (simpleImpressionState.shouldReportImpression(key, coordinate.size, rect, visibleRect.toComposeRect())) {
            onImpression(key)
        }
    }
}
