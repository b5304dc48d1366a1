package com.renmero.mobile.android.core.util.coroutines

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app works on, in one place so tests can replace them.
 */
@Singleton
class AppCoroutinesDispatchers @Inject constructor() {

    val io: CoroutineDispatcher = Dispatchers.IO

    val main: CoroutineDispatcher = Dispatchers.Main

    val default: CoroutineDispatcher = Dispatchers.Default

    @Suppress("PropertyName")
    @get:JvmName("getDefaultDispatcher")
    val Default: CoroutineDispatcher
        get() = default

    fun io(): CoroutineDispatcher = io

    fun main(): CoroutineDispatcher = main
}
