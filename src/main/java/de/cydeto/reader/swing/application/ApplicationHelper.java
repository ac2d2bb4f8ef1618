/*
 * Static helpers that read the start mode from the registry and classify the operating system from
 * the os.name property, mapping each system type to a default CD base directory.
 */
package de.cydeto.reader.swing.application;

import de.cydeto.reader.api.config.Registry;

public class ApplicationHelper {

    public static enum SystemType {
        LINUX, MAC, WINDOWS
    };

    public static boolean isStartModeFullscreen() {
        boolean bStartModeWindow = false;
        try {
            // Only a value that parses as true (case-insensitive) selects window mode; an unset
            // key, any other text or an exception leaves it false, so the result is fullscreen.
            bStartModeWindow = Boolean.parseBoolean(Registry.getInstance().getProperty("appplication.window.start.mode", "false"));
        } catch (Exception _eIgnore) {
            // No handling
        }
        return !bStartModeWindow;
    }

    public static boolean isSystemTypeMac() {
        return (getSystemType() == SystemType.MAC);
    }

    public static boolean isSystemTypeLinux() {
        return (getSystemType() == SystemType.LINUX);
    }

    public static boolean isSystemTypeWindows() {
        return (getSystemType() == SystemType.WINDOWS);
    }

    /**
     * Matches by prefix only; any name that starts with neither "Mac" nor "Linux", such as other
     * Unix systems, is reported as WINDOWS.
     */
    public static SystemType getSystemType() {
        String strOSName = System.getProperty("os.name");

        if (strOSName.startsWith("Mac")) {
            return SystemType.MAC;
        }
        if (strOSName.startsWith("Linux")) {
            return SystemType.LINUX;
        }
        return SystemType.WINDOWS;
    }

    public static String getDefaultCDBaseDirectory() {
        switch (ApplicationHelper.getSystemType()) {
            case LINUX: {
                return "/media";
            }
            case MAC: {
                return "/Volumes";
            }
            // Windows, and any system reported as Windows, falls through to the root path.
            default: {
                return "/";
            }
        }
    }
}
