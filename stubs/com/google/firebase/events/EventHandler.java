/* Stand-in for Firebase's EventHandler: handles an event delivered to it. */
package com.google.firebase.events;

public interface EventHandler {
    void handle(Event event);
}
