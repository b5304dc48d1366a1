/*
 * Holds one tax line, its money amount, rate and display name, as a parcelable.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.joda.money.Money

@Parcelize
data class Tax(val amount: Money, val rate: Float, val displayName: String) : Parcelable
