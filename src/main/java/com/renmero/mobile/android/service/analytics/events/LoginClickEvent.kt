package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.experiment.ExperimentReportable

/**
 * The customer tapped a sign-in button; like [RegisterClickEvent], it only feeds experiments.
 */
class LoginClickEvent : Event(), ExperimentReportable
