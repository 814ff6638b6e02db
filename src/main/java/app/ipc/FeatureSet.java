/*
 * Holds the CLIENT_TELEMETRY Feature and an allFeatures array containing it, set at class load.
 */
package app.ipc;

import app.feature.Feature;

public abstract class FeatureSet {
    public static final Feature clientTelemetry;
    public static final Feature[] allFeatures;

    static {
        clientTelemetry = new Feature("CLIENT_TELEMETRY");
        allFeatures = new Feature[] {clientTelemetry};
    }
}
