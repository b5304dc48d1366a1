package com.renmero.mobile.android.service.analytics.reporters.facebook

/**
 * Marks an event that the reporter for the Facebook app events forwards; that reporter reads the event's own fields.
 */
interface FacebookReportable
