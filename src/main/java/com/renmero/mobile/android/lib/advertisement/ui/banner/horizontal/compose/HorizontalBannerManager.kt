package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose

import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val AUTOSCROLL_DELAY_MS = 5000L

/**
 * Turns the horizontal banners over by themselves: every few seconds while they are shown, playing
 * and neither paused by the customer, pressed nor dragged. A screen reader stops the playing (the
 * customer can start it again), and a press held past the long-press time marks [isLongClick] so
 * the click that ends it is dropped.
 */
internal class HorizontalBannerManager(
    private val scope: CoroutineScope,
    private val autoPlay: MutableState<Boolean>,
    private val isUserPaused: MutableState<Boolean>,
    private val isLongClick: MutableState<Boolean>,
    private val isPressed: State<Boolean>,
    private val isDragged: State<Boolean>,
    private val onScrollToNextPage: suspend () -> Unit,
) {
    private val isShown = mutableStateOf(false)
    private var isAccessibilityEnabled: Boolean? = null
    private val jobs = mutableListOf<Job>()

    private fun canAdvance(): Boolean =
        autoPlay.value && !isUserPaused.value && isShown.value && !isPressed.value && !isDragged.value

    fun start() {
        stop()
        jobs += scope.launch {
            while (isActive) {
                snapshotFlow { canAdvance() }.first { it }
                delay(AUTOSCROLL_DELAY_MS)
                if (canAdvance()) onScrollToNextPage()
            }
        }
        jobs += scope.launch {
            snapshotFlow { isPressed.value }.collectLatest { pressed ->
                if (pressed) {
                    isLongClick.value = false
                    delay(ViewConfiguration.getLongPressTimeout().toLong())
                    isLongClick.value = true
                }
            }
        }
    }

    fun stop() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun setShown(shown: Boolean) {
        isShown.value = shown
    }

    fun setUserPaused(paused: Boolean) {
        isUserPaused.value = paused
        if (!paused) autoPlay.value = true
    }

    fun setAccessibilityEnabled(enabled: Boolean) {
        if (enabled != isAccessibilityEnabled) {
            isAccessibilityEnabled = enabled
            if (enabled) autoPlay.value = false
        }
    }
}
