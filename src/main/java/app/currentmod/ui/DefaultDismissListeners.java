/*
 * Holds two shared instances of a listener class with no fields or methods of its own, ready for
 * reuse.
 */
package app.currentmod.ui;

import n1.q_2;

public final class DefaultDismissListeners implements q_2.a_2 {

    public static final DefaultDismissListeners instanceA = new DefaultDismissListeners();
    public static final DefaultDismissListeners instanceB = new DefaultDismissListeners();
}
