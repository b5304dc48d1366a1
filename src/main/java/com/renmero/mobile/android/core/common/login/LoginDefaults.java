package com.renmero.mobile.android.core.common.login;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public abstract class LoginDefaults {
    // Calls Login.start, replacing every argument whose bit is set in the mask with its default value.
    public static Object start$default(Login login, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 callback, Continuation continuation, int defaultsMask, Object superMarker) {
        // Any non-null superMarker throws before login is touched.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
        }
        // Defaults are false for each flag and null for the callback. For example, mask 5 (bits 1
        // and 4) passes false for firstFlag and thirdFlag and keeps secondFlag and callback as
        // given.
        return login.start((defaultsMask & 1) != 0 ? false : firstFlag, (defaultsMask & 2) != 0 ? false : secondFlag, (defaultsMask & 4) != 0 ? false : thirdFlag, (defaultsMask & 8) != 0 ? null : callback, continuation);
    }
}
