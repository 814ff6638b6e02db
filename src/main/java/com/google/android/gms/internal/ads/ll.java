/*
 * Declares two no-argument methods, q and zzu, that return nothing.
 */
package com.google.android.gms.internal.ads;

public interface ll {
    void q();

    void zzu();
}
