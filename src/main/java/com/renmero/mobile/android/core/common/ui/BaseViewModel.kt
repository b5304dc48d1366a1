package com.renmero.mobile.android.core.common.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * A view model whose screen state is one [State] value, starting at [initialState] and changed through
 * [updateState]; [Event] is the type of the one-off events its screen handles.
 */
abstract class BaseViewModel<State, Event>(initialState: State) : ViewModel() {

    private val state = MutableStateFlow(initialState)

    fun viewState(): StateFlow<State> = state

    protected fun currentState(): State = state.value

    protected fun updateState(update: (State) -> State) = state.update(update)
}
