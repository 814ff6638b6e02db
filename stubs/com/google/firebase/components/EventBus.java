/* Stand-in for Firebase's EventBus: delivers an event to the handler that is the entry's key. */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

final class EventBus {
    private EventBus() {}

    static void a(Map.Entry<EventHandler, ?> entry, Event event) {
        entry.getKey().handle(event);
    }
}
