/*
 * Epoxy model that shows a composable inside a ComposeView. buildView creates the view with the
 * given composition strategy, bind sets the composable on each bind, and visibility changes can
 * trigger an impression callback.
 */
package com.renmero.mobile.android.core.ui

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.epoxy.EpoxyModelWithView

open class ComposeEpoxyModel(
    val keys: Array<Any>,
    val viewCompositionStrategy: ViewCompositionStrategy,
    val composeFunction: @Composable () -> Unit,
    val impressionCallback: (() -> Unit)?
) : EpoxyModelWithView<ComposeView>() {

    override fun bind(view: ComposeView) {
        super.bind(view)
        view.setContent(composeFunction)
    }

    override fun buildView(parent: ViewGroup): ComposeView {
        return ComposeView(parent.context).apply {
            setViewCompositionStrategy(viewCompositionStrategy)
        }
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: ComposeView) {
        super.onVisibilityStateChanged(visibilityState, view)
        // The callback runs every time state 0 is reported, so it can fire more than once for one
        // model.
        if (visibilityState == 0 && impressionCallback != null) {
            impressionCallback.invoke()
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality depends only on keys, so two models with equal keys but different composables
        // compare equal.
        return other === this || other is ComposeEpoxyModel && keys.contentEquals(other.keys)
    }

    override fun hashCode(): Int {
        // The hash starts from super.hashCode() and folds in each key as acc * 31 + key hash.
        return keys.fold(super.hashCode()) { acc, t -> acc * 31 + t.hashCode() }
    }
}
