/*
 * Reports when a composable becomes visible on screen while its lifecycle is resumed, and when it
 * stops. After each layout pass the node's visibility is written to isVisibleState, and a
 * disposable effect compares it, together with the collected lifecycle state, against shownState.
 * Shown keys live in the process-wide shownViews array, so a node recreated with the same key
 * starts as shown and does not report again.
 */
package com.renmero.mobile.android.core.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.SparseBooleanArray
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

fun Modifier.onShown(
    keyOffset: Int,
    minVisibilityPercent: Int = 100,
    onShown: () -> Unit,
    onNotShown: () -> Unit,
): Modifier = composed {

    val view = LocalView.current

    val isResumed = LocalLifecycleOwner.current.lifecycle
        .collectState()
        .isAtLeast(Lifecycle.State.RESUMED)

    // Null until the first layout pass, so no callback fires before the node has been measured.
    val isVisibleState = remember { mutableStateOf<Boolean?>(null) }
    // The key selects this node's entry in shownViews, and keyOffset shifts it.
    val key = currentCompositeKeyHash + keyOffset
    val shownState = remember(key) { mutableStateOf(shownViews.get(key)) }

    // Calls onShown only on a change from not shown to shown, and onNotShown only on the reverse;
    // a null visibility while resumed changes nothing.
    DisposableEffect(isResumed, isVisibleState.value, shownState.value, onShown, onNotShown) {
        if (isResumed && isVisibleState.value == true) {
            if (!shownState.value) {
                shownState.value = true
                shownViews.put(key, true)
                onShown.invoke()
            }
        } else if (!isResumed || isVisibleState.value == false) {
            if (shownState.value) {
                shownState.value = false
                shownViews.delete(key)
                onNotShown.invoke()
            }
        }
        object : DisposableEffectResult {
            override fun dispose() = Unit
        }
    }

    // When the key changes or the node leaves composition, its entry is removed, unless the
    // Activity is being recreated for a configuration change.
    DisposableEffect(key) {
        object : DisposableEffectResult {
            override fun dispose() {
                if (
                    !view
                        .context
                        .getActivity()
                        .isChangingConfigurations
                ) {
                    shownViews.delete(key)
                }
            }
        }
    }

    onGloballyPositioned { coordinates ->
        isVisibleState.value = coordinates.isVisible(minVisibilityPercent)
    }
}

@Composable
private fun Lifecycle.collectState(): Lifecycle.State {
    val state = remember { mutableStateOf(currentState) }
    DisposableEffect(this) {
        // Every lifecycle event copies currentState, so readers of the returned value recompose.
        val observer = LifecycleEventObserver { _, _ -> state.value = currentState }
        addObserver(observer)
        object : DisposableEffectResult {
            override fun dispose() = removeObserver(observer)
        }
    }
    return state.value
}

// Keys of composables currently reported as shown; kept across configuration changes.
private val shownViews = SparseBooleanArray()

@Suppress("MagicNumber")
private fun LayoutCoordinates.isVisible(
    minVisibilityPercent: Int,
): Boolean {
    if (!isAttached) return false

    val bounds = boundsInWindow()
    // Integer percent of the full size, compared with the window-clipped bounds: a node 200 px
    // high needs at least 100 px inside the window at 50 percent.
    val minVisibleHeight = size.height * minVisibilityPercent / 100
    val minVisibleWidth = size.width * minVisibilityPercent / 100

    val visibleHeight = bounds.bottom - bounds.top
    val visibleWidth = bounds.right - bounds.left

    return visibleHeight >= minVisibleHeight && visibleWidth >= minVisibleWidth
}

/**
 * Unwraps ContextWrapper layers and throws IllegalStateException if no Activity is found.
 */
private fun Context.getActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> error("unable to find Activity")
}
