/* Stand-in for a Mobile Ads SDK internal client type: the type only. */
package com.google.android.gms.ads.internal.client;

public class zzbl {}
