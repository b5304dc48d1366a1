/*
 * Declares the chainable setters for the Salt button Epoxy model; each returns the builder so
 * calls can follow one another, and SaltButtonViewModel_ implements every one of them.
 */
package com.renmero.mobile.android.core.ui.salt.button;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.renmero.mobile.android.core.common.ui.Margins;
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType;

@EpoxyBuildScope
public interface SaltButtonViewModelBuilder {
    /**
     * In SaltButtonViewModel_ this sets attribute bit 6, and bind then calls setWidth instead of
     * resetWidth.
     */
    SaltButtonViewModelBuilder setWidth(int width);

    SaltButtonViewModelBuilder setText(CharSequence text);

    /**
     * In SaltButtonViewModel_ this value goes to id(CharSequence), not to setText.
     */
    SaltButtonViewModelBuilder setStringId(CharSequence text);

    SaltButtonViewModelBuilder setSpanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    SaltButtonViewModelBuilder setButtonType(SaltButtonType buttonType);

    /**
     * Takes an int; the model sets bit 4 and passes it to setIcon on bind.
     */
    SaltButtonViewModelBuilder setLeadingIcon(int leadingIcon);

    SaltButtonViewModelBuilder setOnClickListener(View.OnClickListener onClickListener);

    SaltButtonViewModelBuilder setMargins(Margins margins);
}
