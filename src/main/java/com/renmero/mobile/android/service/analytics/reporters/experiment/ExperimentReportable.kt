package com.renmero.mobile.android.service.analytics.reporters.experiment

/**
 * Marks an event that the reporter for the experiment (A/B test) service forwards; that reporter reads the event's own fields.
 */
interface ExperimentReportable
