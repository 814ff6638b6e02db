/*
 * Checks that f_2's run takes a different step for each int it is built with: 0 fills an
 * OptionalProvider from the provider, 1 adds the provider's value to a LazySet, and 2 hands an
 * event to a handler through the executor paired with it in a map entry.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;

public class f_2Test {
    @Test
    public void runTakesTheStepThatItsKindNames() {
        Provider<String> provider = () -> "value";

        OptionalProvider<String> optional = new OptionalProvider<>();
        assertNull(optional.get());
        new f_2(optional, 0, provider).run();
        assertEquals("value", optional.get());

        LazySet<String> lazySet = new LazySet<>();
        new f_2(lazySet, 1, provider).run();
        assertEquals(Set.of("value"), lazySet.get());

        List<Event> handled = new ArrayList<>();
        EventHandler handler = handled::add;
        Event event = new Event();
        // Runnable::run runs the task at once on this thread, so handled is filled before the
        // assert.
        Executor executor = Runnable::run;
        new f_2(new AbstractMap.SimpleEntry<>(handler, executor), 2, event).run();
        assertEquals(List.of(event), handled);
    }
}
