package com.renmero.mobile.android.common.warnings

import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers

/**
 * Makes a fresh scheduler whose callbacks run on the main thread.
 */
class CutoffSchedulerFactory @Inject constructor() {

    @OptIn(DelicateCoroutinesApi::class)
    internal fun create(): CutoffScheduler = AndroidCutoffScheduler(Dispatchers.Main)

    internal operator fun invoke(): CutoffScheduler = create()
}
