/*
 * Builder for the salt divider's Epoxy model: an id, margins and an orientation. Each setter
 * returns the builder so calls can chain, and margins simply forwards to setMargins.
 */
package com.renmero.mobile.android.core.ui.salt.divider;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.renmero.mobile.android.core.common.ui.Margins;

@EpoxyBuildScope
public interface SaltDividerViewModelBuilder {
  SaltDividerViewModelBuilder id(CharSequence key);

  SaltDividerViewModelBuilder withId(CharSequence key);

  SaltDividerViewModelBuilder setMargins(Margins margins);

  SaltDividerViewModelBuilder setOrientation(DividerOrientation orientation);

  default SaltDividerViewModelBuilder margins(Margins margins) {
    return setMargins(margins);
  }
}
