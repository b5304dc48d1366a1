package com.renmero.mobile.android.core.util.archcomponents

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The screen is not destroyed. */
val LifecycleOwner.isAlive: Boolean get() = lifecycle.currentState != Lifecycle.State.DESTROYED

/** The screen is started (visible) or resumed. */
val LifecycleOwner.isStarted: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
