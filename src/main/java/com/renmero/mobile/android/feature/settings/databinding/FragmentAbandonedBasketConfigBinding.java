package com.renmero.mobile.android.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

    private FragmentAbandonedBasketConfigBinding(ScrollView rootView) {
        this.rootView = rootView;
        automaticallyCalculateLastBasketThresholdRadioButton = find(rootView, R.id.automatically_calculate_last_basket_threshold_radio_button);
        fixedMinutesForLastBasketThresholdRadioButton = find(rootView, R.id.fixed_minutes_for_last_basket_threshold_radio_button);
        abandonedBasketFixedMinutesForLastBasketThresholdEditText = find(rootView, R.id.abandoned_basket_fixed_minutes_for_last_basket_threshold_edit_text);
        abandonedBasketDefaultRadioButton = find(rootView, R.id.abandoned_basket_default_radio_button);
        abandonedBasketTimeOfDayRadioButton = find(rootView, R.id.abandoned_basket_time_of_day_radio_button);
        abandonedBasketTimeOfDayEditText = find(rootView, R.id.abandoned_basket_time_of_day_edit_text);
        abandonedBasketIntervalRadioButton = find(rootView, R.id.abandoned_basket_interval_radio_button);
        abandonedBasketIntervalEditText = find(rootView, R.id.abandoned_basket_interval_edit_text);
        abandonedBasketInfinityRadioButton = find(rootView, R.id.abandoned_basket_infinity_radio_button);
        abandonedBasketDurationRadioButton = find(rootView, R.id.abandoned_basket_duration_radio_button);
        abandonedBasketDurationEditText = find(rootView, R.id.abandoned_basket_duration_edit_text);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentAbandonedBasketConfigBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_abandoned_basket_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAbandonedBasketConfigBinding bind(View rootView) {
        return new FragmentAbandonedBasketConfigBinding((ScrollView) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
