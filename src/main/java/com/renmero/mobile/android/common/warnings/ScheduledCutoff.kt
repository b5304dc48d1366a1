/*
 * Value equality on date and type decides whether a cutoff is already scheduled.
 */
package com.renmero.mobile.android.common.warnings

import org.joda.time.DateTime

internal data class ScheduledCutoff(
    val date: DateTime,
    val type: CutoffType
)
