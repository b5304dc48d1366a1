/*
 * Describes one full-width row of an Epoxy list that shows a seller title on a
 * SellerLabelEpoxyView built in code, not inflated from a layout. The title is held in a
 * StringAttributeData that setTitle changes, after onMutation has run. bind writes the resolved
 * text to the view, and the overload that receives the previous model skips the write when the
 * title is unchanged. Optional bound, unbound and visibility listeners are called from the
 * matching callbacks. equals and hashCode depend on the title and on which listeners are set, not
 * on the listeners themselves.
 */
package com.renmero.mobile.android.feature.basket.ui.view.epoxy;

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

public class SellerLabelEpoxyViewModel_ extends EpoxyModel<SellerLabelEpoxyView> implements GeneratedModel<SellerLabelEpoxyView>, SellerLabelEpoxyViewModelBuilder {
   /**
    * Called by handlePostBind after each bind, with this model, the view and its adapter position.
    */
   public OnModelBoundListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> onModelBoundListener_epoxyGeneratedModel;

   /**
    * Called by unbind after the base class has finished unbinding the view.
    */
   public OnModelUnboundListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> onModelUnboundListener_epoxyGeneratedModel;

   /**
    * Both visibility listeners are called before the base class handles the same event.
    */
   public OnModelVisibilityStateChangedListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

   public OnModelVisibilityChangedListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> onModelVisibilityChangedListener_epoxyGeneratedModel;

   /**
    * Starts with a null default; bind resolves the stored value to text with the view's Context.
    */
   public StringAttributeData titleAttributeData = new StringAttributeData(null);

  public SellerLabelEpoxyViewModel_() {
    super();
  }

  @Override
  public SellerLabelEpoxyView buildView(ViewGroup parent) {
    // Width fills the parent and height wraps the label; because the view is built here,
    // getDefaultLayout has no layout to return.
    SellerLabelEpoxyView view = new SellerLabelEpoxyView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(SellerLabelEpoxyView view) {
    super.bind(view);

    view.setTitleText(titleAttributeData.toString(view.getContext()));
  }

  @Override
  public void bind(SellerLabelEpoxyView view, EpoxyModel previousModel) {
    // A previous model of another type has nothing to compare against, so it falls back to a full
    // bind.
    if (!(previousModel instanceof SellerLabelEpoxyViewModel_)) {
      bind(view);
      return;
    }
    SellerLabelEpoxyViewModel_ that = (SellerLabelEpoxyViewModel_) previousModel;
    super.bind(view);

    // Only the title is compared. A previous "Seller A" and a new "Seller A" skip setTitleText,
    // while a new "Seller B" updates the view.
    if (titleAttributeData != null ? !titleAttributeData.equals(that.titleAttributeData) : that.titleAttributeData != null) {
      view.setTitleText(titleAttributeData.toString(view.getContext()));
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the label take a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public void handlePostBind(SellerLabelEpoxyView object, int position) {
    OnModelBoundListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the listener, so a listener that changes this model during bind is reported along
    // with the position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, SellerLabelEpoxyView object, int position) {
    // Fails when the model was changed after being added to the controller but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SellerLabelEpoxyViewModelBuilder title(CharSequence title) {
    return id(title);
  }

  @Override
  public SellerLabelEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SellerLabelEpoxyViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SellerLabelEpoxyView object) {
    OnModelVisibilityChangedListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SellerLabelEpoxyView object) {
    OnModelVisibilityStateChangedListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource exists; the view comes only from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SellerLabelEpoxyViewModel_ setTitle(CharSequence title) {
    // onMutation runs before the value changes, so a change made after the model was added to a
    // controller is caught.
    onMutation();
    titleAttributeData.setValue(title);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SellerLabelEpoxyViewModel_)) return false;
    if (!super.equals(o)) return false;
    SellerLabelEpoxyViewModel_ that = (SellerLabelEpoxyViewModel_) o;
    // Listeners are compared only by being set or not, so two models with different non-null
    // listeners can still be equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (titleAttributeData != null ? !titleAttributeData.equals(that.titleAttributeData) : that.titleAttributeData != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching the set-or-not test in equals so equal models hash
    // alike.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (titleAttributeData != null ? titleAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the base class registers the model, it is recorded for the checks that
    // validateStateHasNotChangedSinceAdded runs at bind time.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(SellerLabelEpoxyView object) {
    super.unbind(object);
    // The unbound listener sees the view only after the base class has unbound it.
    OnModelUnboundListener<SellerLabelEpoxyViewModel_, SellerLabelEpoxyView> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public String toString() {
    return "SellerLabelEpoxyViewModel_{"
        + "title_StringAttributeData=" + titleAttributeData
        + "}"
        + super.toString();
  }
}
