package com.renmero.mobile.android.core.util.archcomponents

import androidx.lifecycle.Observer

/**
 * Passes an [Event]'s content on only the first time it is seen.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>?> {

    override fun onChanged(value: Event<T>?) {
        value?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
