// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

/**
 * Position in the user's list of receipts: the number of receipts already seen, written as text.
 */
public final class Offset {

    /** Before the first receipt. */
    public static final Offset BEGINNING = new Offset(0);

    private final int position;

    private Offset(int position) {
        this.position = position;
    }

    /**
     * @param position number of receipts already seen
     * @return the offset after that many receipts
     */
    static Offset at(int position) {
        return position == 0 ? BEGINNING : new Offset(position);
    }

    /** @return number of receipts already seen */
    int getPosition() {
        return position;
    }

    /**
     * Reads an offset written by toString().
     *
     * @param offset the text, a non-negative number
     * @return the offset
     * @throws IllegalArgumentException when the text is not such a number
     */
    public static Offset fromString(String offset) {
        try {
            int position = Integer.parseInt(offset);
            if (position < 0) {
                throw new IllegalArgumentException("Bad offset: " + offset);
            }
            return at(position);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad offset: " + offset, e);
        }
    }

    /** @return the offset as text, readable by fromString */
    @Override
    public String toString() {
        return Integer.toString(position);
    }
}
