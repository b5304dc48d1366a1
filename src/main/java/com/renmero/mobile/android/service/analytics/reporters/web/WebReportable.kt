package com.renmero.mobile.android.service.analytics.reporters.web

/**
 * An event the web analytics reporter stores and uploads as JSON, which the event builds in [toWebEvent].
 */
interface WebReportable {

    fun toWebEvent(services: WebReporterServices): String =
        throw UnsupportedOperationException("${javaClass.name} builds no web event")
}
