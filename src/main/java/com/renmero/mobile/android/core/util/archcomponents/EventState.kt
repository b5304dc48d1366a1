package com.renmero.mobile.android.core.util.archcomponents

/**
 * Holds a value for state-driven UI (Compose, StateFlow) that is acted on only once: the first
 * [consume] or [get] returns it, later calls return null. A new instance carries a new event, even
 * with an equal value. [content] reads the value without consuming it.
 */
class EventState<out T>(initialValue: T?) {

    private var value: T? = initialValue
    private var consumed: Boolean = false

    val content: T? get() = value

    @Synchronized
    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return value
    }

    fun get(): T? = consume()
}
