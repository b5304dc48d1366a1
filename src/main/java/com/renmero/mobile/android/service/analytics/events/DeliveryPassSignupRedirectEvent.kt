package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.experiment.ExperimentReportable
import java.io.Serializable

/**
 * The customer was sent to the delivery pass sign-up page from the page [differentiationId] names; like
 * [LoginClickEvent], it feeds experiments.
 */
data class DeliveryPassSignupRedirectEvent(val differentiationId: Serializable) : Event(), ExperimentReportable
