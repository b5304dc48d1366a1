/*
 * Gives typed access to the views of the abandoned-basket reminder dialog, so the dialog code can
 * read and set its radio buttons and text fields without looking them up itself. inflate builds
 * the layout and hands the root to bind, which wraps it. The private constructor then resolves
 * every child by id at once, so a layout that lacks one of them fails when the binding is made,
 * not on first use. The fields come in radio button and edit text pairs for three settings: the
 * last-basket threshold, the reminder time and the reminder duration.
 */
package com.renmero.mobile.android.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.renmero.mobile.android.feature.settings.R;

/** The view binding of layout fragment_abandoned_basket_config (the abandoned-basket reminder settings dialog). */
public final class FragmentAbandonedBasketConfigBinding implements ViewBinding {
    private final ScrollView rootView;
    public final RadioButton automaticallyCalculateLastBasketThresholdRadioButton;
    public final RadioButton fixedMinutesForLastBasketThresholdRadioButton;
    public final EditText abandonedBasketFixedMinutesForLastBasketThresholdEditText;
    public final RadioButton abandonedBasketDefaultRadioButton;
    public final RadioButton abandonedBasketTimeOfDayRadioButton;
    public final EditText abandonedBasketTimeOfDayEditText;
    public final RadioButton abandonedBasketIntervalRadioButton;
    public final EditText abandonedBasketIntervalEditText;
    public final RadioButton abandonedBasketInfinityRadioButton;
    public final RadioButton abandonedBasketDurationRadioButton;
    public final EditText abandonedBasketDurationEditText;

    /**
     * ViewCompat.requireViewById throws IllegalArgumentException when the root has no view with
     * the id, so each field is non-null once the constructor returns.
     */
    private FragmentAbandonedBasketConfigBinding(ScrollView rootView) {
        this.rootView = rootView;
        automaticallyCalculateLastBasketThresholdRadioButton = ViewCompat.requireViewById(rootView, R.id.automatically_calculate_last_basket_threshold_radio_button);
        fixedMinutesForLastBasketThresholdRadioButton = ViewCompat.requireViewById(rootView, R.id.fixed_minutes_for_last_basket_threshold_radio_button);
        abandonedBasketFixedMinutesForLastBasketThresholdEditText = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_fixed_minutes_for_last_basket_threshold_edit_text);
        abandonedBasketDefaultRadioButton = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_default_radio_button);
        abandonedBasketTimeOfDayRadioButton = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_time_of_day_radio_button);
        abandonedBasketTimeOfDayEditText = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_time_of_day_edit_text);
        abandonedBasketIntervalRadioButton = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_interval_radio_button);
        abandonedBasketIntervalEditText = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_interval_edit_text);
        abandonedBasketInfinityRadioButton = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_infinity_radio_button);
        abandonedBasketDurationRadioButton = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_duration_radio_button);
        abandonedBasketDurationEditText = ViewCompat.requireViewById(rootView, R.id.abandoned_basket_duration_edit_text);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with the parent only so that layout params can be built from it.
     * Attaching is left to the addView below, so parent must be non-null whenever attachToParent
     * is true.
     */
    public static FragmentAbandonedBasketConfigBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_abandoned_basket_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be the layout's ScrollView. Any other view fails the cast with a
     * ClassCastException before any child is looked up.
     */
    public static FragmentAbandonedBasketConfigBinding bind(View rootView) {
        return new FragmentAbandonedBasketConfigBinding((ScrollView) rootView);
    }
}
