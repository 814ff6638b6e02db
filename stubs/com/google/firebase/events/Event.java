/* Stand-in for Firebase's Event: the type only. */
package com.google.firebase.events;

public class Event {}
