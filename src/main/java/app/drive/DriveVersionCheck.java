/*
 * Accepts the CFW-11 model for a few fixed firmware versions. Gives the result as a boolean, or as
 * "45" versus "-1".
 */
package app.drive;

/***
 * Class for checking whether a drive model and firmware version are supported.
 */
public class DriveVersionCheck {

   /**
    * Overwritten by every isSupportedVersion call, so it holds only the latest check.
    */
   public static boolean valid = true;
   public static final String OK_CODE = "45";

   public static String getDriveCode(String name, String version) {
      String ret = "-1";
      if (isSupportedVersion(name, version)) {
         ret = OK_CODE;
      }
      return ret;
   }

   public static boolean isSupportedVersion(String name, String version) {
      if (name.equals("CFW-11")) {
         if (version.equals("V15.90")
              || version.startsWith("V5.8")
              || version.startsWith("V5.7")
              || version.equals("V65.10"))
         {
            valid = true;
            return true;
         }
      }
      valid = false;
      return false;
   }
}
