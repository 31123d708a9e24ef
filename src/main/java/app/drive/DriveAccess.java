/*
 * Unlocks the current project's drive for the CFW-11 model. DriveVersionCheck turns the model and
 * firmware version into a drive code. That code goes with a hexadecimal access code to the drive's
 * level-3 or level-2 unlock. getDriveStatus reads the stored access code from DriveState and puts
 * the level-3 result into the shared static verified flag. On success it copies the code into
 * DriveState as the serial. checkDrive and isConnected turn the status string into a boolean.
 */
package app.drive;

import app.model.Project;
import app2.DebugLog;
import business.Drive;
import gui.filechooser.ProjectManager;
import gui.util.HexCodec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class DriveAccess {

   /**
    * Shared by all callers; overwritten by getDriveStatus after each level-3 unlock attempt.
    */
   private static boolean verified = false;

   /**
    * Returns "-1" for a model other than CFW-11, an unsupported version or an exception while
    * unlocking. Returns "9" when the model or version can't be read, or when the level-3 unlock
    * fails. Otherwise it returns the stored access code.
    */
   public static String getDriveStatus() {
      Project project = ProjectManager.getCurrentProject();

      String retorno = "-1";
      if (!project.getNetwork().currentNode.drive.getModel().equals("CFW-11"))
         return retorno;

      String name;
      String version;

      try {
         name = project.getNetwork().currentNode.drive.getModel();
         version = project.getNetwork().currentNode.drive.getVersionText();
      } catch (Exception e) {
         return "9";
      }

      if (DriveVersionCheck.isSupportedVersion(name, version)) {
         try {
            String scode = DriveAccess.getDriveCode(name, version);

            if (!scode.equals("-1")) {
               retorno = DriveState.getAccessCode();  //pega o código de acesso guardado

               byte[] accessCode = HexCodec.fromHexString(retorno);   //converte o código hexadecimal em bytes

               // Overwritten on every attempt, so a failed unlock clears an earlier success.
               DriveAccess.setVerified(project.getNetwork().currentNode.drive.unlockLevel3(scode, accessCode));

               if (DriveAccess.isVerified())
                  DriveState.setDriveSerial(retorno);
               else
                  retorno = "9";
            }
         } catch (Exception e) {
            retorno = "-1";
         }
      }

      return retorno;
   }

   /**
    * Returns false when the model and version give no drive code or when any exception is thrown;
    * otherwise true once unlockLevel2 returns.
    */
   public static boolean unlockDrive(String access) {
      Project project = ProjectManager.getCurrentProject();
      byte[] txPassword = new byte[16];
      try {

         Drive drive = project.getNetwork().currentNode.drive;

         String driveCode = DriveAccess.getDriveCode(drive.getModel(), drive.getVersionText());
         if (driveCode.equals("-1")) {
            return false;
         }

         if (access.equals("00")){
            txPassword = new byte[16];
         }else{
            txPassword = HexCodec.fromHexString (access);
         }

         project.getNetwork().currentNode.drive.unlockLevel2(driveCode, txPassword);



      } catch (Exception e) {
         DebugLog.error(e.getLocalizedMessage());
         return false;
      }
      return true;
   }

   private static String getDriveCode(String name, String versao) {
      return DriveVersionCheck.getDriveCode(name, versao);
   }

   public static void setVerified(boolean validation) {
      verified = validation;
   }

   public static boolean isVerified() {
      return verified;
   }

   /**
    * True only when readDeviceId gives a non-empty id; any of the listed communication exceptions
    * gives false.
    */
   public static boolean hasParameters(){
      boolean response = false;
      String idDevice = "";
      try {
         idDevice = ProjectManager.getCurrentProject().getNetwork().currentNode.drive.readDeviceId();
         if (!idDevice.isEmpty()) response = true;
      } catch (IOException | NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
         response = false;
      }
      return response;
   }

   /**
    * Fails at once when DriveVersionCheck rejects the pair. Otherwise any status but "-1" counts
    * as connected, the failure status "9" included.
    */
   public boolean checkDrive(String name, String version) {
      boolean connected = true;

      if (DriveVersionCheck.getDriveCode(name, version).equals("-1")) {
         connected = false;
      }

      if (connected) {
         try {
            connected = !DriveAccess.getDriveStatus().equals("-1");
         } catch (Exception e) {
            connected = false;
            DriveVersionCheck.valid = connected;
         }
      }

      return connected;
   }

   public static boolean isConnected() {
      boolean connected;
      try {
         // The access code "00" and "-1" both count as not connected.
         connected = !getDriveStatus().equals("00") && !getDriveStatus().equals("-1");
      } catch (Exception e) {
         connected = false;
      }
      return connected;
   }

   public static boolean isNotEmpty(String s) {
      return s.length() > 0;
   }

   /**
    * Trims the message and renders the 128-bit MD5 digest as an unsigned base-16 number through
    * BigInteger.
    */
   public static String md5Hex(String message) throws NoSuchAlgorithmException {
      final String result;
      final String tmp_message = message.trim();
      final MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(((String) tmp_message).getBytes(), 0, tmp_message.length());
      byte[] digest = md.digest();
      result = new BigInteger(1, digest).toString(16);

      return result;
   }
}
