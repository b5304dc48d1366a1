/*
 * Chainable builder through which a controller gives the spacer row's Epoxy model its id.
 */
package com.renmero.mobile.android.lib.settings.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface SettingsSpacerViewModelBuilder {
    SettingsSpacerViewModelBuilder withId(CharSequence id);
}
