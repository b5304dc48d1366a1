package com.renmero.mobile.android.core.util.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Hands [result] under [key] to the screen below this one on the back stack of the navigation host this fragment is
 * shown in; a fragment shown outside any navigation host (a sheet over an activity) has no such screen.
 */
fun <T> Fragment.setNavigationResult(key: String, result: T) {
    generateSequence(parentFragment) { it.parentFragment }
        .filterIsInstance<NavHostFragment>()
        .firstOrNull()
        ?.navController?.previousBackStackEntry?.savedStateHandle?.set(key, result)
}
