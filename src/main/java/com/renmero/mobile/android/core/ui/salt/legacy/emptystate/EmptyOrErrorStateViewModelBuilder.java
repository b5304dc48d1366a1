/*
 * Lists the chainable setters a controller uses to configure an empty or error state row;
 * EmptyOrErrorStateViewModel_ implements each of them and returns itself.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface EmptyOrErrorStateViewModelBuilder {
  EmptyOrErrorStateViewModelBuilder setExistingTopMargin(int existingTopMargin);

  EmptyOrErrorStateViewModelBuilder setContentRes(int contentRes);

  EmptyOrErrorStateViewModelBuilder setButtonClickListener(
      @Nullable View.OnClickListener buttonClickListener);

  EmptyOrErrorStateViewModelBuilder setIcon(@Nullable Integer icon);

  EmptyOrErrorStateViewModelBuilder setIdText(@Nullable CharSequence idText);

  EmptyOrErrorStateViewModelBuilder setSpanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Required: the model's addTo throws unless this or setTitleRes was called, and the
   * implementation throws on a null title.
   */
  EmptyOrErrorStateViewModelBuilder setTitle(CharSequence title);

  /**
   * Calling this, even with null, makes bind use applyMargin instead of the view's default margin.
   */
  EmptyOrErrorStateViewModelBuilder setMargin(@Nullable Integer margin);

  EmptyOrErrorStateViewModelBuilder setContent(@Nullable CharSequence content);

  EmptyOrErrorStateViewModelBuilder setTitleRes(@StringRes int titleRes);

  EmptyOrErrorStateViewModelBuilder setButtonText(@Nullable Integer buttonText);
}
