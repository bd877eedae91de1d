/*
 * Shows each progress value from the observed LiveData as text in the fragment's progress label,
 * formatted through a string resource.
 */
package app.currentmod.ui;

import androidx.lifecycle.Observer;

import com.meltario.neightyfive.currentmod.CurrentModFragment;

import ru.ieronio.lucky.block.R;

public final class ProgressObserver implements Observer<Integer> {

    public final Object owner;

    public ProgressObserver(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Integer progress) {
        // The owner must be a CurrentModFragment; anything else throws ClassCastException on the
        // first update.
        CurrentModFragment fragment = (CurrentModFragment) owner;
        fragment.getBinding().progressText
                .setText(fragment.getResources().getString(R.string.current_mod_progress, String.valueOf(progress)));
    }
}
