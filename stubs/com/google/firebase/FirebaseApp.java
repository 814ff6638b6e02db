/*
 * Stand-in for Firebase's FirebaseApp: initializeApp registers the default app, and a second call
 * throws IllegalStateException, as the real one does.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private FirebaseApp() {}

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // A repeat call throws in this stub; the real initializeApp(Context) returns the existing
        // default app.
        if (!apps.isEmpty()) throw new IllegalStateException("FirebaseApp [DEFAULT] already exists!");
        FirebaseApp app = new FirebaseApp();
        apps.add(app);
        return app;
    }
}
