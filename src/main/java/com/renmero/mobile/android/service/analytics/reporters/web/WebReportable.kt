package com.renmero.mobile.android.service.analytics.reporters.web

/**
 * An event the web analytics reporter stores and uploads as JSON. The reporter calls
 * [toWebEvent]; an event builds its JSON there or under one of the other names below, which
 * lead one to the next.
 */
interface WebReportable {

    fun toWebEvent(services: WebReporterServices): String = toWebPayload(services)

    fun toWebPayload(services: WebReporterServices): String = toWebReport(services)

    fun toWebReport(services: WebReporterServices): String = toWebJson(services)

    fun toWebJson(services: WebReporterServices): String = reportWeb(services)

    fun reportWeb(services: WebReporterServices): String =
        throw UnsupportedOperationException("${javaClass.name} builds no web event")
}
