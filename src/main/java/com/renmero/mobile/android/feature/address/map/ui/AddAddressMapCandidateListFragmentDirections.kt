/*
 * Builds the NavDirections the candidate list navigates with. Both factory methods wrap the
 * address in the private WithAddress, which differs only by action id. It writes the address under
 * the "address" key that the adjustment's and confirmation's argument classes read back.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress

/** From the candidates: a partial match to the pin's adjustment, a deliverable one to the confirmation. */
class AddAddressMapCandidateListFragmentDirections private constructor() {
    /**
     * As a data class, two directions with the same action and address are equal.
     */
    private data class WithAddress(val action: Int, val address: GeocodedAddress) : NavDirections {
        override fun getActionId(): Int = action

        override fun getArguments(): Bundle = bundleOf("address" to address)
    }

    companion object {
        fun actionToPartialAddress(address: GeocodedAddress): NavDirections =
            WithAddress(R.id.action_map_candidates_to_adjustment, address)

        fun actionToDeliverableAddress(address: GeocodedAddress): NavDirections =
            WithAddress(R.id.action_map_candidates_to_confirmation, address)
    }
}
