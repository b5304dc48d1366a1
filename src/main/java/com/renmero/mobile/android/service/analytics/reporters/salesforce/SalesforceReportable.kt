package com.renmero.mobile.android.service.analytics.reporters.salesforce

/**
 * Marks an event that the reporter for Salesforce Marketing Cloud forwards; that reporter reads the event's own fields.
 */
interface SalesforceReportable
