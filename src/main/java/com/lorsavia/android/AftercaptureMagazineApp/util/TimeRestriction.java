/*
 * Fixed-window limit holding a window length, a maximum action count and a message, along with a
 * mutable window start and action count. Only those two mutable fields are written and read by the
 * Externalizable methods. The window length, limit and message come only from the constructor.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class TimeRestriction implements Externalizable {
    int durationMillis;

    public long frameStartTime;

    public int actionsTaken;

    int maxActions;

    String message;

    public TimeRestriction(int seconds, int maxActions, String message) {
        // The seconds are converted to milliseconds in int arithmetic. 604,800 seconds gives
        // 604,800,000, which is within the int range.
        this.durationMillis = seconds * 1000;
        this.maxActions = maxActions;
        this.message = message;
    }

    public int getRemainingSeconds() {
        long elapsedTime = System.currentTimeMillis() - frameStartTime;
        // With a one-day window and one hour elapsed, this gives (86,400,000 - 3,600,000) / 1000 =
        // 82,800. The result turns negative once the window has passed.
        return (int) ((durationMillis - elapsedTime) / 1000);
    }

    public int getActionsTaken() {
        return actionsTaken;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeLong(frameStartTime);
        output.writeInt(actionsTaken);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        frameStartTime = input.readLong();
        actionsTaken = input.readInt();
    }
}
