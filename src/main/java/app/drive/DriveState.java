/*
 * Holds drive session state in static fields with plain getters and setters, so every caller sees
 * one shared value. The access code starts as "00" and is read by DriveAccess.getDriveStatus.
 * After a successful level-3 unlock that method copies the code into driveSerial. ready starts
 * true, and the other flags start false.
 */
package app.drive;

public class DriveState {

   private static boolean ready = true;
   private static String edsName = "";
   private static boolean online = false;
   private static boolean busy = false;
   private static boolean locked = false;
   /**
    * A hexadecimal string, turned into bytes by HexCodec when unlocking.
    */
   private static String accessCode = "00";
   private static String driveSerial = "";
   private static boolean authorized = false;

   public static boolean isReady() {
      return ready;
   }

   public static void setReady(boolean pready) {
      ready = pready;
   }

   public static String getEdsName() {
      return edsName;
   }

   public static void setEdsName(String pedsName) {
      edsName = pedsName;
   }

   public static boolean isBusy() {
      return busy;
   }

   public static void setBusy(boolean pbusy) {
      busy = pbusy;
   }

   public static boolean isLocked() {
      return locked;
   }

   public static void setLocked(boolean plocked) {
      locked = plocked;
   }

   public static String getAccessCode() {
      return accessCode;
   }

   public static void setAccessCode(String paccessCode) {
      accessCode = paccessCode;
   }

   public static String getDriveSerial() {
      return driveSerial;
   }

   public static void setDriveSerial(String pdriveSerial) {
      driveSerial = pdriveSerial;
   }

   public static boolean isOnline() {
      return online;
   }

   public static void setOnline(boolean ponline) {
      online = ponline;
   }

   public static boolean isAuthorized() { return authorized; }

   public static void setAuthorized(boolean pauthorized) { DriveState.authorized = pauthorized; }

}
