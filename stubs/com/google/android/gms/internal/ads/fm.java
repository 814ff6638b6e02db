/* Stand-in for a Mobile Ads SDK internal type: the type only. */
package com.google.android.gms.internal.ads;

public class fm {}
