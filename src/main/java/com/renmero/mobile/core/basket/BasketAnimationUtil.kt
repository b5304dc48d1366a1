package com.renmero.mobile.core.basket

/**
 * Pairs a basket's loading animation: the start runs once until an end, the end only after a start, however
 * often the basket reports that it is loading or done.
 */
class BasketAnimationUtil {

    private var running = false

    fun runOnLoadingStart(start: () -> Unit) {
        if (running) return
        running = true
        start()
    }

    fun runOnLoadingEnd(end: () -> Unit) {
        if (!running) return
        running = false
        end()
    }
}
