/*
 * Turns a server pick-up address into the app's ExternalAddress, filling a missing name or first
 * line with empty text and passing details to AddressDetailsDtoMapper.
 */
package com.renmero.mobile.android.core.common.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.util.ExternalAddress
import javax.inject.Inject

class ExternalAddressDtoMapper @Inject constructor(
    private val addressDetailsDtoMapper: AddressDetailsDtoMapper,
) {

    /**
     * Second line and details stay null when absent, rather than becoming empty text or empty
     * details.
     */
    fun toExternalAddress(dto: ExternalAddressDto): ExternalAddress = ExternalAddress(
        id = dto.id,
        name = dto.name.orEmpty(),
        address = ExternalAddress.Address(
            firstLine = dto.address.firstLine.orEmpty(),
            secondLine = dto.address.secondLine,
        ),
        details = dto.details?.let(addressDetailsDtoMapper::toAddressDetails),
    )
}
