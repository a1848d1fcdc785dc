package com.normezo.watch.companion.di.component;

/**
 * What a UserComponent injects: the application while a user is signed in.
 */
public interface UserApplication {
}
