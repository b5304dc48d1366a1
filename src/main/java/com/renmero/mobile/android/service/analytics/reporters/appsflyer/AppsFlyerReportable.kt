package com.renmero.mobile.android.service.analytics.reporters.appsflyer

/**
 * Marks an event that the reporter for AppsFlyer forwards; that reporter reads the event's own fields.
 */
interface AppsFlyerReportable
