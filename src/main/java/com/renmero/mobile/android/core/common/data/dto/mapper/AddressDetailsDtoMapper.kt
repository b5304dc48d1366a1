package com.renmero.mobile.android.core.common.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.AddressDetailsDto
import com.renmero.mobile.android.core.util.AddressDetails
import javax.inject.Inject

/**
 * Missing postal code or address text become empty; location description and opening hours stay
 * null when absent.
 */
class AddressDetailsDtoMapper @Inject constructor() {

    fun toAddressDetails(dto: AddressDetailsDto): AddressDetails = AddressDetails(
        postalCode = dto.postalCode.orEmpty(),
        formattedAddress = dto.formattedAddress.orEmpty(),
        locationDescription = dto.locationDescription,
        openingHours = dto.openingHours,
    )
}
