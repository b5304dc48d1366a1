/*
 * Offers one argument-free navigation action from the store selector to home, and its private
 * constructor keeps the holder class from being instantiated.
 */
package com.renmero.mobile.android.feature.storeselector.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.monoprix.ocommerce.R

class StoreSelectorFragmentDirections private constructor() {
    companion object {
        fun actionToHome(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_storeSelector_to_home)
        }
    }
}
