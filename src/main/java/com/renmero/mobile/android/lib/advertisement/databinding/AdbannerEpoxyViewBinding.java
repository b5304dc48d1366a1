/*
 * Binds the three child views of the adbanner_epoxy_view layout, whose root is a FrameLayout, to
 * typed fields. inflate creates the layout and passes it to bind. bind looks up each child by id
 * and throws on the first one that is missing.
 */
package com.renmero.mobile.android.lib.advertisement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmero.mobile.android.lib.advertisement.R;

public final class AdbannerEpoxyViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView bannerImage;
    public final LottieAnimationView bannerLoading;
    public final FrameLayout bannerProductsContent;

    private AdbannerEpoxyViewBinding(FrameLayout rootView, ImageView bannerImage, LottieAnimationView bannerLoading, FrameLayout bannerProductsContent) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.bannerLoading = bannerLoading;
        this.bannerProductsContent = bannerProductsContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdbannerEpoxyViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply only layout params. The root is
        // added afterwards when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.adbanner_epoxy_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdbannerEpoxyViewBinding bind(View rootView) {
        // The id variable always holds the id being looked up, so the exception thrown after the
        // nested checks names the first missing view.
        int id = R.id.bannerImage;
        ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
        if (bannerImage != null) {
            id = R.id.bannerLoading;
            LottieAnimationView bannerLoading = ViewBindings.findChildViewById(rootView, id);
            if (bannerLoading != null) {
                id = R.id.bannerProductsContent;
                FrameLayout bannerProductsContent = ViewBindings.findChildViewById(rootView, id);
                if (bannerProductsContent != null) {
                    // The cast assumes the layout's root is a FrameLayout; any other root type
                    // throws ClassCastException here.
                    return new AdbannerEpoxyViewBinding((FrameLayout) rootView, bannerImage, bannerLoading, bannerProductsContent);
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name
        // from getResourceName, in package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
