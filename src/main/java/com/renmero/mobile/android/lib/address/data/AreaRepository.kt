package com.renmero.mobile.android.lib.address.data

import com.renmero.mobile.android.lib.address.data.dto.AreaDto
import io.reactivex.Single

/** An area (a town or district) found by the click-and-collect search, with its position. */
interface AreaRepository {
    fun fetchArea(areaId: String): Single<AreaDto>

    fun getAreaDetail(areaId: String): Single<AreaDto> = fetchArea(areaId)
}
