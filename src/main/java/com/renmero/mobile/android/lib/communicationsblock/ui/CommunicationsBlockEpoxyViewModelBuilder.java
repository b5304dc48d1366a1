/*
 * Declares the chainable setter API for the communications block Epoxy model; each method returns
 * the builder so calls can be chained, and CommunicationsBlockEpoxyViewModel_ implements it by
 * storing each value until bind.
 */
package com.renmero.mobile.android.lib.communicationsblock.ui;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage;
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock;
import com.renmero.mobile.android.core.common.ui.widget.SafeAreaImageView;

@EpoxyBuildScope
public interface CommunicationsBlockEpoxyViewModelBuilder {
  /**
   * In the model this forwards to id(CharSequence), the same path as setting the id directly.
   */
  CommunicationsBlockEpoxyViewModelBuilder withId(CharSequence id);

  CommunicationsBlockEpoxyViewModelBuilder clickListener(View.OnClickListener clickListener);

  /**
   * The only required value: the model rejects null at once and throws at addTo if it was never
   * set.
   */
  CommunicationsBlockEpoxyViewModelBuilder contentDescription(CharSequence contentDescription);

  CommunicationsBlockEpoxyViewModelBuilder ctaColor(int ctaColor);

  CommunicationsBlockEpoxyViewModelBuilder image(BannerImage image);

  CommunicationsBlockEpoxyViewModelBuilder backgroundColor(int backgroundColor);

  CommunicationsBlockEpoxyViewModelBuilder textContent(CommunicationsBlock.Text textContent);

  CommunicationsBlockEpoxyViewModelBuilder textColor(int textColor);

  CommunicationsBlockEpoxyViewModelBuilder alignment(SafeAreaImageView.ImageAlignment alignment);
}
