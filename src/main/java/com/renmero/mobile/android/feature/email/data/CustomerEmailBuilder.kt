/*
 * Builds the data for a customer service email. The address comes from config. The subject is
 * formatted with the email type's send value, and the body is filled with formatted device info
 * fields from DeviceInfoFieldsBuilder. The email types offered to the user come from pairing two
 * string arrays by index.
 */
package com.renmero.mobile.android.feature.email.data

import android.content.res.Resources
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.lib.config.model.Config
import javax.inject.Inject

@OpenForTesting
internal open class CustomerEmailBuilder @Inject constructor(
    private val resources: Resources,
    private val deviceInfoFieldsBuilder: DeviceInfoFieldsBuilder,
    private val config: Config,
) {

    /**
     * Returns null when config has no customer service email.
     */
    open fun getEmailData(emailType: EmailType): EmailIntentBuilder.EmailData? = buildEmailForType(emailType)

    /**
     * zip pairs entries by index and stops at the shorter array, so any extra entries in the
     * longer array are dropped.
     */
    open fun getEmailTypes(): List<EmailType> = resources.getStringArray(R.array.email_types_for_display).zip(
        resources.getStringArray(R.array.email_types_for_send),
    )
        .map { (typeForDisplay, typeForSend) -> EmailType(typeForDisplay, typeForSend) }

    private fun buildEmailForType(emailType: EmailType): EmailIntentBuilder.EmailData? {
        val email = config.customerServiceEmail
        val subject = resources.getString(R.string.customer_email_subject, emailType.typeForSend)
        // The subject is built even when the address is null; in that case the let block is
        // skipped and null is returned.
        return email?.let {
            buildEmailData(
                email = it,
                subject = subject,
            )
        }
    }

    private fun buildEmailData(email: String, subject: String): EmailIntentBuilder.EmailData =
        EmailIntentBuilder.EmailData(
            address = email,
            subject = subject,
            body = resources.getString(R.string.customer_email_body, getDeviceInfoText()),
        )

    /**
     * Fields are joined with no separator, so device_info_field_format must supply any line
     * breaks. The order follows the map's key order.
     */
    private fun getDeviceInfoText() = deviceInfoFieldsBuilder.getDeviceInfoFields().values
        .joinToString("") { formatDeviceInfoField(it) }

    private fun formatDeviceInfoField(field: DeviceInfoField) =
        resources.getString(R.string.device_info_field_format, field.label, field.value)
}
