/*
 * Holds the fragment and, when called with the cancelled dialog, reaches the download button
 * through the fragment's binding; the dialog argument is unused.
 */
package app.currentmod.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.meltario.neightyfive.currentmod.CurrentModFragment;

import app.lang.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cancel callback of the file dialog: enables the download button again.
 */
public final class SelectDialogCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final CurrentModFragment fragment;

    public SelectDialogCallback(CurrentModFragment fragment) {
        // The 1 matches the single parameter of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // Without this the button stays disabled after cancelling, which severalFilesAskWhichOne
        // checks.
        fragment.getBinding().modDownloadBtn.setEnabled(true);
        return Unit.INSTANCE;
    }
}
