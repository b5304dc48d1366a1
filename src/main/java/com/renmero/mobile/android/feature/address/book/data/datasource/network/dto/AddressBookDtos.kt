package com.renmero.mobile.android.feature.address.book.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

data class AddressPostcodeLookupRequestDto(@SerializedName("postcode") val postcode: String)

data class AddressSearchTermLookupRequestDto(@SerializedName("searchTerm") val searchTerm: String)

data class AddressDeliverabilityDto(@SerializedName("deliverable") val deliverable: Boolean)

/** A new address: the lookup id of the address found, with the lines the customer added. */
data class AddAddressDto(
    @SerializedName("lookupId") val lookupId: String,
    @SerializedName("additionalInformation") val addressLine2: String?,
    @SerializedName("nickname") val addressLine3: String?,
    @SerializedName("postalCode") val postcode: String?,
)

data class EditAddressDto(
    @SerializedName("deliveryInstructions") val deliveryInstructions: String?,
    @SerializedName("nickname") val name: String,
)

/** The server's answer to an edit it refused: the fields it did not accept. */
data class EditAddressFailureDto(@SerializedName("failedFields") val failedFields: List<FailedFieldDto>?)

data class FailedFieldDto(
    @SerializedName("fieldId") val fieldId: String?,
    @SerializedName("message") val message: String?,
)

/** A field of the universal address form. */
data class AddressFormFieldDto(
    @SerializedName("key") val key: String,
    @SerializedName("label") val label: String,
    @SerializedName("required") val required: Boolean?,
    @SerializedName("hint") val hint: String?,
) {
    fun toFormField() = com.renmero.mobile.android.core.ui.FormField(
        key = key,
        label = label,
        isRequired = required == true,
        hint = hint,
        validations = if (required == true) listOf(com.renmero.mobile.android.core.ui.EmptyValidation(label)) else emptyList(),
    )
}
