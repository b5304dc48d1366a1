package com.renmero.mobile.android.common.activity.toolbar

/** No savings to show (Money.isZero). */
internal fun org.joda.money.Money.m(): Boolean = isZero
