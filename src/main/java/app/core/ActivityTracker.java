/*
 * Forwards Android activity lifecycle events from the application to ActivityListener subclasses.
 * The tracker gets the application from any context, and on API 14 or later it builds a
 * CallbackRegistry. Register wraps a listener in an ActivityLifecycleCallbacks that passes five
 * events on, registers the wrapper with the application and keeps it, so unregisterAll can later
 * remove each kept wrapper. Below API 14 there is no registry, so register returns false and
 * unregisterAll does nothing.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class ActivityTracker {
    private final Application application;
    /**
     * Stays null below API 14. Both public methods test it before touching the registry.
     */
    private CallbackRegistry callbackRegistry;

    static final class CallbackRegistry {
        /**
         * Holds every wrapper registered so far. The application removes a callback only when
         * given the same instance, so each one must be kept here.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
        private final Application application;

        CallbackRegistry(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        final void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callback : this.callbacks) {
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        final boolean register(final ActivityListener listener) {
            // With no application, nothing is registered and the caller gets false.
            if (this.application == null) {
                return false;
            }
            Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityResumed(Activity activity) {
                    listener.onResumed(activity);
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                    listener.onStarted(activity);
                }

                @Override
                public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    listener.onCreated(activity);
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                    listener.onPaused(activity);
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                    listener.onStopped(activity);
                }

                // Save-state and destroyed events have no ActivityListener hook and are dropped.
                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                }
            };
            // The wrapper is stored only after the application accepts it, so unregisterAll
            // removes only registered wrappers.
            this.application.registerActivityLifecycleCallbacks(callback);
            this.callbacks.add(callback);
            return true;
        }
    }

    /**
     * Every hook is empty, so a subclass overrides only the events it needs.
     */
    public abstract static class ActivityListener {
        public void onCreated(Activity activity) {
        }

        public void onStarted(Activity activity) {
        }

        public void onResumed(Activity activity) {
        }

        public void onPaused(Activity activity) {
        }

        public void onStopped(Activity activity) {
        }
    }

    public ActivityTracker(Context context) {
        // The application context must be an Application, or this cast throws ClassCastException.
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.callbackRegistry = new CallbackRegistry(this.application);
        }
    }

    public final void unregisterAll() {
        if (this.callbackRegistry != null) {
            this.callbackRegistry.unregisterAll();
        }
    }

    public final boolean register(ActivityListener listener) {
        // The short-circuit keeps API 14 calls out of reach on older platforms: with a null
        // registry the result is false at once.
        return this.callbackRegistry != null && this.callbackRegistry.register(listener);
    }
}
