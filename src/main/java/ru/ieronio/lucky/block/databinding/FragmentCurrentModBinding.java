/*
 * Gives the mod screen typed access to its views. inflate builds fragment_current_mod and the
 * private constructor looks each view up once by id into public final fields.
 */
package ru.ieronio.lucky.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ieronio.lucky.block.R;

/**
 * View binding of fragment_current_mod, written by hand as no build plugin generates it here.
 */
public final class FragmentCurrentModBinding {

    public final View root;
    public final Button backBtn;
    public final Button modDownloadBtn;
    public final TextView modTitle;
    public final TextView modText;
    public final ImageView modImage;
    public final TextView progressText;

    /**
     * findViewById returns null for an id the layout lacks, so a field can be null instead of
     * failing here.
     */
    private FragmentCurrentModBinding(View root) {
        this.root = root;
        backBtn = root.findViewById(R.id.backBtn);
        modDownloadBtn = root.findViewById(R.id.modDownloadBtn);
        modTitle = root.findViewById(R.id.modTitle);
        modText = root.findViewById(R.id.modText);
        modImage = root.findViewById(R.id.modImage);
        progressText = root.findViewById(R.id.progressText);
    }

    public static FragmentCurrentModBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied, and the caller
        // has to attach root itself.
        return new FragmentCurrentModBinding(inflater.inflate(R.layout.fragment_current_mod, null, false));
    }
}
