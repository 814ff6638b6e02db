/* Stand-in for Firebase's LazySet: the values of the providers added to it. */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LazySet<T> implements Provider<Set<T>> {
    private final Set<Provider<T>> providers = ConcurrentHashMap.newKeySet();

    void add(Provider<T> provider) {
        providers.add(provider);
    }

    @Override
    public Set<T> get() {
        Set<T> values = new HashSet<>();
        for (Provider<T> provider : providers) values.add(provider.get());
        return values;
    }
}
