/*
 * Declares two abstract queries, a mix-sport flag and an int sport state, that a subclass must
 * answer.
 */
package com.normezo.watch.sensor;

public abstract class HmSensorHubManagerInternal {

    public abstract boolean isInMixSport();
    public abstract int getCurrentSportState();

}
