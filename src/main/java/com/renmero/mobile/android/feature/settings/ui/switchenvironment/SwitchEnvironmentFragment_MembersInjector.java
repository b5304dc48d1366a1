package com.renmero.mobile.android.feature.settings.ui.switchenvironment;

import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Writes the navigator field directly, so that field must not be private. Nothing here checks for
 * null.
 */
@DaggerGenerated
@QualifierMetadata
public final class SwitchEnvironmentFragment_MembersInjector implements MembersInjector<SwitchEnvironmentFragment> {
    public static void injectOldShoppingNavigator(SwitchEnvironmentFragment switchEnvironmentFragment, OldShoppingNavigator oldShoppingNavigator) {
        switchEnvironmentFragment.navigator = oldShoppingNavigator;
    }
}
