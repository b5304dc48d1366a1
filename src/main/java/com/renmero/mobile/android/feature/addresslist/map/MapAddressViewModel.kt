/*
 * View model for the address map. It turns the injected marker parameters into clusterable address
 * items and tracks which address is selected. The items are built once when the view model is
 * created. Each selection change first writes the new snippet into state and then rebuilds the
 * items, so that each selected flag is worked out against the new selection.
 */
package com.renmero.mobile.android.feature.addresslist.map

import com.renmero.mobile.android.core.common.ui.BaseViewModel
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams
import com.renmero.mobile.android.lib.config.model.Config
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MapAddressViewModel @Inject constructor(
    private val cncMapParams: CNCMapParams,
    val config: Config,
) : BaseViewModel<MapAddressViewState, MapAddressViewEvent>(MapAddressViewState()), MapAddressCallbacks {

    init {
        updateMarkers()
    }

    // Rebuilds the map items, flagging the one whose title matches the current selection
    fun updateMarkers() {
        // A null marker list gives an empty item set rather than an error.
        val addressItems: List<AddressItem> = cncMapParams.markers?.map { marker ->
            marker.toAddressItem(currentState().selectedAddress?.title)
        } ?: emptyList()
        updateState { applyAddressItems(addressItems, it) }
    }

    override fun onAddressSelected(addressName: String?) {
        // Null clears the snippet and hides the info window before the flags are recomputed, so no
        // pin stays highlighted.
        if (addressName == null) {
            updateState { clearSnippet(it) }
            updateMarkers()
        } else {
            // When names repeat, the first marker with a matching address name is used. If no
            // marker matches, the snippet becomes null while shouldShowInfoWindow is still set to
            // true.
            val newSelectedAddress = cncMapParams.markers?.firstOrNull {
                it.deliveryLocation.deliveryLocationAddress.name == addressName
            }?.toAddressSnippet()
            updateState { selectSnippet(newSelectedAddress, it) }
            updateMarkers()
        }
    }

    /**
     * Converting to a set drops items whose name, position and selected flag are all equal.
     */
    private fun applyAddressItems(addressItems: List<AddressItem>, state: MapAddressViewState) =
        state.copy(addressItems = addressItems.toSet())

    private fun clearSnippet(state: MapAddressViewState) =
        state.copy(selectedAddress = null, shouldShowInfoWindow = false)

    private fun selectSnippet(newSelectedAddress: AddressSnippet?, state: MapAddressViewState) =
        state.copy(selectedAddress = newSelectedAddress, shouldShowInfoWindow = true)
}
