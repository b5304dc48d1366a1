/*
 * Gives typed access to the recipe search suggestions layout: a LinearLayout root holding a
 * toolbar, a search text field, a clear button and a Compose host. inflate builds the layout
 * without a parent and hands it to bind. bind looks up each child by id and either returns a
 * binding holding all four views or throws, naming the first id it could not find.
 */
package com.renmero.mobile.android.feature.recipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.recipes.R;

public final class ActivityRecipeSearchSuggestionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * These fields are non-null once bind returns, because bind throws rather than build a binding
     * with a missing view.
     */
    public final Toolbar toolbar;
    public final EditText etSearchField;
    public final ImageButton clearTextButton;
    public final ComposeView composeView;

    private ActivityRecipeSearchSuggestionsBinding(LinearLayout rootView, Toolbar toolbar, EditText etSearchField,
            ImageButton clearTextButton, ComposeView composeView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.etSearchField = etSearchField;
        this.clearTextButton = clearTextButton;
        this.composeView = composeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view is inflated with no parent and is not attached, so the caller must add getRoot() to
     * its window or container.
     */
    public static ActivityRecipeSearchSuggestionsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_recipe_search_suggestions, null, false));
    }

    public static ActivityRecipeSearchSuggestionsBinding bind(View rootView) {
        // id always holds the view currently being looked up. When a lookup returns null, the
        // exception below names that view and the later lookups are skipped.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.et_search_field;
            EditText etSearchField = ViewBindings.findChildViewById(rootView, id);
            if (etSearchField != null) {
                id = R.id.clear_text_button;
                ImageButton clearTextButton = ViewBindings.findChildViewById(rootView, id);
                if (clearTextButton != null) {
                    id = R.id.compose_view;
                    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
                    if (composeView != null) {
                        // The cast assumes the layout's root is a LinearLayout; any other root
                        // type throws ClassCastException here.
                        return new ActivityRecipeSearchSuggestionsBinding((LinearLayout) rootView, toolbar, etSearchField,
                                clearTextButton, composeView);
                    }
                }
            }
        }
        // Reached only when a lookup failed. For example, with no clear_text_button view, id still
        // holds R.id.clear_text_button and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
