package com.renmero.mobile.android.lib.slot.domain

import io.reactivex.Completable

/** Asks the server to hold the basket's reserved delivery slot for longer, as checkout starts. */
interface ExtendSlotUseCase {
    operator fun invoke(): Completable
}
