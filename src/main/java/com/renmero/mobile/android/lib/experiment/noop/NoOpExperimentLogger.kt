package com.renmero.mobile.android.lib.experiment.noop

import com.renmero.mobile.android.lib.experiment.event.ExperimentLogger

/**
 * Without an experiment service there is nothing to record events to.
 */
class NoOpExperimentLogger : ExperimentLogger
