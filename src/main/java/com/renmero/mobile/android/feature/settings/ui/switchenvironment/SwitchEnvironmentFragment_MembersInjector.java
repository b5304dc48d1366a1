/*
 * Assigns SwitchEnvironmentFragment's navigator field. injectMembers asks the provider for a value
 * on each call, while the static injectNavigator lets generated code set the field directly with a
 * navigator it already holds.
 */
package com.renmero.mobile.android.feature.settings.ui.switchenvironment;

import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SwitchEnvironmentFragment_MembersInjector implements MembersInjector<SwitchEnvironmentFragment> {
    private final Provider<OldShoppingNavigator> navigatorProvider;

    public SwitchEnvironmentFragment_MembersInjector(Provider<OldShoppingNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(SwitchEnvironmentFragment instance) {
        // The provider is queried here, not in the constructor, so each injection gets whatever
        // the provider yields at that moment.
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator(SwitchEnvironmentFragment switchEnvironmentFragment, OldShoppingNavigator oldShoppingNavigator) {
        switchEnvironmentFragment.navigator = oldShoppingNavigator;
    }
}
