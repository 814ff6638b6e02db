/*
 * Checks that Il's zzb returns the Hl field picked by the int it was built with: 0 gives s, 1 the
 * Hl itself, 2 gives r, and 2 with r unset throws NullPointerException.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.ads.internal.client.zzbl;

import org.junit.Test;

public class IlTest {
    @Test
    public void zzbGivesTheValueThatItsKindNames() {
        Hl holder = new Hl();
        zzbl client = new zzbl();
        fm value = new fm();
        holder.s = client;
        holder.r = value;

        assertSame(client, new Il(holder, 0).zzb());
        assertSame(holder, new Il(holder, 1).zzb());
        assertSame(value, new Il(holder, 2).zzb());
    }

    @Test
    public void aMissingValueIsRefused() {
        assertThrows(NullPointerException.class, () -> new Il(new Hl(), 2).zzb());
    }
}
