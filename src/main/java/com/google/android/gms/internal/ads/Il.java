/*
 * Returns one of three values drawn from an Hl holder, chosen by a kind fixed at construction.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzbl;

public final class Il implements zG {
    public final int a;
    public final Hl b;

    public Il(Hl holder, int kind) {
        this.a = kind;
        this.b = holder;
    }

    @Override
    public final Object zzb() {
        // Kind 0 returns the holder's s as zzbl, and kind 1 returns the holder itself. Any other
        // kind returns r as fm, after first passing it to Gv.H.
        switch (this.a) {
            case 0:
                return (zzbl) this.b.s;
            case 1:
                return this.b;
            default:
                fm r = (fm) this.b.r;
                Gv.H(r);
                return r;
        }
    }
}
