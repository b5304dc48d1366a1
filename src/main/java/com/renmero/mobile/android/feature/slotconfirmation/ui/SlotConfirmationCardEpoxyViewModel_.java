/*
 * Describes one full-width list row holding the slot confirmation card view. Setters record a
 * title spannable, two flags, a subtitle and a badge text, and bind pushes each onto the view,
 * turning the text holders into strings with the view's context at that point. When rebinding over
 * an earlier model of this class, only the values that differ are pushed. Every setter calls
 * onMutation first, and the bind hooks check that the model did not change after being added to a
 * controller or during binding. equals and hashCode compare content by value but listeners only by
 * whether they are set.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import android.text.Spannable;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Generated file. Do not modify!
 */
public class SlotConfirmationCardEpoxyViewModel_ extends EpoxyModel<SlotConfirmationCardEpoxyView> implements GeneratedModel<SlotConfirmationCardEpoxyView>, SlotConfirmationCardEpoxyViewModelBuilder {

    /**
     * The title, with any spans, starts as null and is compared with its own equals in diffing.
     */
    public Spannable titleWithIcon = null;

    public boolean showAlertBanner = false;

    public boolean showDoubleArrowDownIcon = false;

    /**
     * Holds either a char sequence or a string resource id, starting with a null value. It becomes
     * text only at bind time, through the view's context.
     */
    public StringAttributeData cardSubtitle = new StringAttributeData(null);

    /**
     * Set through setBadgeTextRes with a resource id, which is resolved to text on bind.
     */
    public StringAttributeData badgeText = new StringAttributeData(null);

    public OnModelBoundListener<SlotConfirmationCardEpoxyViewModel_, SlotConfirmationCardEpoxyView> boundListener;

    public OnModelUnboundListener<SlotConfirmationCardEpoxyViewModel_, SlotConfirmationCardEpoxyView> unboundListener;

    public OnModelVisibilityStateChangedListener<SlotConfirmationCardEpoxyViewModel_, SlotConfirmationCardEpoxyView> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<SlotConfirmationCardEpoxyViewModel_, SlotConfirmationCardEpoxyView> visibilityChangedListener;

    @Override
    public SlotConfirmationCardEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SlotConfirmationCardEpoxyViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public SlotConfirmationCardEpoxyViewModel_ setTitleWithIcon(Spannable titleWithIcon) {
        onMutation();
        this.titleWithIcon = titleWithIcon;
        return this;
    }

    @Override
    public SlotConfirmationCardEpoxyViewModel_ setShowAlertBanner(boolean showAlertBanner) {
        onMutation();
        this.showAlertBanner = showAlertBanner;
        return this;
    }

    @Override
    public SlotConfirmationCardEpoxyViewModel_ setCardSubtitle(CharSequence cardSubtitle) {
        onMutation();
        // Changes the value inside the existing holder rather than replacing the holder.
        this.cardSubtitle.setValue(cardSubtitle);
        return this;
    }

    @Override
    public SlotConfirmationCardEpoxyViewModel_ setShowDoubleArrowDownIcon(
            boolean showDoubleArrowDownIcon) {
        onMutation();
        this.showDoubleArrowDownIcon = showDoubleArrowDownIcon;
        return this;
    }

    @Override
    public SlotConfirmationCardEpoxyViewModel_ setBadgeTextRes(int badgeTextRes) {
        onMutation();
        // Stores the resource id in the holder. bind later looks up the matching string with the
        // view's context.
        badgeText.setValue(badgeTextRes);
        return this;
    }

    @Override
    public SlotConfirmationCardEpoxyView buildView(ViewGroup parent) {
        SlotConfirmationCardEpoxyView view = new SlotConfirmationCardEpoxyView(parent.getContext());
        // Matches the parent's width and wraps its content height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(SlotConfirmationCardEpoxyView object) {
        super.bind(object);
        object.setTitleWithIcon(titleWithIcon);
        object.setShowAlertBanner(showAlertBanner);
        // The subtitle is resolved with the view's context here, which is where a stored resource
        // id is looked up.
        object.setCardSubtitle(cardSubtitle.toString(object.getContext()));
        object.setShowDoubleArrowDownIcon(showDoubleArrowDownIcon);
        object.setBadgeText(badgeText.toString(object.getContext()));
    }

    @Override
    public void bind(SlotConfirmationCardEpoxyView object, EpoxyModel<?> previousModel) {
        // Without a previous model of this class there is nothing to diff against, so every
        // property is set.
        if (!(previousModel instanceof SlotConfirmationCardEpoxyViewModel_)) {
            bind(object);
            return;
        }
        SlotConfirmationCardEpoxyViewModel_ that = (SlotConfirmationCardEpoxyViewModel_) previousModel;
        super.bind(object);
        // Null-safe comparison: two nulls skip the setter, while null against a value, or two
        // unequal values, call it.
        if (titleWithIcon != null ? !titleWithIcon.equals(that.titleWithIcon) : that.titleWithIcon != null) {
            object.setTitleWithIcon(titleWithIcon);
        }
        if (showAlertBanner != that.showAlertBanner) {
            object.setShowAlertBanner(showAlertBanner);
        }
        // The holders are compared with StringAttributeData.equals, and only when they differ is
        // the subtitle resolved and set again.
        if (cardSubtitle != null ? !cardSubtitle.equals(that.cardSubtitle) : that.cardSubtitle != null) {
            object.setCardSubtitle(cardSubtitle.toString(object.getContext()));
        }
        if (showDoubleArrowDownIcon != that.showDoubleArrowDownIcon) {
            object.setShowDoubleArrowDownIcon(showDoubleArrowDownIcon);
        }
        // The badge follows the same rule as the subtitle, resolving its resource id only when the
        // holders differ.
        if (badgeText != null ? !badgeText.equals(that.badgeText) : that.badgeText != null) {
            object.setBadgeText(badgeText.toString(object.getContext()));
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SlotConfirmationCardEpoxyView object, int position) {
        // Before binding, checks that the model's state has not changed since it was added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SlotConfirmationCardEpoxyView object, int position) {
        // The listener runs after the view is bound. The check that follows catches any model
        // change made during binding, including one made by the listener.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(SlotConfirmationCardEpoxyView object) {
        super.unbind(object);
        // Unbinding here only notifies the listener, and nothing on the view is reset.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SlotConfirmationCardEpoxyView view) {
        // The listener is told first, and then the base class handles the event.
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, SlotConfirmationCardEpoxyView view) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns totalSpanCount, for example 2 in a 2-span grid, so the card takes a whole row.
        return totalSpanCount;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the normal add, registers the model for the controller's debug validation of later
        // changes.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "SlotConfirmationCardEpoxyViewModel_{"
                + "titleWithIcon_Spannable=" + titleWithIcon
                + ", showAlertBanner_Boolean=" + showAlertBanner
                + ", showDoubleArrowDownIcon_Boolean=" + showDoubleArrowDownIcon
                + ", cardSubtitle_StringAttributeData=" + cardSubtitle
                + ", badgeText_StringAttributeData=" + badgeText
                + "}"
                + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SlotConfirmationCardEpoxyViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SlotConfirmationCardEpoxyViewModel_ that = (SlotConfirmationCardEpoxyViewModel_) o;
        // Listeners count only as set or unset, not by which listener they are.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        // Unlike the listeners, content fields compare by value with null-safe equals.
        if (titleWithIcon != null ? !titleWithIcon.equals(that.titleWithIcon) : that.titleWithIcon != null) {
            return false;
        }
        if (showAlertBanner != that.showAlertBanner) {
            return false;
        }
        if (showDoubleArrowDownIcon != that.showDoubleArrowDownIcon) {
            return false;
        }
        if (cardSubtitle != null ? !cardSubtitle.equals(that.cardSubtitle) : that.cardSubtitle != null) {
            return false;
        }
        if (badgeText != null ? !badgeText.equals(that.badgeText) : that.badgeText != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The terms follow the same fields as equals. A set listener or true flag adds 1, a null
        // object adds 0, and any other object adds its hashCode.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (titleWithIcon != null ? titleWithIcon.hashCode() : 0);
        result = 31 * result + (showAlertBanner ? 1 : 0);
        result = 31 * result + (showDoubleArrowDownIcon ? 1 : 0);
        result = 31 * result + (cardSubtitle != null ? cardSubtitle.hashCode() : 0);
        result = 31 * result + (badgeText != null ? badgeText.hashCode() : 0);
        return result;
    }
}
