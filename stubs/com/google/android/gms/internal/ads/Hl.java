/* Stand-in for a Mobile Ads SDK internal holder of two values, s and r. */
package com.google.android.gms.internal.ads;

public class Hl {
    public Object s;
    public Object r;
}
