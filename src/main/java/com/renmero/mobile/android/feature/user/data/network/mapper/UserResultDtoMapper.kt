/*
 * Converts a network user DTO into the domain UserResult, copying the fields across in constructor
 * order.
 */
package com.renmero.mobile.android.feature.user.data.network.mapper

import com.renmero.mobile.android.feature.user.domain.model.UserResult
import com.renmero.mobile.android.lib.user.data.network.dto.UserResultDto

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserResultDtoMapper @Inject constructor() {

    /**
     * A null instantShopAvailable from the network becomes false, while customerId stays nullable.
     */
    fun toUserResult(dto: UserResultDto) = UserResult(
        dto.firstName,
        dto.username,
        dto.instantShopAvailable ?: false,
        dto.retailerCustomerId
    )
}
