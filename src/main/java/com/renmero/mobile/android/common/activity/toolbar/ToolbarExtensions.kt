package com.renmero.mobile.android.common.activity.toolbar

import timber.log.Timber

/** Logs [message] as an error that is also reported (as the app's other Timber.c calls). */
internal fun Timber.Forest.c(message: String) = e(message)

/** No savings to show (Money.isZero). */
internal fun org.joda.money.Money.m(): Boolean = isZero
