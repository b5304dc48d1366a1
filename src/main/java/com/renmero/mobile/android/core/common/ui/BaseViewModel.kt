package com.renmero.mobile.android.core.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A view model whose screen state is one [State] value, starting at [initialState] and changed through
 * [updateState]; [Event] is the type of the one-off events its screen handles, sent by [emitEvent] and handed to
 * the activity that [observeEvents] while it is started.
 */
abstract class BaseViewModel<State, Event>(initialState: State) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    private val events = Channel<Event>(Channel.BUFFERED)
    private var observer: ComponentActivity? = null

    val state: StateFlow<State> get() = mutableState

    fun viewState(): StateFlow<State> = mutableState

    val viewState: StateFlow<State> get() = mutableState

    protected fun currentState(): State = mutableState.value

    protected fun updateState(update: (State) -> State) = mutableState.update(update)

    protected fun setState(update: (State) -> State) = mutableState.update(update)

    protected fun emitEvent(event: Event) {
        viewModelScope.launch { events.send(event) }
    }

    /** Hands each event to [callback] while [activity] is started; a second call for the same activity does nothing. */
    fun observeEvents(activity: ComponentActivity, callback: (Event) -> Unit) {
        if (observer === activity) return
        observer = activity
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) { events.receiveAsFlow().collect { callback(it) } }
        }
    }
}
