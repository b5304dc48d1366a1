/*
 * One page attribute as sent: its id and its values.
 */
package com.renmero.mobile.android.service.analytics.events.dto

data class PageAttributeDto(
    val id: String,
    val values: List<String>
)
