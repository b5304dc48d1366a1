package com.renmero.mobile.android.core.common.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.Resource
import io.reactivex.Observable

/**
 * Whether the user may use instant shop, as last loaded with the user's details.
 */
interface IsInstantShopAvailableUseCase {

    /** The latest successfully loaded value, replayed to new subscribers. */
    operator fun invoke(): Observable<Boolean?>

    /** Every loading state of the value. */
    fun observeResource(): Observable<Resource<Boolean>>

    /** Forgets the loaded value, as on logout. */
    fun reset()
}
