/*
 * Wraps the inflated dynamic form screen so callers reach its views through fields instead of
 * lookups. inflate or bind hands the root to the private constructor, which resolves the screen's
 * content and its loading include at once. Each nested class then resolves its own children under
 * its own root, so a view is found only inside the part it belongs to. Every lookup goes through
 * ViewCompat.requireViewById, so a missing id ends construction with an exception rather than
 * leaving a null field.
 */
package com.renmero.mobile.android.feature.contactdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.contactdetails.R;

/**
 * The view binding of layout activity_dynamic_form (the dynamic form screen). Its fields keep the names the first
 * commit's callers use: {@code b} is the content (its form {@code b}, error view {@code c} and loading view {@code d}),
 * the form's {@code b} the link button, {@code c} the link text, {@code d} the fields' container and {@code e} the
 * submit button.
 */
public final class ActivityDynamicFormBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Content b;
    public final LoadingInclude contactDetailsIncludeLoadingLayout;

    /**
     * Content is resolved before the loading include, and both ids must appear under this root. A
     * view of another class than the field's fails on the assignment with a ClassCastException.
     */
    private ActivityDynamicFormBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.b = new Content(ViewCompat.requireViewById(rootView, R.id.dynamic_form_content));
        this.contactDetailsIncludeLoadingLayout = new LoadingInclude(ViewCompat.requireViewById(rootView, R.id.contact_details_include_loading_layout));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not applied
     * against any container, and nothing is attached.
     */
    public static ActivityDynamicFormBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_dynamic_form, null, false));
    }

    public static ActivityDynamicFormBinding bind(View rootView) {
        // The layout's root must be a LinearLayout; any other view fails this cast with a
        // ClassCastException.
        return new ActivityDynamicFormBinding((LinearLayout) rootView);
    }

    public static final class Content {
        public final FrameLayout root;
        public final Form b;
        public final EmptyOrErrorStateView c;
        public final FrameLayout d;

        Content(FrameLayout root) {
            this.root = root;
            this.b = new Form(ViewCompat.requireViewById(root, R.id.dynamic_form_scroll));
            this.c = ViewCompat.requireViewById(root, R.id.dynamic_form_error);
            this.d = ViewCompat.requireViewById(root, R.id.contact_details_include_loading_layout);
        }
    }

    public static final class Form {
        public final ScrollView root;
        public final Button b;
        public final TextView c;
        public final LinearLayout d;
        public final Button e;

        Form(ScrollView root) {
            this.root = root;
            this.b = ViewCompat.requireViewById(root, R.id.dynamic_form_link_button);
            this.c = ViewCompat.requireViewById(root, R.id.dynamic_form_link_text);
            this.d = ViewCompat.requireViewById(root, R.id.dynamic_form_fields);
            this.e = ViewCompat.requireViewById(root, R.id.dynamic_form_submit_button);
        }
    }

    public static final class LoadingInclude {
        public final FrameLayout root;
        public final LoadingLayout loadingLayout;

        LoadingInclude(FrameLayout root) {
            this.root = root;
            // The loading include's root must contain loading_layout, which in turn must contain
            // the label text.
            this.loadingLayout = new LoadingLayout(ViewCompat.requireViewById(root, R.id.loading_layout));
        }
    }

    public static final class LoadingLayout {
        public final LinearLayout root;
        public final TextView loadingLabelText;

        LoadingLayout(LinearLayout root) {
            this.root = root;
            this.loadingLabelText = ViewCompat.requireViewById(root, R.id.loading_label_text);
        }
    }
}
