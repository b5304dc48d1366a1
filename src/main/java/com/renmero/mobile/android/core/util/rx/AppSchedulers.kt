package com.renmero.mobile.android.core.util.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Rx schedulers the app works on, in one place so tests can replace them. The main-thread
 * names all give Android's main thread; the background names give the I/O pool.
 */
@Singleton
class AppSchedulers @Inject constructor() {

    private val sequentialScheduler: Scheduler by lazy { Schedulers.single() }

    fun io(): Scheduler = Schedulers.io()

    fun background(): Scheduler = Schedulers.io()

    fun computation(): Scheduler = Schedulers.computation()

    fun newThread(): Scheduler = Schedulers.newThread()

    /** One shared thread, so work scheduled on it runs in order. */
    fun sequential(): Scheduler = sequentialScheduler

    fun ui(): Scheduler = AndroidSchedulers.mainThread()

    fun main(): Scheduler = AndroidSchedulers.mainThread()

    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    val ioScheduler: Scheduler
        get() = io()

    val mainScheduler: Scheduler
        get() = mainThread()
}
