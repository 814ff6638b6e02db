/* Stand-in for Firebase's Provider: gives a value on demand. */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
