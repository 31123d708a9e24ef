/*
 * Reads the operating system name and version from JVM properties; version methods throw
 * NumberFormatException unless "os.version" parses as one float, such as "6.1".
 */
package gui.util;

public class SystemInfo {

    public static float getOsVersion() {
        return Float.parseFloat(System.getProperty("os.version"));
    }

    /**
     * @return true if "os.version" is higher than 6.1.
     */
    public static boolean isWindows7OrLater() {
        return Float.parseFloat(System.getProperty("os.version")) > 6.1;
    }

    public static String getOsName() {
        return System.getProperty("os.name");
    }
    
}
