/*
 * Supplies an ExperimentLogger from the NoOpExperimentModule held in module, with get() delegating
 * to the static provide method so either entry gives the same result.
 */
package com.renmero.mobile.android.di;

import com.renmero.mobile.android.lib.experiment.event.ExperimentLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class NoOpExperimentModule_ProvideNoOpExperimentLogger$noop_releaseFactory implements Factory<ExperimentLogger> {
    public NoOpExperimentModule module;

    @Override // dagger.internal.Factory, javax.inject.Provider
    public ExperimentLogger get() {
        return provideNoOpExperimentLogger(this.module);
    }

    public static ExperimentLogger provideNoOpExperimentLogger(NoOpExperimentModule module) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null logger never reaches callers.
        return (ExperimentLogger) Preconditions.checkNotNullFromProvides(module.provideNoOpExperimentLogger());
    }
}
