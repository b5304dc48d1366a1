package com.renmero.mobile.android.lib.address.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens adding an address from [activity], its result coming back through [launcher]. */
sealed class AddAddressParams : Navigator.Params {
    abstract val activity: Activity
    abstract val launcher: ActivityResultLauncher<Intent>
    override val route: Navigator.Route get() = AddAddressRoute

    /** The regular form, filled from the address looked up ([name], [id]). */
    data class Regular(
        override val activity: Activity,
        val name: String?,
        val id: String?,
        override val launcher: ActivityResultLauncher<Intent>,
    ) : AddAddressParams()

    /** The form of the market's [flowType]. */
    data class WithFlowType(
        override val activity: Activity,
        val flowType: FlowType,
        override val launcher: ActivityResultLauncher<Intent>,
    ) : AddAddressParams()
}

object AddAddressRoute : Navigator.Route

/** The add-address forms of the markets: the international form, the Japanese postal-code form, the map. */
enum class FlowType { International, Japan, Map }

/** Opens the address search for [type], its choice coming back through [launcher]. */
data class AutoCompleteSearchParams(
    val type: AutocompleteRepositoryType,
    val activity: Activity,
    val launcher: ActivityResultLauncher<Intent>,
) : Navigator.Params {
    override val route: Navigator.Route get() = AutoCompleteSearchRoute
}

object AutoCompleteSearchRoute : Navigator.Route

/** Opens the map of the collection points, the point chosen coming back through [launcher]. */
data class CNCLocationsMapParams(
    val activity: Activity,
    val launcher: ActivityResultLauncher<Intent>,
) : Navigator.Params {
    override val route: Navigator.Route get() = CNCLocationsMapRoute
}

object CNCLocationsMapRoute : Navigator.Route
