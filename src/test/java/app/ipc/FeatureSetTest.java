/*
 * Checks that FeatureSet.allFeatures holds exactly one entry, the very clientTelemetry object
 * rather than an equal copy, named CLIENT_TELEMETRY.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class FeatureSetTest {
    @Test
    public void allFeaturesHoldsTheVeryClientTelemetryFeature() {
        assertEquals(1, FeatureSet.allFeatures.length);
        assertSame(FeatureSet.clientTelemetry, FeatureSet.allFeatures[0]);
        assertEquals("CLIENT_TELEMETRY", FeatureSet.clientTelemetry.name);
    }
}
