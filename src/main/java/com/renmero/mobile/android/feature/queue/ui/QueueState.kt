/*
 * Enumerates six states: IDLE, CHECKING, QUEUEING, SUCCESS, FORFEIT and ERROR.
 */
package com.renmero.mobile.android.feature.queue.ui

enum class QueueState {
    IDLE,
    CHECKING,
    QUEUEING,
    SUCCESS,
    FORFEIT,
    ERROR
}
