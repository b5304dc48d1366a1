/*
 * A view binding for the loading_state_view layout, holding its root frame and its progress bar.
 * inflate builds the layout and hands it to bind, which looks up the progress bar and fails when
 * it is absent.
 */
package com.renmero.mobile.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.R;

public final class LoadingStateViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progress;

    private LoadingStateViewBinding(FrameLayout rootView, ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoadingStateViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root gets layout params from parent, and added only when
        // attachToParent asks; a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.loading_state_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingStateViewBinding bind(View rootView) {
        ProgressBar progress = rootView.findViewById(R.id.progress);
        // A missing view throws instead of producing a binding with a null field.
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: progress");
        }
        // The cast requires the layout root to be a FrameLayout; any other root throws
        // ClassCastException.
        return new LoadingStateViewBinding((FrameLayout) rootView, progress);
    }
}
