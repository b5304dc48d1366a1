package com.renmero.mobile.android

import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Reaches the worker factory before field injection has run, so the WorkManager configuration can
 * be built when the application object is created.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface HiltWorkerFactoryEntryPoint {

    fun workerFactory(): HiltWorkerFactory
}
