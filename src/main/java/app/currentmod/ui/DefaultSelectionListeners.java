package app.currentmod.ui;

import com.google.android.material.textfield.TextInputLayout;

import n1.q_2;

/**
 * Shared stateless listener instances; each constant is a separate object with the same empty
 * behaviour.
 */
public final class DefaultSelectionListeners implements TextInputLayout.f_2 , q_2.b_2 {
    public static final DefaultSelectionListeners instanceA = new DefaultSelectionListeners();
    public static final DefaultSelectionListeners instanceB = new DefaultSelectionListeners();
    public static final DefaultSelectionListeners instanceC = new DefaultSelectionListeners();
    public static final DefaultSelectionListeners instanceD = new DefaultSelectionListeners();
}
