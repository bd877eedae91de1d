/*
 * Click handler that, on any tap, passes control to the hosting activity's back handling through
 * the fragment given at construction.
 */
package app.currentmod.ui;

import android.view.View;

import com.meltario.neightyfive.currentmod.CurrentModFragment;

public final class BackClickListener implements View.OnClickListener {

    public final CurrentModFragment fragment;

    public BackClickListener(CurrentModFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivity().onBackPressed();
    }
}
