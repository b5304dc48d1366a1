package com.renmero.mobile.android.core.common.navigation

import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/**
 * The app's [Navigator]: hands each params to the navigator that a feature registered for the class of its
 * [Navigator.Route] (`@Binds @IntoMap @ClassKey(TheRoute::class)` in a [NavigatorModule]-style module).
 */
class RouteNavigator @Inject constructor(
    private val navigators: Map<Class<*>, @JvmSuppressWildcards Provider<Navigator>>,
) : ShoppingNavigator {

    override fun navigate(params: Navigator.Params) {
        navigators.registeredFor(params.route)?.navigate(params)
    }
}

/** The navigator registered for the class of [route]; null, and logged, where no feature registered one. */
internal fun <N> Map<Class<*>, Provider<N>>.registeredFor(route: Any): N? =
    get(route.javaClass)?.get() ?: null.also { Timber.e("No navigator is registered for %s", route.javaClass.name) }

/** A navigator for the routes whose params are [P]: it hands each of them to [open]. */
inline fun <reified P : Navigator.Params> navigatorFor(crossinline open: (P) -> Unit): Navigator = object : Navigator {
    override fun navigate(params: Navigator.Params) {
        require(params is P) { "This navigator requires ${P::class.java.simpleName}" }
        open(params)
    }
}
