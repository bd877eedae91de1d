/*
 * Handles the fragment's main mod button in one of two modes fixed at construction: starting a
 * download by pushing a state into the view model, or handing the downloaded file to another app
 * through a content URI.
 */
package app.currentmod.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.meltario.neightyfive.currentmod.CurrentModFragment;

import java.io.File;

public final class ModActionClickListener implements View.OnClickListener {

    public final CurrentModFragment fragment;
    public final int kind;
    // 0 - download
    // otherwise - open the downloaded pack in Minecraft

    public ModActionClickListener(CurrentModFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            fragment.getViewModel().actionState.setValue(InstallAction.DOWNLOAD);
        } else {
            String fileName = fragment.getViewModel().fileName;
            // With an empty file name the tap does nothing.
            if (fileName.length() != 0) {
                int slash = fileName.lastIndexOf("/");
                if (slash != -1) {
                    // the name after the last slash is computed but not used
                    fileName.substring(slash + 1, fileName.length());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Context context = fragment.requireContext();
                File file = new File(fragment.getViewModel().downloadDir, fileName);
                // The authority must match a FileProvider declared by the app; getUriForFile
                // throws IllegalArgumentException if the file lies outside that provider's
                // configured paths.
                Uri uri = FileProvider.getUriForFile(context, "ru.ieronio.lucky.block.provider", file);
                intent.setType(".mcpack");
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The type comes from the URI's extension, e.g. a URI ending in x.mcpack gives
                // mcpack; if MimeTypeMap knows no type for it, text/plain is used.
                String mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                intent.setDataAndType(uri, mimeType == null ? "text/plain" : mimeType);
                intent.setPackage("com.mojang.minecraftpe");
                fragment.requireContext().startActivity(Intent.createChooser(intent, "Open with"));
            }
        }
    }
}
