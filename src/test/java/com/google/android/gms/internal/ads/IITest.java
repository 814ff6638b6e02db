/*
 * Tests II through its fields and its methods j, i, a, k and d. The input helper sets g, b and e
 * of a new LG from its time, flags and data arguments, and held copies the bytes written into II's
 * e so far.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class IITest {
    private static LG input(long time, int flags, byte[] data) {
        LG input = new LG(0);
        input.g = time;
        input.b = flags;
        input.e = ByteBuffer.wrap(data);
        return input;
    }

    private static byte[] held(II batch) {
        // Only bytes before e's position are copied; this works only while e is backed by an
        // array.
        return Arrays.copyOf(batch.e.array(), batch.e.position());
    }

    @Test
    public void appendsInputsAndEmptiesOnD() {
        II batch = new II(0);
        // l is set before any j; with l = 1 a second j is refused, so l caps how many inputs j
        // accepts.
        batch.l = 3;
        assertTrue(batch.j(input(100L, 1, new byte[] {1, 2})));
        assertTrue(batch.j(input(200L, 0, new byte[] {3})));

        assertEquals(2, batch.i());
        assertArrayEquals(new byte[] {1, 2, 3}, held(batch));
        // g is expected to keep the first input's time and the field j the last one's, 200.
        assertEquals(100L, batch.g);
        // a(1) is true because the first input had flag 1; the second's 0 does not change it.
        assertTrue(batch.a(1));
        assertEquals(200L, batch.j);

        // d is expected to clear the count, the bytes and the first input's flag at once.
        batch.d();
        assertEquals(0, batch.i());
        assertFalse(batch.k());
        assertEquals(0, batch.e.position());
        assertFalse(batch.a(1));
    }

    @Test
    public void refusesPastTheSampleAndByteLimitsAndForbiddenFlags() {
        II samples = new II(0);
        samples.l = 1;
        assertTrue(samples.j(input(1L, 0, new byte[] {1})));
        assertFalse(samples.j(input(2L, 0, new byte[] {2})));
        assertEquals(1, samples.i());

        II bytes = new II(0);
        bytes.l = 10;
        // 3,071,999 bytes plus 1 makes 3,072,000, which j still accepts; one byte more is refused
        // though l = 10 would allow more inputs.
        assertTrue(bytes.j(input(1L, 0, new byte[3_071_999])));
        assertTrue(bytes.j(input(2L, 0, new byte[1])));
        assertFalse(bytes.j(input(3L, 0, new byte[1])));
        assertEquals(2, bytes.i());

        // Each of these flag values must make j throw rather than return false.
        for (int flag : new int[] {4, 268435456, 1073741824}) {
            assertThrows(IllegalArgumentException.class, () -> new II(0).j(input(1L, flag, new byte[1])));
        }
    }

    @Test
    public void timeAndFlagComeFromTheFirstInputOnly() {
        II batch = new II(0);
        batch.l = 2;
        batch.j(input(100L, 0, new byte[] {1}));
        batch.j(input(200L, 1, new byte[] {2}));
        assertEquals(100L, batch.g);
        assertFalse(batch.a(1));
        assertEquals(200L, batch.j);
    }
}
