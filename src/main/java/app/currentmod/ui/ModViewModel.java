package app.currentmod.ui;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.meltario.neightyfive.currentmod.CurrentModFragment;
import com.meltario.neightyfive.data.DownloadFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads, unpacks and installs the pack of the mod on screen, one step per install action.
 */
public final class ModViewModel extends AndroidViewModel {

    /**
     * Setting DOWNLOAD starts the download: of the chosen file, of the only file, or first asks
     * which one (MULTIPLY) when the mod has several.
     */
    public final MutableLiveData<InstallAction> actionState = new MutableLiveData<InstallAction>() {
        @Override
        public void setValue(InstallAction value) {
            // Stored first, so observers see DOWNLOAD before any switch to MULTIPLY. Values posted
            // from worker threads also arrive here, on the main thread.
            super.setValue(value);
            if (value == InstallAction.DOWNLOAD) {
                List<DownloadFile> files = CurrentModFragment.Companion.getCurrentMod().getFiles().getAll();
                // Several files and no choice yet: ask first. download() sets chosen, so the
                // dialog's answer skips this.
                if (chosen == null && files.size() > 1) {
                    // MULTIPLY is not DOWNLOAD, so this nested call only stores it.
                    setValue(InstallAction.MULTIPLY);
                    return;
                }
                // An empty file list throws here.
                DownloadFile file = chosen == null ? files.get(0) : chosen;
                // Cleared before the fetch, so the next DOWNLOAD asks again.
                chosen = null;
                // Network work runs off the main thread, where Android forbids it.
                run(() -> fetch(file));
            }
        }
    };
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    /** Where installed packs are kept; shared with the game through the FileProvider. */
    public final File downloadDir;
    /** The installed pack's path in downloadDir; empty until a pack is installed. */
    public String fileName = "";

    private DownloadFile chosen;
    /** The downloaded or unpacked file that waits for the next step. */
    private File pack;
    /**
     * Holds only the latest thread; run() replaces it, so release() reaches only the last job
     * started.
     */
    private Thread work;

    public ModViewModel(@NonNull Application application) {
        super(application);
        downloadDir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Downloads one file of a mod that has several. */
    public void download(DownloadFile file) {
        chosen = file;
        actionState.setValue(InstallAction.DOWNLOAD);
    }

    /**
     * Any action but UNPACK installs. An earlier fetch or unpack must have set pack.
     */
    public void handleAction(InstallAction action) {
        run(() -> {
            try {
                if (action == InstallAction.UNPACK) {
                    // The unpacked file replaces the archive, so INSTALL copies the pack, not the
                    // zip.
                    pack = unpack(pack);
                    actionState.postValue(InstallAction.INSTALL);
                } else {
                    File installed = new File(downloadDir, pack.getName());
                    try (InputStream in = new FileInputStream(pack)) {
                        // A total of -1 posts no progress, so the download's last percentage stays
                        // shown.
                        save(in, installed, -1);
                    }
                    // Set before COMPLETE is posted, so whatever reacts to COMPLETE reads the new
                    // name.
                    fileName = installed.getName();
                    actionState.postValue(InstallAction.COMPLETE);
                }
            } catch (IOException e) {
                // Any I/O failure ends in WAIT, a cancel by release() included.
                actionState.postValue(InstallAction.WAIT);
            }
        });
    }

    /** Stops the work in flight. */
    public void release() {
        if (work != null) {
            // save() sees this only between reads; a blocked connect or read is not cut short.
            work.interrupt();
        }
    }

    private void run(Runnable job) {
        work = new Thread(job);
        work.start();
    }

    private void fetch(DownloadFile file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(file.getUrl()).openConnection();
            // Cached under the file's name; a later download with the same name overwrites it.
            File target = new File(getApplication().getCacheDir(), file.getName());
            try (InputStream in = connection.getInputStream()) {
                // The length is -1 when the server sends none, and then no progress is posted.
                save(in, target, connection.getContentLengthLong());
            }
            // Set only once the whole body is saved.
            pack = target;
            // Decided by the file's name, case-sensitively, not by the URL.
            actionState.postValue(file.getName().endsWith(".zip") ? InstallAction.UNPACK : InstallAction.INSTALL);
        } catch (IOException e) {
            actionState.postValue(InstallAction.WAIT);
        }
    }

    /** Extracts the archive's files next to it and returns the first, the pack. */
    private File unpack(File archive) throws IOException {
        File first = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) {
                    // Only the entry's last name part is kept. Files land flat beside the archive,
                    // and a later entry with the same name overwrites an earlier one.
                    File file = new File(archive.getParentFile(), new File(entry.getName()).getName());
                    // Reads to the end of this entry only. save() leaves the stream open for the
                    // next entry.
                    save(zip, file, -1);
                    // First in archive order, not by name.
                    if (first == null) {
                        first = file;
                    }
                }
            }
        }
        // The archive has no entries, or only directories.
        if (first == null) {
            throw new IOException("empty archive " + archive);
        }
        return first;
    }

    /** Copies in to target, posting the percentage done when the total length is known. */
    private void save(InputStream in, File target, long total) throws IOException {
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                // This clears the flag, so a cancel takes effect at the next 8 KiB chunk.
                if (Thread.interrupted()) {
                    throw new InterruptedIOException();
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Multiplied before dividing: 4,096 of 8,192 bytes gives 50. The long product
                    // overflows only past about 92 PB.
                    progress.postValue((int) (done * 100 / total));
                }
            }
        }
    }
}
