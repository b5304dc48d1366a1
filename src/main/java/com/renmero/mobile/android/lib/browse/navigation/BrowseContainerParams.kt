package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens the browse tab from [fragment] on the tab [tabIndex].
 */
class BrowseContainerParams(
    val fragment: Fragment,
    val tabIndex: Int = 0,
    val sourceEventId: UUID? = null,
) : Navigator.Params {
    override val route: Navigator.Route = BrowseContainerRoute
}

object BrowseContainerRoute : Navigator.Route
