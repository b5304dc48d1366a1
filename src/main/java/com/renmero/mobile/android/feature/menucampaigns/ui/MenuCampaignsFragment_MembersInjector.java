/*
 * Injects the two field dependencies of MenuCampaignsFragment, a window size provider and a
 * deep-link launcher, by assigning them directly to its fields. injectMembers resolves each
 * provider on every call, so the values come from whatever those providers return at that moment.
 * The static helpers let other injectors set a single field without building this class.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui;

import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink;
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MenuCampaignsFragment_MembersInjector implements MembersInjector<MenuCampaignsFragment> {
    private final Provider<WindowSizeProvider> windowSizeProvider;

    private final Provider<LaunchDeepLink> deeplinkLauncherProvider;

    public MenuCampaignsFragment_MembersInjector(Provider<WindowSizeProvider> windowSizeProvider,
            Provider<LaunchDeepLink> deeplinkLauncherProvider) {
        this.windowSizeProvider = windowSizeProvider;
        this.deeplinkLauncherProvider = deeplinkLauncherProvider;
    }

    public static MembersInjector<MenuCampaignsFragment> create(Provider<WindowSizeProvider> windowSizeProvider,
            Provider<LaunchDeepLink> deeplinkLauncherProvider) {
        return new MenuCampaignsFragment_MembersInjector(windowSizeProvider, deeplinkLauncherProvider);
    }

    @Override
    public void injectMembers(MenuCampaignsFragment instance) {
        // The window size provider is assigned before the deep-link launcher. The direct
        // assignments require both fields to be visible from this package.
        injectWindowSizeProvider(instance, windowSizeProvider.get());
        injectDeeplinkLauncher(instance, deeplinkLauncherProvider.get());
    }

    public static void injectDeeplinkLauncher(MenuCampaignsFragment instance,
            LaunchDeepLink launchDeepLink) {
        instance.deeplinkLauncher = launchDeepLink;
    }

    public static void injectWindowSizeProvider(MenuCampaignsFragment instance,
            WindowSizeProvider windowSizeProvider) {
        instance.windowSizeProvider = windowSizeProvider;
    }
}
