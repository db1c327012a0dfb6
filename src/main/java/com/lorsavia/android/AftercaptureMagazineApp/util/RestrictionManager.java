package com.lorsavia.android.AftercaptureMagazineApp.util;

/**
 * Counts actions against a set of time-window limits, e.g. at most 2 a day and 4 a week.
 */
public class RestrictionManager {

    private final TimeRestriction[] restrictions;

    /**
     * @param restrictions the limits; their counters are kept in the objects themselves
     */
    public RestrictionManager(TimeRestriction[] restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * @return the limits, in the order given to the constructor
     */
    public TimeRestriction[] getRestrictions() {
        return restrictions;
    }

    /**
     * @return the first limit whose maximum is reached within a window that has not run out, or
     *         null when another action is allowed
     */
    public TimeRestriction getExceededRestriction() {
        long now = System.currentTimeMillis();
        for (TimeRestriction restriction : restrictions) {
            if (restriction.actionsTaken >= restriction.maxActions
                    && restriction.frameStartTime + restriction.durationMillis > now) {
                return restriction;
            }
        }
        return null;
    }

    /**
     * Counts one action in every limit. A limit whose window ran out, or never started, first
     * starts a new window now with no actions.
     */
    public void recordAction() {
        long now = System.currentTimeMillis();
        for (TimeRestriction restriction : restrictions) {
            if (restriction.frameStartTime == 0
                    || restriction.frameStartTime + restriction.durationMillis <= now) {
                restriction.frameStartTime = now;
                restriction.actionsTaken = 0;
            }
            restriction.actionsTaken++;
        }
    }
}
