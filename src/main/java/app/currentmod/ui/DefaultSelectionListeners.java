/*
 * Holds four shared instances of a listener class that has no fields or methods of its own, so
 * callers can reuse them instead of allocating new ones.
 */
package app.currentmod.ui;

import n1.q_2;

public final class DefaultSelectionListeners implements q_2.b_2 {
    public static final DefaultSelectionListeners instanceA = new DefaultSelectionListeners();
    public static final DefaultSelectionListeners instanceB = new DefaultSelectionListeners();
    public static final DefaultSelectionListeners instanceC = new DefaultSelectionListeners();
    public static final DefaultSelectionListeners instanceD = new DefaultSelectionListeners();
}
