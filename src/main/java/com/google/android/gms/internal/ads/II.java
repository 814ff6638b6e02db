/*
 * Merges several LG inputs into this object, counting accepted inputs in k up to the limit l and
 * appending each input's buffer e to this object's own e.
 */
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public final class II extends LG {
    /**
     * j holds g from the most recently accepted input.
     */
    public long j;
    public int k;
    public int l;

    public II(int replacementMode) {
        super(replacementMode);
    }

    @Override
    public final void d() {
        // Resetting the count makes the next call to j treat its input as the first one.
        super.d();
        this.k = 0;
    }

    public final int i() {
        return this.k;
    }

    /**
     * Once at least one input is held, input is refused when k has reached l or the combined data
     * would pass 3072000 bytes.
     */
    public final boolean j(LG input) {
        mu.U(!input.a(1073741824));
        mu.U(!input.a(268435456));
        mu.U(!input.a(4));
        if (k()) {
            if (this.k >= this.l) {
                return false;
            }
            ByteBuffer byteBuffer = input.e;
            if (!(byteBuffer == null || this.e == null || this.e.position() + byteBuffer.remaining() <= 3072000)) {
                return false;
            }
        }
        // Only the first accepted input copies g, and sets b to 1 when its flag 1 is set; later
        // inputs only update j.
        if (this.k++ == 0) {
            this.g = input.g;
            if (input.a(1)) {
                this.b = 1;
            }
        }
        ByteBuffer byteBuffer2 = input.e;
        if (byteBuffer2 != null) {
            e(byteBuffer2.remaining());
            this.e.put(byteBuffer2);
        }
        this.j = input.g;
        return true;
    }

    public final boolean k() {
        return this.k > 0;
    }
}
