package com.renmero.mobile.android.feature.menucampaigns.ui;

import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink;
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MenuCampaignsFragment_MembersInjector implements MembersInjector<MenuCampaignsFragment> {
    public static void injectLaunchDeepLink(MenuCampaignsFragment instance,
            LaunchDeepLink launchDeepLink) {
        instance.deeplinkLauncher = launchDeepLink;
    }

    public static void injectWindowSizeProvider(MenuCampaignsFragment instance,
            WindowSizeProvider windowSizeProvider) {
        instance.windowSizeProvider = windowSizeProvider;
    }
}
