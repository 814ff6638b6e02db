package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public final class II extends LG {
    public long j;
    public int k;
    public int l;

    public II(int i) {
        super(i);
    }

    @Override
    public final void d() {
        super.d();
        this.k = 0;
    }

    public final int i() {
        return this.k;
    }

    /**
     * Once at least one input is held, lg is refused when k has reached l or the combined data
     * would pass 3072000 bytes.
     */
    public final boolean j(LG lg) {
        mu.U(!lg.a(1073741824));
        mu.U(!lg.a(268435456));
        mu.U(!lg.a(4));
        if (k()) {
            if (this.k >= this.l) {
                return false;
            }
            ByteBuffer byteBuffer = lg.e;
            if (!(byteBuffer == null || this.e == null || this.e.position() + byteBuffer.remaining() <= 3072000)) {
                return false;
            }
        }
        int i = this.k;
        this.k = i + 1;
        // Only the first input sets g, and b when it has flag 1; j always tracks the latest g.
        if (i == 0) {
            this.g = lg.g;
            if (lg.a(1)) {
                this.b = 1;
            }
        }
        ByteBuffer byteBuffer2 = lg.e;
        if (byteBuffer2 != null) {
            e(byteBuffer2.remaining());
            this.e.put(byteBuffer2);
        }
        this.j = lg.g;
        return true;
    }

    public final boolean k() {
        return this.k > 0;
    }
}
