/*
 * Describes each state of the address details screen. Loading, Success and Error record which
 * action, delete or edit, they belong to. ValidationFailed holds the rejected fields, which may be
 * null.
 */
package com.renmero.mobile.android.feature.address.book.ui.details

import com.renmero.mobile.android.feature.address.book.domain.model.ValidationFailedText
import com.renmero.mobile.android.feature.address.book.ui.ActionType

sealed class AddressDetailsViewState {

    data class Loading(val actionType: ActionType) : AddressDetailsViewState()

    data class Success(val actionType: ActionType) : AddressDetailsViewState()

    data class Error(val actionType: ActionType, val messageResId: Int) : AddressDetailsViewState()

    data class ValidationFailed(val failedFields: List<ValidationFailedText>?) : AddressDetailsViewState()
}
