package com.renmero.mobile.android.core.util

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Builds a [FragmentManager.FragmentLifecycleCallbacks] from the steps it is given (SlotHostActivity's page views). */
class FragmentLifecycleCallbacksBuilder {

    private var onAttached: (Fragment) -> Unit = {}
    private var onDetached: (Fragment) -> Unit = {}

    fun onFragmentAttached(block: (Fragment) -> Unit) = apply { onAttached = block }

    fun onFragmentDetached(block: (Fragment) -> Unit) = apply { onDetached = block }

    fun build(): FragmentManager.FragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) = onAttached(f)

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) = onDetached(f)
    }
}

/** Registers [callbacks] on [fragmentManager], for its fragments' children too when [recursive]. */
fun registerFragmentLifecycleCallbacks(
    callbacks: FragmentManager.FragmentLifecycleCallbacks,
    fragmentManager: FragmentManager,
    recursive: Boolean,
) = fragmentManager.registerFragmentLifecycleCallbacks(callbacks, recursive)
