/*
 * A view binding whose root is a single ComposeView, held in a public field and returned by
 * getRoot.
 */
package com.renmero.mobile.android.feature.order.databinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class FragmentComposeEmptyBinding implements ViewBinding {
    public ComposeView rootView;

    @Override
    public ComposeView getRoot() {
        return rootView;
    }
}
