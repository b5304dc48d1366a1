package com.renmero.mobile.android.feature.instantshop.data

import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState

/**
 * The state the basket gets from a finished instant shop run: the items added, or an error with none.
 */
object InstantShopStateMapper {

    operator fun invoke(result: Resource<List<InstantShopItem>>): InstantShopState = when (result) {
        is Resource.Success -> InstantShopState(items = result.data)
        else -> InstantShopState(items = emptyList(), isError = true)
    }
}
