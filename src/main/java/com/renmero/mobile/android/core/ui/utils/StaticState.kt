/*
 * A State that holds one fixed value, with equality and hash code based on that value alone.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.runtime.State

class StaticState<T>(override val value: T) : State<T> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaticState<*>) return false
        return value == other.value
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "StaticState(value=$value)"
}
