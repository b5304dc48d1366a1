package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

/**
 * Adds a model showing [content] in a ComposeView. Without [keys] the model never equals the one
 * it replaces, so the content is set again on every build.
 */
fun EpoxyController.composeEpoxyModel(
    id: CharSequence,
    vararg keys: Any,
    spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback? = null,
    viewCompositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
    content: @Composable () -> Unit,
): ComposeEpoxyModel {
    val model = ComposeEpoxyModel(
        keys = if (keys.isEmpty()) arrayOf(id, content) else arrayOf(id, *keys),
        viewCompositionStrategy = viewCompositionStrategy,
        composeFunction = content,
        impressionCallback = null,
    )
    model.id(id).spanSizeOverride(spanSizeOverride)
    add(model)
    return model
}

/** As [composeEpoxyModel], the whole item calling [onClick] when tapped. */
fun EpoxyController.composeEpoxyModelWithClick(
    id: CharSequence,
    spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback? = null,
    onClick: () -> Unit,
    viewCompositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
    content: @Composable () -> Unit,
): ComposeEpoxyModel = composeEpoxyModel(
    id = id,
    spanSizeOverride = spanSizeOverride,
    viewCompositionStrategy = viewCompositionStrategy,
) {
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        content()
    }
}

/**
 * A model showing [content] in a ComposeView, for a caller that adds it itself; [onImpressionEventListener] runs when
 * it becomes visible. Without keys the model never equals the one it replaces, as with [composeEpoxyModel] above.
 */
fun composeEpoxyModel(
    id: CharSequence,
    spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback?,
    composableReferenceHolderStrategy: ViewCompositionStrategy,
    onImpressionEventListener: (() -> Unit)?,
    content: @Composable () -> Unit,
): ComposeEpoxyModel =
    ComposeEpoxyModel(arrayOf(id, content), composableReferenceHolderStrategy, content, onImpressionEventListener)
        .also { it.id(id).spanSizeOverride(spanSizeOverrideCallback) }
