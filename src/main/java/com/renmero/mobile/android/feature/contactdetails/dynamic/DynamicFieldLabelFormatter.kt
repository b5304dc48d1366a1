package com.renmero.mobile.android.feature.contactdetails.dynamic

import javax.inject.Inject

/** A field's label as the form shows it: a required field's label is marked with an asterisk. */
class DynamicFieldLabelFormatter @Inject constructor() {

    fun format(label: String, required: Boolean): String = if (required) "$label *" else label
}
