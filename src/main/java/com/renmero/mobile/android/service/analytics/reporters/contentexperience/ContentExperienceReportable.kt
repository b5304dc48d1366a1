package com.renmero.mobile.android.service.analytics.reporters.contentexperience

/**
 * An event the content experience (personalisation) service hears about.
 */
interface ContentExperienceReportable {

    /**
     * The event in the service's terms, or null when this occurrence is not for the service.
     */
    fun toContentExperienceEvent(): ContentExperienceEvent? = reportContentExperience()

    /**
     * The same, under the name some events build it by.
     */
    fun reportContentExperience(): ContentExperienceEvent? = null
}
