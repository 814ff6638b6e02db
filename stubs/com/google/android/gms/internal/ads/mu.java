/* Stand-in for a Mobile Ads SDK internal precondition check. */
package com.google.android.gms.internal.ads;

public final class mu {
    private mu() {}

    public static void U(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
