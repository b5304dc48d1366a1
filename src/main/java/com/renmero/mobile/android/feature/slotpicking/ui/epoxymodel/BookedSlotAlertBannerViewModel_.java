/*
 * Describes one full-width banner row in an Epoxy list. The model builds a
 * BookedSlotAlertBannerView in code, keeps the banner text as StringAttributeData and copies it
 * into the view on bind. Setters call onMutation and return this, so calls can be chained. addTo
 * attaches the model to a controller and records its hashCode, which handlePreBind and
 * handlePostBind compare against. The four optional listeners run around bind, unbind and
 * visibility events, and equals and hashCode count them only by whether they are set.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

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

public class BookedSlotAlertBannerViewModel_ extends EpoxyModel<BookedSlotAlertBannerView> implements GeneratedModel<BookedSlotAlertBannerView>, BookedSlotAlertBannerViewModelBuilder {
    /**
     * Starts with a null default value. The setter updates this same StringAttributeData object
     * instead of replacing it, so equals and bind always compare two instances.
     */
    public StringAttributeData bookedSlotInfoText = new StringAttributeData((CharSequence) null);
    /**
     * The listener fields are public and optional, and each one is checked for null before it is
     * called.
     */
    public OnModelBoundListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> boundListener;
    public OnModelUnboundListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> unboundListener;
    public OnModelVisibilityStateChangedListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Runs after super.addTo, so the model is already attached when Epoxy records the hashCode
        // that the later validateStateHasNotChangedSinceAdded calls compare against.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public int getDefaultLayout() {
        // buildView creates the view in code, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        // A value of 0 means there is no layout-based view type; Epoxy then assigns a view type
        // for each model class.
        return 0;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // The first argument is the total span count, so returning it makes the banner fill the
        // row. In a 3-column grid, for example, it returns 3.
        return i;
    }

    @Override
    public BookedSlotAlertBannerView buildView(ViewGroup viewGroup) {
        BookedSlotAlertBannerView bookedSlotAlertBannerView = new BookedSlotAlertBannerView(viewGroup.getContext());
        // Width matches the parent and height wraps the content.
        bookedSlotAlertBannerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bookedSlotAlertBannerView;
    }

    @Override
    public void handlePostBind(BookedSlotAlertBannerView bookedSlotAlertBannerView, int i) {
        // The bound listener sees the view only after bind has finished. The check after it throws
        // if bind or the listener changed any state that feeds hashCode.
        OnModelBoundListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, bookedSlotAlertBannerView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, BookedSlotAlertBannerView bookedSlotAlertBannerView, int i) {
        // The current hashCode must still equal the one recorded in addTo, so any setter call made
        // after adding fails here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void bind(BookedSlotAlertBannerView bookedSlotAlertBannerView) {
        super.bind(bookedSlotAlertBannerView);
        // toString(context) resolves the stored value against the view's Context to get the text
        // shown.
        bookedSlotAlertBannerView.setBookedSlotInfoText(this.bookedSlotInfoText.toString(bookedSlotAlertBannerView.getContext()));
    }

    @Override
    public void bind(BookedSlotAlertBannerView bookedSlotAlertBannerView, EpoxyModel<?> epoxyModel) {
        // With no previous model of the same type there is nothing to diff against, so the full
        // bind runs.
        if (!(epoxyModel instanceof BookedSlotAlertBannerViewModel_)) {
            bind(bookedSlotAlertBannerView);
            return;
        }
        BookedSlotAlertBannerViewModel_ bookedSlotAlertBannerViewModel_ = (BookedSlotAlertBannerViewModel_) epoxyModel;
        // super.bind still runs on this path; only the text setter is skipped when the old and new
        // text are equal.
        super.bind(bookedSlotAlertBannerView);
        StringAttributeData stringAttributeData = this.bookedSlotInfoText;
        StringAttributeData stringAttributeData2 = bookedSlotAlertBannerViewModel_.bookedSlotInfoText;
        // Only rebind the text when it differs from the previously bound model
        if (stringAttributeData != null ? !stringAttributeData.equals(stringAttributeData2) : stringAttributeData2 != null) {
            bookedSlotAlertBannerView.setBookedSlotInfoText(this.bookedSlotInfoText.toString(bookedSlotAlertBannerView.getContext()));
        }
    }

    @Override
    public void unbind(BookedSlotAlertBannerView bookedSlotAlertBannerView) {
        // Base unbind runs first, and then the unbound listener receives this model and the view
        // being released.
        super.unbind(bookedSlotAlertBannerView);
        OnModelUnboundListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, bookedSlotAlertBannerView);
        }
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, BookedSlotAlertBannerView bookedSlotAlertBannerView) {
        // The listener runs before the base class, and onVisibilityStateChanged below uses the
        // same order.
        OnModelVisibilityChangedListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, bookedSlotAlertBannerView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, bookedSlotAlertBannerView);
    }

    @Override
    public void onVisibilityStateChanged(int i, BookedSlotAlertBannerView bookedSlotAlertBannerView) {
        OnModelVisibilityStateChangedListener<BookedSlotAlertBannerViewModel_, BookedSlotAlertBannerView> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, bookedSlotAlertBannerView, i);
        }
        super.onVisibilityStateChanged(i, bookedSlotAlertBannerView);
    }

    @Override
    public BookedSlotAlertBannerViewModel_ bookedSlotInfoText(CharSequence bookedSlotInfoText) {
        // onMutation comes before the write so that Epoxy can flag a change made after the model
        // was added to a controller.
        onMutation();
        this.bookedSlotInfoText.setValue(bookedSlotInfoText);
        return this;
    }

    @Override
    public BookedSlotAlertBannerViewModelBuilder withId(CharSequence charSequence) {
        // Delegates to the covariant id override, so the builder chain keeps working on this
        // model.
        return id(charSequence);
    }

    @Override
    public BookedSlotAlertBannerViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public BookedSlotAlertBannerViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Epoxy's diffing uses equals to decide whether a row must rebind, so the bound text takes
        // part here.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BookedSlotAlertBannerViewModel_)) {
            return false;
        }
        // super.equals compares the base model state, such as the id, before this class's own
        // fields.
        if (!super.equals(obj)) {
            return false;
        }
        BookedSlotAlertBannerViewModel_ bookedSlotAlertBannerViewModel_ = (BookedSlotAlertBannerViewModel_) obj;
        // Listeners are compared only by presence, so two models holding different non-null bound
        // listeners still count as equal.
        if ((this.boundListener == null) != (bookedSlotAlertBannerViewModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (bookedSlotAlertBannerViewModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (bookedSlotAlertBannerViewModel_.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (bookedSlotAlertBannerViewModel_.visibilityChangedListener == null)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.bookedSlotInfoText;
        StringAttributeData stringAttributeData2 = bookedSlotAlertBannerViewModel_.bookedSlotInfoText;
        if (stringAttributeData != null) {
            if (!stringAttributeData.equals(stringAttributeData2)) {
                return false;
            }
        } else if (stringAttributeData2 != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals using the multiplier 31. With no listeners set, the result is
        // super.hashCode()*31^5 plus the text's hash, and it wraps on int overflow.
        return (((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.bookedSlotInfoText != null ? this.bookedSlotInfoText.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints only the text attribute, followed by the base model's own toString output.
        return "BookedSlotAlertBannerViewModel_{bookedSlotInfoText_StringAttributeData=" + this.bookedSlotInfoText + "}" + super.toString();
    }
}
