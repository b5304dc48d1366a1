/*
 * Collects app and device details as labelled fields for a support email. Each label comes from a
 * string resource, and each value comes from the build providers or the consented preferences. The
 * registered-to field is added only when the user has given consent. Because the result is an
 * EnumMap, iteration follows the declaration order of DeviceInfoField.Name, not the order of the
 * put calls.
 */
package com.renmero.mobile.android.feature.email.data

import android.content.res.Resources
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.BuildProvider
import com.renmero.mobile.android.feature.email.R
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import java.util.EnumMap
import javax.inject.Inject

class DeviceInfoFieldsBuilder @Inject constructor(
    private val consentedPreferencesStore: ConsentedPreferencesStore,
    private val resources: Resources,
    private val buildConfig: BuildConfigProvider,
    private val buildProvider: BuildProvider,
    private val userConsent: UserConsent,
) {

    /**
     * A new map is built on every call, so a change in consent or in the stored email shows up the
     * next time this is called.
     */
    fun getDeviceInfoFields(): Map<DeviceInfoField.Name, DeviceInfoField> =
        EnumMap<DeviceInfoField.Name, DeviceInfoField>(
            DeviceInfoField.Name::class.java,
        ).apply {
            put(
                DeviceInfoField.Name.APP_OPERATING_SYSTEM,
                DeviceInfoField(getStringResource(R.string.device_info_app_operating_system), "Android"),
            )
            put(
                DeviceInfoField.Name.APP_VERSION,
                DeviceInfoField(getStringResource(R.string.device_info_app_version), buildConfig.versionName),
            )
            // Without consent, REGISTERED_TO is left out entirely rather than filled with a
            // placeholder.
            if (userConsent.hasConsent()) {
                put(
                    DeviceInfoField.Name.REGISTERED_TO,
                    DeviceInfoField(getStringResource(R.string.device_info_registered_to), getRegisteredTo()),
                )
            }
            put(
                DeviceInfoField.Name.DEVICE_MODEL,
                DeviceInfoField(getStringResource(R.string.device_info_device_model), getDeviceModel()),
            )
            put(
                DeviceInfoField.Name.DEVICE_OPERATING_SYSTEM,
                DeviceInfoField(
                    getStringResource(R.string.device_info_device_operating_system),
                    buildProvider.osVersion,
                ),
            )
        }

    /**
     * Both a null email and an empty email fall back to the "unknown" string.
     */
    private fun getRegisteredTo(): String = consentedPreferencesStore.getUserEmail()?.takeIf { it.isNotEmpty() }
        ?: getStringResource(R.string.device_info_registered_to_unknown)

    /**
     * The model is used alone when it already names the manufacturer; otherwise the capitalised
     * manufacturer is put in front of it. Example: manufacturer "google" and model "Pixel 7" give
     * "Google Pixel 7".
     */
    private fun getDeviceModel(): String {
        val model = buildProvider.model
        val manufacturer = buildProvider.manufacturer
        return when {
            // contains is case-sensitive. So model "Samsung SM-G991B" with manufacturer "samsung"
            // takes the else branch and becomes "Samsung Samsung SM-G991B".
            model.contains(manufacturer) -> model[0].uppercaseChar() + model.substring(1)
            else -> "${manufacturer[0].uppercaseChar()}${manufacturer.substring(1)} $model"
        }
    }

    private fun getStringResource(@StringRes resId: Int) = resources.getString(resId)
}
