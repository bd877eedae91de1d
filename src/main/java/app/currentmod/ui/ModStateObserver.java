package app.currentmod.ui;

import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.meltario.neightyfive.currentmod.CurrentModFragment;
import com.meltario.neightyfive.data.DownloadFile;
import com.meltario.neightyfive.data.Mod;

import java.util.ArrayList;

import ru.ieronio.lucky.block.R;

/**
 * Reacts to each install action state for one mod and updates the screen to match.
 */
public final class ModStateObserver implements t_2 {

    public final CurrentModFragment fragment;
    public final Mod mod;

    public ModStateObserver(CurrentModFragment fragment, Mod mod) {
        this.fragment = fragment;
        this.mod = mod;
    }

    @Override
    public void a(Object o) {
        InstallAction it = (InstallAction) o;
        // Progress text is hidden first so that every state except DOWNLOAD leaves it hidden; a
        // null state stops here.
        fragment.getBinding().progressText.setVisibility(View.GONE);
        if (it == null) {
            return;
        }
        switch (it) {
            case DOWNLOAD:
                fragment.getBinding().progressText.setVisibility(View.VISIBLE);
                break;
            case UNPACK:
                // UNPACK and INSTALL are carried out by the fragment; this observer only forwards
                // them.
                fragment.startAction(InstallAction.UNPACK);
                break;
            case INSTALL:
                fragment.startAction(InstallAction.INSTALL);
                break;
            case COMPLETE:
                fragment.getBinding().progressText.setVisibility(View.GONE);
                fragment.getBinding().actionButton.setEnabled(true);
                fragment.getBinding().actionButton.setText(R.string.current_mod_play_btn);
                Resources resources = fragment.q();
                // From API 23 the color is read through the helper that takes a theme argument;
                // older versions use the deprecated Resources.getColor.
                fragment.getBinding().actionButton.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                        ? a0.f_2.b_2.a(resources, R.color.secondary, null)
                        : resources.getColor(R.color.secondary));
                // After completion the button switches to kind 1, so the next click opens the pack
                // instead of downloading.
                fragment.getBinding().actionButton.setOnClickListener(new ModActionClickListener(fragment, 1));
                break;
            case MULTIPLY:
                // The action button stays disabled while the user picks one of several files; the
                // file list order matches the dialog items.
                fragment.getBinding().actionButton.setEnabled(false);
                ArrayList values = new ArrayList<>();
                for (DownloadFile file : mod.getFiles().getAll()) {
                    values.add(file.getTitle());
                }
                i1.e dialog = new i1.e(fragment.T());
                j1.a_2.b(dialog, new SelectDialogCallback(fragment));
                i1.e.f(dialog, R.string.current_mod_select_title);
                if (fragment.getBinding().modImage.getDrawable() != null) {
                    i1.e.a(dialog, fragment.getBinding().modImage.getDrawable());
                }
                FileChoiceCallback choiceCallback = new FileChoiceCallback(fragment, mod);
                // If the dialog already has a list adapter, it must be a single choice adapter,
                // which gets the new items and callback; any other adapter type throws.
                if (w4.e.q(dialog) != null) {
                    Log.w("MaterialDialogs",
                            "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.");
                    RecyclerView.e adapter = w4.e.q(dialog);
                    if (!(adapter instanceof k1.c_2)) {
                        throw new IllegalStateException(
                                "updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.");
                    }
                    k1.c_2 choiceAdapter = (k1.c_2) adapter;
                    choiceAdapter.f = values;
                    choiceAdapter.h = choiceCallback;
                    choiceAdapter.d();
                } else {
                    // No initial selection is passed (-1), so the dialog's positive button stays
                    // disabled until an item is chosen.
                    m1.a_2.q(dialog, 1).setEnabled(false);
                    k1.c_2 choiceAdapter = new k1.c_2(dialog, values, null, -1, true, choiceCallback, -1, -1);
                    DialogContentLayout contentLayout = dialog.g.getContentLayout();
                    // The list view is created and added only once per content layout, then
                    // reused.
                    if (contentLayout.f == null) {
                        DialogRecyclerView recyclerView = (DialogRecyclerView) u.d_2.m(contentLayout,
                                R.layout.md_dialog_stub_recyclerview, contentLayout);
                        recyclerView.F0 = new k1.b_2(dialog);
                        recyclerView.setLayoutManager(new LinearLayoutManager(1));
                        contentLayout.f = recyclerView;
                        contentLayout.addView(recyclerView);
                    }
                    RecyclerView listView = contentLayout.f;
                    if (listView != null) {
                        listView.setAdapter(choiceAdapter);
                    }
                }
                i1.e.d(dialog, R.string.current_mod_select_btn, null, 6);
                dialog.show();
                break;
            case WAIT:
                // WAIT re-enables the button without changing its text or listener.
                fragment.getBinding().actionButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
