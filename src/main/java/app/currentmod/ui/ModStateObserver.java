/*
 * Reacts to each install-state change on the mod screen. It toggles the progress text, hands
 * unpack and install to the fragment's dialog, and turns the download button into a play button on
 * COMPLETE. For MULTIPLY it builds a single-choice file picker from the Mod passed in. The
 * picker's choice and cancel callbacks get the same fragment, so the fragment's binding must exist
 * whenever a state arrives.
 */
package app.currentmod.ui;

import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.list.SingleChoiceDialogAdapter;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.utils.ViewsKt;
import com.meltario.neightyfive.currentmod.CurrentModFragment;
import com.meltario.neightyfive.data.DownloadFile;
import com.meltario.neightyfive.data.Mod;

import java.util.ArrayList;

import ru.ieronio.lucky.block.R;

public final class ModStateObserver implements Observer<InstallAction> {

    public final CurrentModFragment fragment;
    public final Mod mod;

    public ModStateObserver(CurrentModFragment fragment, Mod mod) {
        this.fragment = fragment;
        this.mod = mod;
    }

    @Override
    public void onChanged(InstallAction it) {
        // Hiding the progress text first means it is shown only while the state is DOWNLOAD, the
        // one case below that makes it visible; null also leaves it hidden.
        fragment.getBinding().progressText.setVisibility(View.GONE);
        if (it == null) {
            return;
        }
        switch (it) {
            case DOWNLOAD:
                fragment.getBinding().progressText.setVisibility(View.VISIBLE);
                break;
            case UNPACK:
                fragment.showInstallDialog(InstallAction.UNPACK);
                break;
            case INSTALL:
                fragment.showInstallDialog(InstallAction.INSTALL);
                break;
            case COMPLETE:
                fragment.getBinding().progressText.setVisibility(View.GONE);
                // On completion the button is re-enabled and its listener swapped to kind 1, so
                // the next tap opens the downloaded file instead of starting a download.
                fragment.getBinding().modDownloadBtn.setEnabled(true);
                fragment.getBinding().modDownloadBtn.setText(R.string.current_mod_play_btn);
                Resources resources = fragment.getResources();
                // ResourcesCompat.getColor is used on API 23 and up, with Resources.getColor below
                // that; no theme is passed in either case.
                fragment.getBinding().modDownloadBtn.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? ResourcesCompat.getColor(resources, R.color.secondary, null)
                        : resources.getColor(R.color.secondary));
                fragment.getBinding().modDownloadBtn.setOnClickListener(new ModActionClickListener(fragment, 1));
                break;
            case MULTIPLY:
                // This observer re-enables the button only for WAIT and COMPLETE.
                fragment.getBinding().modDownloadBtn.setEnabled(false);
                ArrayList values = new ArrayList<>();
                // One list row per file, in the order getAll returns them, so a chosen row index
                // is a position in that same list.
                for (DownloadFile file : mod.getFiles().getAll()) {
                    values.add(file.getTitle());
                }
                MaterialDialog dialog = new MaterialDialog(fragment.requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR());
                DialogCallbackExtKt.onCancel(dialog, new SelectDialogCallback(fragment));
                dialog.title(R.string.current_mod_select_title, null);
                // The mod's image becomes the dialog icon only when the image view already holds a
                // drawable.
                if (fragment.getBinding().modImage.getDrawable() != null) {
                    dialog.icon(null, fragment.getBinding().modImage.getDrawable());
                }
                FileChoiceCallback choiceCallback = new FileChoiceCallback(fragment, mod);
                // With a dialog built a few lines above, this branch runs only if construction
                // already attached a list adapter.
                if (DialogListExtKt.getListAdapter(dialog) != null) {
                    Log.w("MaterialDialogs",
                            "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.");
                    RecyclerView.Adapter adapter = DialogListExtKt.getListAdapter(dialog);
                    if (!(adapter instanceof SingleChoiceDialogAdapter)) {
                        throw new IllegalStateException(
                                "updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.");
                    }
                    SingleChoiceDialogAdapter choiceAdapter = (SingleChoiceDialogAdapter) adapter;
                    choiceAdapter.replaceItems(values, choiceCallback);
                } else {
                    // The positive button starts disabled, and the adapter gets -1 as its initial
                    // selection, so no row starts selected.
                    DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).setEnabled(false);
                    SingleChoiceDialogAdapter choiceAdapter = new SingleChoiceDialogAdapter(dialog, values, null, -1, true, choiceCallback, -1, -1);
                    DialogContentLayout contentLayout = dialog.getView().getContentLayout();
                    // A recycler view is inflated, attached and given a vertical
                    // LinearLayoutManager only when the content layout lacks one, so a second list
                    // is never added.
                    if (contentLayout.getRecyclerView() == null) {
                        DialogRecyclerView recyclerView = (DialogRecyclerView) ViewsKt.inflate(contentLayout,
                                R.layout.md_dialog_stub_recyclerview, contentLayout);
                        recyclerView.attach(dialog);
                        recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getWindowContext()));
                        contentLayout.setRecyclerView(recyclerView);
                        contentLayout.addView(recyclerView);
                    }
                    RecyclerView listView = contentLayout.getRecyclerView();
                    if (listView != null) {
                        listView.setAdapter(choiceAdapter);
                    }
                }
                dialog.positiveButton(R.string.current_mod_select_btn, null, null);
                dialog.show();
                break;
            case WAIT:
                // WAIT only re-enables the button; its text and listener are left as they were.
                fragment.getBinding().modDownloadBtn.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
