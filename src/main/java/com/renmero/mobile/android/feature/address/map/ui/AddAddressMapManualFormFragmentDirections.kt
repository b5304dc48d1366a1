/*
 * Defines the navigation action from the manual form to the candidate list, which carries the
 * candidate addresses as a parcelable array. The outer constructor is private, so the companion
 * factory is the way to build the action.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress

class AddAddressMapManualFormFragmentDirections private constructor() {
  data class ActionManualFormFragmentToAddressCandidateListFragment(
    public val candidates: Array<GeocodedAddress>,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.d

    public override fun getArguments(): Bundle {
        val result = Bundle()
        @Suppress("UNCHECKED_CAST")
        result.putParcelableArray("candidates", this.candidates as Array<Parcelable>)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // An exact class match is required, so an object of any other class is never equal.
      if (other == null || other::class != this::class) return false
      other as ActionManualFormFragmentToAddressCandidateListFragment

      // Arrays are compared by content, matching the contentHashCode below.
      if (!this.candidates.contentEquals(other.candidates)) return false

      return true
    }

    /**
     * Matching equals, two actions with the same candidates in the same order hash alike even when
     * the arrays are different instances.
     */
    override fun hashCode(): Int = this.candidates.contentHashCode()

    /**
     * contentToString prints each address instead of the array's identity.
     */
    override fun toString(): String =
        "ActionManualFormFragmentToAddressCandidateListFragment(candidates=${candidates.contentToString()})"
  }

  companion object {
    public fun actionToCandidateList(candidates: Array<GeocodedAddress>): NavDirections =
        ActionManualFormFragmentToAddressCandidateListFragment(candidates)
  }
}
