/*
 * Returns the text after the last platform file separator; "a/b/" gives "b", since split drops
 * trailing empty pieces.
 */
package gui.util;

import java.util.regex.Pattern;

public class PathUtils {

    public static String lastPathSegment(String link) {
        String[] segments = link.split(Pattern.quote(System.getProperty("file.separator")));
        
        return segments[segments.length - 1];
    }
    
}
