/*
 * Drives the address details screen for one delivery address. Delete and edit requests run on the
 * io scheduler, report back on the ui scheduler, and every outcome is written to a single LiveData
 * as an AddressDetailsViewState. Each request first sets Loading for its action, then ends in
 * Success, Error or, for edits the server rejects field by field, ValidationFailed. The click
 * event is reported as soon as a request starts, while the address-list analytics fire only after
 * a successful response and only when the feature flag is on.
 */
package com.renmero.mobile.android.feature.address.book.ui.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.BadRequestException
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.EditAddressDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.EditAddressFailureDto
import com.renmero.mobile.android.feature.address.book.domain.model.FieldIdType
import com.renmero.mobile.android.feature.address.book.domain.model.ValidationFailedText
import com.renmero.mobile.android.feature.address.book.domain.usecase.DeleteAddressUseCase
import com.renmero.mobile.android.feature.address.book.domain.usecase.EditAddressUseCase
import com.renmero.mobile.android.feature.address.book.ui.ActionType
import com.renmero.mobile.android.feature.address.book.ui.ActionType.DELETE
import com.renmero.mobile.android.feature.address.book.ui.ActionType.EDIT
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.Error
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.Loading
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.Success
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.ValidationFailed
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import java.util.UUID

class AddressDetailsViewModel @AssistedInject constructor(
    @Assisted deliveryAddress: DeliveryAddress,
    private val schedulers: AppSchedulers,
    private val editAddress: EditAddressUseCase,
    private val deleteAddress: DeleteAddressUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val addressPageEventReporter: AddressPageEventReporter,
        ) : AutoClearViewModel() {

    /**
     * Only the reference is kept from the address; the delete call, the edit call and the
     * page-attributes event all use it.
     */
    private val addressReference = deliveryAddress.addressReference

    private val mutableState: MutableLiveData<AddressDetailsViewState> = MutableLiveData()

    /**
     * Read-only view of mutableState, so screens can observe the state but only this class can
     * change it.
     */
    val state: LiveData<AddressDetailsViewState> = mutableState

    /**
     * Evaluated through the getter on every access, so the flag is checked at the moment a
     * successful response arrives rather than once at construction.
     */
    private val isAddressLookupAnalyticsEnabled: Boolean
        get() = isFeatureEnabled.execute(FeatureFlag.ADDRESS_LOOKUP_ANALYTICS)

    @AssistedFactory
    interface Factory {

        fun create(deliveryAddress: DeliveryAddress): AddressDetailsViewModel
    }

    /**
     * Loading(DELETE) is set synchronously before subscribing, so the screen shows progress at
     * once. Results are observed on the ui scheduler, where setting a LiveData value is allowed.
     * trackDeleteEvent runs right after subscribing, whatever the outcome.
     */
    fun deleteAddress() {
        mutableState.value = Loading(DELETE)
        disposeOnClear(
            deleteAddress.execute(addressReference)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(::handleDeleteSuccess, ::handleDeleteError),
        )
        trackDeleteEvent()
    }

    /**
     * Same flow as deleteAddress. The nickname goes into the dto's name field and the instructions
     * are passed unchanged.
     */
    fun editAddress(nickname: String, deliveryInstructions: String) {
        mutableState.value = Loading(EDIT)

        val editAddressDto = EditAddressDto(
            deliveryInstructions = deliveryInstructions,
            name = nickname,
        )

        disposeOnClear(
            editAddress.execute(addressReference, editAddressDto)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(::handleEditSuccess, ::handleEditError),
        )
        trackEditEvent()
    }

    private fun handleDeleteSuccess() {
        reportDeleteAnalytics()
        postSuccess(DELETE)
    }

    private fun handleDeleteError(e: Throwable) {
        mutableState.value = Error(DELETE, FailureResponseMessages.mapDeleteErrorMessageResId(e))
    }

    private fun handleEditSuccess() {
        reportEditAnalytics()
        postSuccess(EDIT)
    }

    private fun handleEditError(e: Throwable) {
        handleEditFailure(e)
    }

    /**
     * Only a BadRequestException whose body parses as EditAddressFailureDto produces
     * ValidationFailed. For example, two failedFields give two ValidationFailedText items, each
     * with its id mapped through FieldIdType.fromId. A null failedFields list gives
     * ValidationFailed(null). A null parse result falls back to the generic edit mapping.
     */
    fun handleEditFailure(throwable: Throwable) {
        if (throwable is BadRequestException) {
            try {
                throwable.parseErrorBody(EditAddressFailureDto::class.java)?.let {
                    val items = it.failedFields?.map { dto -> ValidationFailedText(FieldIdType.fromId(dto.fieldId), dto.message) }
                    mutableState.value = ValidationFailed(items)
                } ?: run { mutableState.value = Error(EDIT, FailureResponseMessages.mapErrorMessageResId(throwable)) }
            } catch (e: IOException) {
                // The error body could not be read
                mutableState.value = Error(EDIT, FailureResponseMessages.mapErrorMessageResId(e))
            }
        } else {
            mutableState.value = Error(EDIT, FailureResponseMessages.mapErrorMessageResId(throwable))
        }
    }

    private fun postSuccess(actionType: ActionType) {
        mutableState.value = Success(actionType)
    }

    fun trackEditPageAttributes() {
        pageViewEventReporterHelper.reportEvent { buildEditPageAttributesEvent(it) }
    }

    fun trackEditEvent() {
        pageViewEventReporterHelper.reportEvent(::buildEditAddressEvent)
    }

    fun trackDeleteEvent() {
        pageViewEventReporterHelper.reportEvent(::buildDeleteAddressEvent)
    }

    /**
     * The address reference is sent as its toString() value in the single EDIT_ADDRESS_ID
     * attribute of the event.
     */
    private fun buildEditPageAttributesEvent(pageViewId: UUID) = PageAttributesEvent(
        pageViewId = pageViewId,
        attributes = listOf(
            PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.EDIT_ADDRESS_ID,
                values = listOf(addressReference.toString()),
            ),
        ),
    )

    /**
     * Called only from handleDeleteSuccess. It reports the address list as shown, the same event
     * reportEditAnalytics sends.
     */
    fun reportDeleteAnalytics() {
        if (isAddressLookupAnalyticsEnabled) {
            addressPageEventReporter.reportAddressListShown()
        }
    }

    fun reportEditAnalytics() {
        if (isAddressLookupAnalyticsEnabled) {
            addressPageEventReporter.reportAddressListShown()
        }
    }

    /**
     * These builders are passed as function references to reportEvent, which supplies the page
     * view id.
     */
    private companion object {

        private fun buildDeleteAddressEvent(pageViewId: UUID) = PageEventMapper.trackRemoveAddressClicked(pageViewId)

        private fun buildEditAddressEvent(pageViewId: UUID) = PageEventMapper.trackUpdateAddressClicked(pageViewId)
    }
}
