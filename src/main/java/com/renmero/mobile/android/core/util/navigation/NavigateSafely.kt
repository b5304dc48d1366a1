package com.renmero.mobile.android.core.util.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

/**
 * Navigates with [directions] from [fragment] only while the fragment is added and its graph knows the action or
 * destination of [directions] from the current destination; a second tap during a transition, or a tap from a
 * screen already left, is dropped instead of crashing.
 */
fun NavController.navigateSafely(fragment: Fragment, directions: NavDirections) =
    navigateSafely(fragment, directions.actionId, directions.arguments)

/**
 * Navigates to the action or destination (a nested graph opens at its start) [actionId] with [args] from [fragment],
 * under the same conditions as the [NavDirections] form.
 */
fun NavController.navigateSafely(fragment: Fragment, @IdRes actionId: Int, args: Bundle? = null) {
    val current = currentDestination
    val known = current != null && (current.getAction(actionId) != null || graph.findNode(actionId) != null ||
        current.parent?.findNode(actionId) != null)
    if (fragment.isAdded && known) {
        navigate(actionId, args)
    } else {
        Timber.w("navigateSafely: %s can't navigate to %d from %s", fragment, actionId, current)
    }
}

/** [navigateSafely] from [currentFragment] to the nested graph [destinationGraph], opened with [arguments]. */
@JvmName("navigateSafelyToGraph")
fun navigateSafely(navController: NavController, currentFragment: Fragment, @IdRes destinationGraph: Int, arguments: Bundle?) =
    navController.navigateSafely(currentFragment, destinationGraph, arguments)

/** [navigateSafely] to [actionId] with arguments already resolved into a bundle (a safe-args class's toBundle()). */
fun NavController.navigateSafelyById(fragment: Fragment, @IdRes actionId: Int, resolvedArguments: Bundle?) =
    navigateSafely(fragment, actionId, resolvedArguments)
