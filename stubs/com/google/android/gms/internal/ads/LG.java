/*
 * Stand-in for a Mobile Ads SDK internal input buffer: flags b, data e, time g.
 */
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public class LG {
    public int b;
    public ByteBuffer e;
    public long g;

    /** The SDK's buffer replacement mode; this stand-in always grows a heap buffer. */
    public LG(int replacementMode) {}

    public final boolean a(int flag) {
        return (b & flag) == flag;
    }

    public void d() {
        b = 0;
        if (e != null) e.clear();
    }

    /** Makes room for length more bytes, growing e and keeping what it holds. */
    public final void e(int length) {
        int needed = (e == null ? 0 : e.position()) + length;
        if (e != null && e.capacity() >= needed) return;
        ByteBuffer grown = ByteBuffer.allocate(needed);
        if (e != null) {
            e.flip();
            grown.put(e);
        }
        e = grown;
    }
}
