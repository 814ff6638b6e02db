/* Stand-in for the Mobile Ads SDK's RequestConfiguration and its builder. */
package com.google.android.gms.ads;

public final class RequestConfiguration {
    private RequestConfiguration() {}

    public static final class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
