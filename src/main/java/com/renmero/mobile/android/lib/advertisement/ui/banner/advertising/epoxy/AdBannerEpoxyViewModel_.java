/*
 * Epoxy model for a full-width ad banner row. Setters store values, and the two required ones also
 * mark a bit in changedFields; addTo refuses the model unless both were set. bind copies the
 * stored values onto an AdBannerEpoxyView that buildView creates in code. equals and hashCode
 * compare data values with equals but listeners and callbacks only by whether they are null. Every
 * setter calls onMutation first, and the pre- and post-bind hooks check that the model did not
 * change after it was added.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.ui.MarginValues;
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

public class AdBannerEpoxyViewModel_ extends EpoxyModel<AdBannerEpoxyView> implements GeneratedModel<AdBannerEpoxyView>, AdBannerEpoxyViewModelBuilder {
    public CharSequence bannerContentDescription;
    public BannerImageData bannerData;
    /**
     * Optional values start as null, and bind passes null straight to the view when they were
     * never set.
     */
    public Function0 loadedCallback = null;
    public MarginValues margins = null;
    public OnModelBoundListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public View.OnClickListener clickListener = null;
    public Integer maxBannerHeight = null;
    /**
     * Bit 0 marks bannerData as set and bit 1 marks bannerContentDescription; addTo reads both
     * bits to require those setters.
     */
    public final BitSet changedFields = new BitSet(6);

    @Override // com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModelBuilder
    public AdBannerEpoxyViewModel_ setClickListener(View.OnClickListener onClickListener) {
        // onMutation runs before the write so Epoxy can flag changes made after the model was
        // added to a controller.
        onMutation();
        this.clickListener = onClickListener;
        return this;
    }

    @Override // com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModelBuilder
    public AdBannerEpoxyViewModel_ setBannerContentDescription(CharSequence charSequence) {
        // Null is rejected with IllegalArgumentException before any state changes, so the required
        // bit stays clear.
        if (charSequence != null) {
            this.changedFields.set(1);
            onMutation();
            this.bannerContentDescription = charSequence;
            return this;
        }
        throw new IllegalArgumentException("bannerContentDescription cannot be null");
    }

    @Override // com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModelBuilder
    public AdBannerEpoxyViewModel_ setBannerData(BannerImageData bannerImageData) {
        if (bannerImageData != null) {
            // Marks the required value as set; calling the setter twice just overwrites the value.
            this.changedFields.set(0);
            onMutation();
            this.bannerData = bannerImageData;
            return this;
        }
        throw new IllegalArgumentException("bannerData cannot be null");
    }

    @Override // com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModelBuilder
    public AdBannerEpoxyViewModel_ setLoadedCallback(Function0 callback) {
        onMutation();
        this.loadedCallback = callback;
        return this;
    }

    @Override // com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModelBuilder
    public AdBannerEpoxyViewModel_ setMargins(MarginValues margins) {
        onMutation();
        this.margins = margins;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(AdBannerEpoxyView view) {
        super.bind(view);
        view.setBannerContentDescription(this.bannerContentDescription);
        view.setMargins(this.margins);
        view.setBannerClickListener(this.clickListener);
        view.setBannerData(this.bannerData);
        view.setMaxBannerHeight(this.maxBannerHeight);
        view.setBannerClickCallback(this.loadedCallback);
    }

    // Only pushes the properties that differ from the previously bound model
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(AdBannerEpoxyView view, EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another class has none of these fields to compare, so this falls
        // back to the full bind.
        if (!(previouslyBoundModel instanceof AdBannerEpoxyViewModel_)) {
            bind(view);
            return;
        }
        AdBannerEpoxyViewModel_ adBannerEpoxyViewModel_ = (AdBannerEpoxyViewModel_) previouslyBoundModel;
        super.bind(view);
        CharSequence charSequence = this.bannerContentDescription;
        if (charSequence == null ? adBannerEpoxyViewModel_.bannerContentDescription != null : !charSequence.equals(adBannerEpoxyViewModel_.bannerContentDescription)) {
            view.setBannerContentDescription(this.bannerContentDescription);
        }
        MarginValues marginValues = this.margins;
        if (marginValues == null ? adBannerEpoxyViewModel_.margins != null : !marginValues.equals(adBannerEpoxyViewModel_.margins)) {
            view.setMargins(this.margins);
        }
        View.OnClickListener onClickListener = this.clickListener;
        // The listener is compared only by null-ness, matching equals. Only a change between null
        // and non-null reaches the view; a different non-null listener is not re-applied here.
        if ((onClickListener == null) != (adBannerEpoxyViewModel_.clickListener == null)) {
            view.setBannerClickListener(onClickListener);
        }
        BannerImageData bannerImageData = this.bannerData;
        if (bannerImageData == null ? adBannerEpoxyViewModel_.bannerData != null : !bannerImageData.equals(adBannerEpoxyViewModel_.bannerData)) {
            view.setBannerData(this.bannerData);
        }
        Integer height = this.maxBannerHeight;
        if (height == null ? adBannerEpoxyViewModel_.maxBannerHeight != null : !height.equals(adBannerEpoxyViewModel_.maxBannerHeight)) {
            view.setMaxBannerHeight(this.maxBannerHeight);
        }
        Function0 callback = this.loadedCallback;
        // Same null-ness rule as the click listener.
        if ((callback == null) != (adBannerEpoxyViewModel_.loadedCallback == null)) {
            view.setBannerClickCallback(callback);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public AdBannerEpoxyViewModel_ id(CharSequence charSequence) {
        // Lets EpoxyModel store the id, then returns this as the concrete type so chained setters
        // keep working.
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public AdBannerEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public AdBannerEpoxyView buildView(ViewGroup viewGroup) {
        // The view is built in code rather than inflated, filling the parent's width and wrapping
        // its content height; this is why getDefaultLayout throws.
        AdBannerEpoxyView adBannerEpoxyView = new AdBannerEpoxyView(viewGroup.getContext());
        adBannerEpoxyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return adBannerEpoxyView;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(AdBannerEpoxyView view) {
        // The unbound listener still sees the view with its click listener attached. The listener
        // is cleared afterwards so a recycled view cannot fire this model's click.
        super.unbind(view);
        OnModelUnboundListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelUnboundListener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, view);
        }
        view.setBannerClickListener(null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, AdBannerEpoxyView view) {
        // The registered listener is told before the superclass handles the visibility state.
        OnModelVisibilityStateChangedListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelVisibilityStateChangedListener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int heightVisible, int widthVisible, AdBannerEpoxyView view) {
        OnModelVisibilityChangedListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelVisibilityChangedListener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdBannerEpoxyViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdBannerEpoxyViewModel_ adBannerEpoxyViewModel_ = (AdBannerEpoxyViewModel_) o;
        // Listener fields count only by whether each is set. Two models with different non-null
        // listeners therefore still compare equal, and Epoxy treats them as unchanged.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (adBannerEpoxyViewModel_.onModelBoundListener_epoxyGeneratedModel == null) || (this.onModelUnboundListener_epoxyGeneratedModel == null) != (adBannerEpoxyViewModel_.onModelUnboundListener_epoxyGeneratedModel == null) || (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (adBannerEpoxyViewModel_.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) || (this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (adBannerEpoxyViewModel_.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        BannerImageData bannerImageData = this.bannerData;
        if (bannerImageData == null ? adBannerEpoxyViewModel_.bannerData != null : !bannerImageData.equals(adBannerEpoxyViewModel_.bannerData)) {
            return false;
        }
        CharSequence charSequence = this.bannerContentDescription;
        if (charSequence == null ? adBannerEpoxyViewModel_.bannerContentDescription != null : !charSequence.equals(adBannerEpoxyViewModel_.bannerContentDescription)) {
            return false;
        }
        MarginValues marginValues = this.margins;
        if (marginValues == null ? adBannerEpoxyViewModel_.margins != null : !marginValues.equals(adBannerEpoxyViewModel_.margins)) {
            return false;
        }
        Integer height = this.maxBannerHeight;
        if (height == null ? adBannerEpoxyViewModel_.maxBannerHeight != null : !height.equals(adBannerEpoxyViewModel_.maxBannerHeight)) {
            return false;
        }
        if ((this.loadedCallback == null) != (adBannerEpoxyViewModel_.loadedCallback == null)) {
            return false;
        }
        return (this.clickListener == null) == (adBannerEpoxyViewModel_.clickListener == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        // Mirrors equals: each listener or callback adds 1 or 0, values add their hashCode, and a
        // multiply-by-31 chain combines them, so equal models hash alike. For example, if
        // super.hashCode() is h and every field is null, the result is h times 31 to the tenth
        // power, wrapping on int overflow.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31;
        BannerImageData bannerImageData = this.bannerData;
        int hashCode2 = (hashCode + (bannerImageData != null ? bannerImageData.hashCode() : 0)) * 31;
        CharSequence charSequence = this.bannerContentDescription;
        int hashCode3 = (hashCode2 + (charSequence != null ? charSequence.hashCode() : 0)) * 31;
        MarginValues marginValues = this.margins;
        int hashCode4 = (hashCode3 + (marginValues != null ? marginValues.hashCode() : 0)) * 31;
        Integer height = this.maxBannerHeight;
        return ((((hashCode4 + (height != null ? height.hashCode() : 0)) * 31) + (this.loadedCallback != null ? 1 : 0)) * 31) + (this.clickListener == null ? 0 : 1);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        // Prints the data values and the click listener; the loaded callback and the model
        // listeners are not included.
        return "AdBannerEpoxyViewModel_{bannerData_BannerImageData=" + this.bannerData + ", bannerContentDescription_CharSequence=" + ((Object) this.bannerContentDescription) + ", margins_MarginValues=" + this.margins + ", maxBannerHeight_Integer=" + this.maxBannerHeight + ", bannerClickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // Views come from buildView, so this throws if Epoxy ever asks for a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(AdBannerEpoxyView view, int position) {
        OnModelBoundListener<AdBannerEpoxyViewModel_, AdBannerEpoxyView> onModelBoundListener = this.onModelBoundListener_epoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, AdBannerEpoxyView view, int position) {
        // Catches changes made between addTo and binding, using the state Epoxy captured when the
        // model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModelBuilder
    public AdBannerEpoxyViewModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        // Stores the callback on the base model; when set, Epoxy's span lookup uses it ahead of
        // getSpanSize.
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        // Overridden because the base view type comes from the layout, and getDefaultLayout throws
        // here.
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        // The model is registered with the controller before validation, so a missing required
        // setter throws IllegalStateException after super.addTo has already run.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.changedFields.get(1)) {
            throw new IllegalStateException("A value is required for setBannerContentDescription");
        }
        if (!this.changedFields.get(0)) {
            throw new IllegalStateException("A value is required for setBannerData");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Each banner spans every column of the grid, for example 2 of 2, unless a span size
        // override is set.
        return totalSpanCount;
    }
}
