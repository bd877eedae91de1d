package app.currentmod.ui;

/**
 * The steps of getting a mod's pack onto the device, in the order the mod screen goes through them.
 */
public enum InstallAction {
    /**
     * MULTIPLY means asking which file; WAIT follows a failed step.
     */
    DOWNLOAD, UNPACK, INSTALL, COMPLETE, MULTIPLY, WAIT
}
