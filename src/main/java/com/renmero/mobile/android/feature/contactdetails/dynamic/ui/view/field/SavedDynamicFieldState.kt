package com.renmero.mobile.android.feature.contactdetails.dynamic.ui.view.field

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** The values a dynamic form's fields held, by field key, kept across the activity's recreation. */
@Parcelize
class SavedDynamicFieldState(val values: @RawValue Map<String, Any?>) : Parcelable
