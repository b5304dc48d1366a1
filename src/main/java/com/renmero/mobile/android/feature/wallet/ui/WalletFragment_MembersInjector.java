package com.renmero.mobile.android.feature.wallet.ui;

import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * This writes the field directly, so errorStatePresentationMapper must not be private. The value
 * is stored as passed.
 */
@DaggerGenerated
@QualifierMetadata
public final class WalletFragment_MembersInjector implements MembersInjector<WalletFragment> {
    public static void injectErrorStatePresentationMapper(WalletFragment instance, ErrorStatePresentationMapper errorStatePresentationMapper) {
        instance.errorStatePresentationMapper = errorStatePresentationMapper;
    }
}
