/*
 * Callback for the file dialog's single choice. It takes the index of the chosen row, uses it as a
 * position in the mod's file list and passes that file to the fragment's view model to download.
 * It returns Unit because Function3 has to yield a value.
 */
package app.currentmod.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.meltario.neightyfive.currentmod.CurrentModFragment;
import com.meltario.neightyfive.data.Mod;

import app.lang.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Single-choice callback of the file dialog: downloads the file at the chosen index.
 */
public final class FileChoiceCallback extends Lambda<Unit>
        implements Function3<MaterialDialog, Integer, CharSequence, Unit> {

    public final CurrentModFragment fragment;
    public final Mod mod;

    /**
     * The 3 matches the three parameters of invoke: dialog, index and title.
     */
    public FileChoiceCallback(CurrentModFragment fragment, Mod mod) {
        super(3);
        this.fragment = fragment;
        this.mod = mod;
    }

    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence title) {
        // The index only picks the right file when the dialog lists the files in the same order as
        // getAll(). The title is ignored.
        fragment.getViewModel().download(mod.getFiles().getAll().get(index));
        return Unit.INSTANCE;
    }
}
