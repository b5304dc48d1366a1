package com.renmero.mobile.android.feature.email.data

/** One line of the device information an e-mail to customer service carries: its [label] and [value]. */
data class DeviceInfoField(val label: String, val value: String) {
    /** The fields, in the order the e-mail lists them. */
    enum class Name {
        APP_OPERATING_SYSTEM,
        APP_VERSION,
        REGISTERED_TO,
        DEVICE_MODEL,
        DEVICE_OPERATING_SYSTEM,
    }
}
