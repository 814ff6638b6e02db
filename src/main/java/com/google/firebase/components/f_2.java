/*
 * Captures one of three deferred calls together with its two arguments, so the call can be handed
 * to anything that runs a Runnable.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class f_2 implements Runnable {
    public final int q;
    public final Object s;
    public final Object r;

    public f_2(Object target, int kind, Object argument) {
        this.q = kind;
        this.s = target;
        this.r = argument;
    }

    @Override
    public final void run() {
        // Kind 0 calls ComponentRuntime.b with an OptionalProvider and a Provider, and kind 1
        // calls ComponentRuntime.d with a LazySet and a Provider. Any other kind calls EventBus.a
        // with a map entry and an Event. Stored objects of the wrong type fail with
        // ClassCastException.
        switch (this.q) {
            case 0:
                ComponentRuntime.b((OptionalProvider) this.s, (Provider) this.r);
                return;
            case 1:
                ComponentRuntime.d((LazySet) this.s, (Provider) this.r);
                return;
            default:
                EventBus.a((Map.Entry) this.s, (Event) this.r);
                return;
        }
    }
}
