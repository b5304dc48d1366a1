/*
 * Stores whether the edit-order dialog should be shown again by writing the given flag through
 * PreferenceStore.setShowEditOrderDialog. It holds no state of its own, and Hilt builds it.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
@OpenForTesting
class EditOrderDialogViewModel @Inject constructor(
    private val preferences: PreferenceStore,
) : AutoClearViewModel() {

    fun setShowDialog(showDialog: Boolean) {
        preferences.setShowEditOrderDialog(showDialog)
    }
}
