package com.renmero.mobile.android.core.common.navigation

/**
 * Opens a screen from its [Params]; each params object names the [Route] of its screen, and the
 * app binds one navigator that knows how to reach every route.
 */
interface Navigator {

    /** A screen that can be navigated to. */
    interface Route

    /** What a screen needs to be opened, together with the [Route] of that screen. */
    interface Params {
        val route: Route get() = route()

        fun route(): Route = route
    }

    fun navigate(params: Params)

    operator fun invoke(params: Params) = navigate(params)
}
