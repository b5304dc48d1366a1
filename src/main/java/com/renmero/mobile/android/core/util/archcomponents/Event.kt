package com.renmero.mobile.android.core.util.archcomponents

/**
 * A value meant to be acted on once, such as a navigation or a message, carried through state
 * that may be observed again.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled: Boolean = false
        private set

    /** The content the first time it is asked for, null afterwards. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /** The content, whether or not it has been handled. */
    fun peekContent(): T = content

    companion object {
        /** An event that carries nothing but the fact that it happened. */
        fun value(): Event<Unit> = Event(Unit)
    }
}
