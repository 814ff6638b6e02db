/* Stand-in for a Mobile Ads SDK internal null check. */
package com.google.android.gms.internal.ads;

public final class Gv {
    private Gv() {}

    public static void H(Object reference) {
        if (reference == null) throw new NullPointerException();
    }
}
