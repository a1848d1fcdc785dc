/* Stand-in for com.bumptech.glide.request.transition.Transition of Glide (served only as an AAR). */
package com.bumptech.glide.request.transition;

/**
 * Glide's Transition declares transition(current, adapter); this one has no methods.
 */
public interface Transition<R> {
}
