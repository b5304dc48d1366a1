/*
 * Supplies a GetExperimentUseCase by asking the NoOpExperimentModule held in module. get() and the
 * static method share one path, and the static form lets callers pass a module directly.
 */
package com.renmero.mobile.android.di;

import com.renmero.mobile.android.lib.experiment.domain.usecase.GetExperimentUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class NoOpExperimentModule_ProvideGetExperimentUseCase$noop_releaseFactory implements Factory<GetExperimentUseCase> {
    /**
     * Must be assigned before get() is called, otherwise the call fails with a
     * NullPointerException.
     */
    public NoOpExperimentModule module;

    @Override // dagger.internal.Factory, javax.inject.Provider
    public GetExperimentUseCase get() {
        return provideGetExperimentUseCase(this.module);
    }

    public static GetExperimentUseCase provideGetExperimentUseCase(NoOpExperimentModule module) {
        return (GetExperimentUseCase) Preconditions.checkNotNullFromProvides(module.provideGetExperimentUseCase());
    }
}
