/*
 * Gives typed access to the server test dialog's address text, progress bar, result text and close
 * button. inflate creates the layout without a parent and passes it to bind. bind checks the four
 * views in order and reuses one id variable, so when the chain stops, id still holds the view that
 * was missing.
 */
package com.renmero.mobile.android.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.settings.R;

/** The view binding of layout server_test_dialog_fragment (the server test dialog). */
public final class ServerTestDialogFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView urlText;
    public final ProgressBar progress;
    public final TextView result;
    public final Button closeButton;

    private ServerTestDialogFragmentBinding(LinearLayout rootView, TextView urlText, ProgressBar progress, TextView result,
            Button closeButton) {
        this.rootView = rootView;
        this.urlText = urlText;
        this.progress = progress;
        this.result = result;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so placing the
     * root is left to whoever receives it.
     */
    public static ServerTestDialogFragmentBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.server_test_dialog_fragment, null, false));
    }

    public static ServerTestDialogFragmentBinding bind(View rootView) {
        int id = R.id.url_text;
        TextView urlText = ViewBindings.findChildViewById(rootView, id);
        if (urlText != null) {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.result;
                TextView result = ViewBindings.findChildViewById(rootView, id);
                if (result != null) {
                    id = R.id.close_button;
                    Button closeButton = ViewBindings.findChildViewById(rootView, id);
                    if (closeButton != null) {
                        return new ServerTestDialogFragmentBinding((LinearLayout) rootView, urlText, progress, result, closeButton);
                    }
                }
            }
        }
        // id holds the lookup that returned null. For example, if progress is found but result is
        // not, the message names R.id.result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
