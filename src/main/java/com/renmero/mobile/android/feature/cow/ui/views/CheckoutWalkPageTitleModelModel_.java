/*
 * Epoxy model that builds a CheckoutWalkPageTitleModel view in code and fills it with a page title
 * and an alert banner. Both values sit in StringAttributeData holders, so each can come from
 * literal text or a string resource. The holders turn into text with the view's context only at
 * bind time. Binding against a previous model of this class updates only the texts whose holders
 * differ. Neither value is required, so addTo does no field check, and a value that was never set
 * binds as the holders' null default.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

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

public class CheckoutWalkPageTitleModelModel_ extends EpoxyModel<CheckoutWalkPageTitleModel> implements GeneratedModel<CheckoutWalkPageTitleModel>, CheckoutWalkPageTitleModelModelBuilder {
  public OnModelBoundListener<CheckoutWalkPageTitleModelModel_, CheckoutWalkPageTitleModel> onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<CheckoutWalkPageTitleModelModel_, CheckoutWalkPageTitleModel> onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<CheckoutWalkPageTitleModelModel_, CheckoutWalkPageTitleModel> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<CheckoutWalkPageTitleModelModel_, CheckoutWalkPageTitleModel> onVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Starts with a null default until setPageTitle stores a value.
   */
  public StringAttributeData pageTitle = new StringAttributeData(null);
  /**
   * setAlertBanner and setAlertBannerRes both write into this single holder.
   */
  public StringAttributeData alertBanner = new StringAttributeData(null);

  @Override
  public void bind(CheckoutWalkPageTitleModel object) {
    super.bind(object);
    // toString(context) turns a stored value, whether text or resource id, into the text that is
    // displayed.
    object.setPageTitle(pageTitle.toString(object.getContext()));
    object.setAlertBanner(alertBanner.toString(object.getContext()));
  }

  @Override
  public void bind(CheckoutWalkPageTitleModel object, EpoxyModel previousModel) {
    // A previous model of another class cannot be compared, so both texts are bound fresh.
    if (!(previousModel instanceof CheckoutWalkPageTitleModelModel_)) {
      bind(object);
      return;
    }
    CheckoutWalkPageTitleModelModel_ that = (CheckoutWalkPageTitleModelModel_) previousModel;
    super.bind(object);
    // Compares the holders, not the resolved text, so an unchanged resource id skips the update.
    if (pageTitle != null ? !pageTitle.equals(that.pageTitle) : that.pageTitle != null) {
      object.setPageTitle(pageTitle.toString(object.getContext()));
    }
    if (alertBanner != null ? !alertBanner.equals(that.alertBanner) : that.alertBanner != null) {
      // Done separately from the title, so a change to only the banner leaves the title untouched.
      object.setAlertBanner(alertBanner.toString(object.getContext()));
    }
  }

  @Override
  public CheckoutWalkPageTitleModel buildView(ViewGroup parent) {
    CheckoutWalkPageTitleModel view = new CheckoutWalkPageTitleModel(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public CheckoutWalkPageTitleModelModel_ setPageTitle(CharSequence pageTitle) {
    // onMutation comes before each change so that the base class can check the model may still be
    // changed.
    onMutation();
    this.pageTitle.setValue(pageTitle);
    return this;
  }

  @Override
  public CheckoutWalkPageTitleModelModel_ setAlertBanner(CharSequence alertBanner) {
    onMutation();
    this.alertBanner.setValue(alertBanner);
    return this;
  }

  @Override
  public CheckoutWalkPageTitleModelModel_ setAlertBannerRes(int alertBannerRes) {
    onMutation();
    // Only the resource id is stored here. bind resolves it through the view's context.
    this.alertBanner.setValue(alertBannerRes);
    return this;
  }

  @Override
  public void handlePostBind(CheckoutWalkPageTitleModel object, int position) {
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Fails if the bound listener or the bind changed this model after it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CheckoutWalkPageTitleModelModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutWalkPageTitleModelModelBuilder setId(CharSequence key) {
    // Delegates to id(CharSequence), so both ways of setting the id give the same result.
    return id(key);
  }

  @Override
  public CheckoutWalkPageTitleModelModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CheckoutWalkPageTitleModel object,
      final int position) {
    // Fails if the model was changed between being added to the controller and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CheckoutWalkPageTitleModel object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CheckoutWalkPageTitleModel object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(CheckoutWalkPageTitleModel object) {
    super.unbind(object);
    // Unlike the carousel model, this model does not reset the view on unbind.
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public String toString() {
    return "CheckoutWalkPageTitleModelModel_{"
        + "pageTitle_StringAttributeData=" + pageTitle
        + ", alertBanner_StringAttributeData=" + alertBanner
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is created in buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No attribute is required, so adding needs no extra check.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CheckoutWalkPageTitleModelModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CheckoutWalkPageTitleModelModel_ that = (CheckoutWalkPageTitleModelModel_) o;
    // Listeners are compared only by presence, so models with different listener instances can
    // still be equal.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (pageTitle != null ? !pageTitle.equals(that.pageTitle) : that.pageTitle != null) {
      return false;
    }
    if (alertBanner != null ? !alertBanner.equals(that.alertBanner) : that.alertBanner != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Holder hashes sit beside the listener presence flags, matching the fields that equals
    // compares.
    result = 31 * result + (pageTitle != null ? pageTitle.hashCode() : 0);
    result = 31 * result + (alertBanner != null ? alertBanner.hashCode() : 0);
    return result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The title row spans the full width of a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
