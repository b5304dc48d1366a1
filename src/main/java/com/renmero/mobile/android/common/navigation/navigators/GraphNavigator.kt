package com.renmero.mobile.android.common.navigation.navigators

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.navigation.navigateSafely

/** A navigator whose screens are destinations of the main navigation graph, reached from the calling fragment. */
abstract class GraphNavigator(private val navControllerProvider: NavControllerProvider) {

    protected fun navigateTo(origin: Fragment, @IdRes destinationId: Int, args: Bundle?) =
        navControllerProvider.get(origin).navigateSafely(origin, destinationId, args)
}
