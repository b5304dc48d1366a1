package com.renmero.mobile.android.lib.experiment.event

/**
 * Records the events that experiments measure.
 */
interface ExperimentLogger
