package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalTime

/**
 * The product can only be delivered between [from] and [to].
 */
@Parcelize
data class TimeRestriction(
    val from: LocalTime,
    val to: LocalTime,
) : Parcelable
