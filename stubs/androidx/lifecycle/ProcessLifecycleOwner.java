/*
 * Stand-in for AndroidX's ProcessLifecycleOwner (served only in an AAR whose start needs AndroidX's
 * startup provider). It hooks into the running application on first use and tells its observers
 * onStart when the app's first activity starts and onStop when its last activity stops.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;

    private final Application application;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private int startedActivities;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Only stores the observer; AndroidX brings a new observer up to the current state at
            // once, so one added while started gets no onStart here.
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return startedActivities > 0 ? State.STARTED : State.CREATED;
        }
    };

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) dispatch();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // onStop goes out as soon as the count reaches zero, whereas AndroidX holds it
                // back for a short delay first.
                if (--startedActivities == 0) dispatch();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** The owner of the running application, which is the process. */
    public static synchronized LifecycleOwner get() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new ProcessLifecycleOwner(current);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Tells the observers of the change that the started count has just made. */
    private void dispatch() {
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (!(observer instanceof DefaultLifecycleObserver)) continue;
            if (startedActivities > 0) {
                ((DefaultLifecycleObserver) observer).onStart(this);
            } else {
                ((DefaultLifecycleObserver) observer).onStop(this);
            }
        }
    }
}
