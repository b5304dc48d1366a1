package com.renmero.mobile.android.core.util.archcomponents

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty1

/**
 * Follows a screen's state and calls each [diff] block with its part of the state when that part changed from the
 * last state seen (the first state: always).
 */
class StateDiffer<S : Any> private constructor() {

    private val parts = mutableListOf<Part<S, *>>()

    fun <T> diff(property: KProperty1<S, T>, onChange: (T) -> Unit): StateDiffer<S> = apply {
        parts += Part(property, onChange)
    }

    private fun onState(state: S) = parts.forEach { it.update(state) }

    private class Part<S, T>(val property: KProperty1<S, T>, val onChange: (T) -> Unit) {
        private var seen = false
        private var last: T? = null

        fun update(state: S) {
            val value = property.get(state)
            if (!seen || value != last) {
                seen = true
                last = value
                onChange(value)
            }
        }
    }

    companion object {
        fun <S : Any> create(owner: LifecycleOwner, state: LiveData<S>): StateDiffer<S> =
            StateDiffer<S>().also { differ -> state.observe(owner) { differ.onState(it) } }
    }
}
