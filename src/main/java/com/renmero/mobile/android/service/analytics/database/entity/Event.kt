/*
 * Room row holding one event as a string under an id the caller supplies.
 */
package com.renmero.mobile.android.service.analytics.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Event(
    @PrimaryKey
    val id: Long,
    val data: String
)
