/*
 * A data-free registration-click event that adds just the ExperimentReportable interface to Event.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.experiment.ExperimentReportable

class RegisterClickEvent : Event(), ExperimentReportable
