/*
 * Writes a parameter range from one drive's parameter set to another on a worker thread.
 * writeParameters gives the source's parameters to the destination and selects the range, then
 * writes one parameter per loop pass. It sends the write length as type 1, each result as type 2
 * and {0, !stopped} at the end, while building a text log and an error count. On three models P312
 * is held back until the rest are written, and it is sent only if no write failed, with a Swing
 * dialog on failure or abort.
 */
package app.process;

import business.Drive;
import business.Parameter;

import java.io.IOException;
import java.util.Observer;

import javax.swing.JOptionPane;

import resources.ResourceManager;

public class WriteParametersProcess extends BaseProcess {
   protected String processTitle = "WriteParametersProcess";
   private final Drive sourceDrive;
   private final Drive destinationDrive;
   /**
    * Holds a parameter number, as the short constructor passes one, not a position in the set.
    */
   private int firstIndex = 0;
   private int parameterCount = 0;
   private int errorCount = 0;
   private String log = "";
   public static final int TYPE_COUNT = 1;
   public static final int TYPE_PROGRESS = 2;

   public WriteParametersProcess(Observer observer, Drive source, Drive destination) {
      // Defaults to the whole set: starts at the number of the first source parameter and covers
      // as many parameters as the source holds.
      this(observer, source, destination, source.getParameters().getParameterAt(0).number, source.getParameters().size());
   }

   public WriteParametersProcess(Observer observer, Drive source, Drive destination, int firstParameter, int parameterCount) {
      super(observer);
      this.sourceDrive = source;
      this.destinationDrive = destination;
      this.setFirstIndex(firstParameter);
      this.setParameterCount(parameterCount);
   }

   public Drive getSourceDrive() {
      return this.sourceDrive;
   }

   public Drive getDestinationDrive() {
      return this.destinationDrive;
   }

   @Override
   public void run() {
      this.writeParameters();
   }

   private void writeParameters() {
      this.stopped = false;
      this.destinationDrive.setParameters(this.sourceDrive.getParameters());
      String model = this.destinationDrive.getModel();
      this.destinationDrive.selectWriteRange(this.firstIndex, this.parameterCount);
      this.setChanged();
      this.notifyObservers(new Object[]{1, this.destinationDrive.getWriteLength()});
      // Set only on the three models when P312 comes up; it also marks that the end-of-range P312
      // write is still owed.
      Parameter deferredParameter = null;
      boolean hadErrors = false;

      try {
         // makes the IOException handler below acceptable to the compiler
         if (false) {
            throw (IOException) null;
         }
         String entry;
         // Taken before each write, so the log line after a write names the parameter that the
         // result belongs to.
         Parameter parameter = this.destinationDrive.getCurrentWriteParameter();

         int result;

         // Loops until writeNextParameter returns 0 or a stop is requested, yielding the thread
         // after each pass; a 0 result is never reported, which keeps parseWrittenIndex's default
         // of 0 distinct.
         for(; (result = this.destinationDrive.writeNextParameter()) != 0 && !this.stopped; Thread.yield()) {
            if(result < 0) {
               // Any negative result blocks the deferred P312 write later on.
               hadErrors = true;
               System.out.println("Return code from this.m_destinationDrive.writeNextParameter() = " + result + "\n");
            }

            this.setChanged();
            this.notifyObservers(new Object[]{2, result});
            String prefix = ResourceManager.getMessage("idParameter") + " " + parameter.number + ": ";
            // A parameter whose modifiable flag is false is logged as read-only whatever the result.
            // errorCount counts only modifiable parameters with a negative result, while hadErrors is
            // set by any negative result.
            if(!parameter.modifiable) {
               entry = prefix + ResourceManager.getMessage("idReadOnly") + ";";
            } else if(result >= 0) {
               entry = prefix + ResourceManager.getMessage("idSuccessfullyWritten") + " - " + ResourceManager.getMessage("idValue") + " = " + parameter.value + ";";
            } else {
               ++this.errorCount;
               entry = prefix + ResourceManager.getMessage("idFailToWrite") + " - " + ResourceManager.getMessage("idValue") + " = " + parameter.value + ";";
               System.out.println("Writing Error: " + this.errorCount + "\n");
            }

            this.appendLog(entry);
            // Now the next parameter to write; null is treated below as the end of the range.
            parameter = this.destinationDrive.getCurrentWriteParameter();
            // on these models P312 is skipped here and written after all other parameters
            if(parameter != null && (model.equals("CFW500") || model.equals("CFW501") || model.equals("MW500")) && parameter.number == 312) {
               deferredParameter = parameter;
               this.destinationDrive.advanceWriteCursor();
               parameter = this.destinationDrive.getCurrentWriteParameter();
               System.out.println("P312 was not sent intentionally.\n");
               System.out.println("P312 will be sent at the end.\n");
            }

            // At the end of the range on these models, when P312 was deferred, the cursor steps back
            // and P312 is written only if no write failed. Either way the loop ends here.
            if(parameter == null && deferredParameter != null && (model.equals("CFW500") || model.equals("CFW501") || model.equals("MW500"))) {
               Parameter pending = deferredParameter;
               this.destinationDrive.retreatWriteCursor();
               System.out.println("The end was reached.\n");
               if(!hadErrors) {
                  try {
                     this.destinationDrive.writeParameterValue(pending);
                     System.out.println("P312 succesfully written.\n");
                  } catch (Exception e) {
                     // A failed P312 write shows a dialog but does not set stopped, so observers
                     // still get {0, true}.
                     this.showWriteFailureDialog();
                     System.out.println("Parameter P312 could not be changed\n");
                     System.out.println("Exception: " + e.getLocalizedMessage() + "\n");
                  }
               } else {
                  this.showWriteAbortDialog();
                  System.out.println("Errors had occurred during the writing!\n");
                  System.out.println("Parameter P312 will not be sent\n");
               }
               break;
            }
         }
      } catch (IOException e) {
         System.out.println("Exception: " + e.getLocalizedMessage() + "\n");
         // An I/O failure ends the loop and turns the final message into {0, false}.
         this.stopped = true;
      }

      // The result reflects only whether the loop was stopped, not errorCount; observers read
      // errors through getErrorCount and getLog.
      if(!this.stopped) {
         this.setChanged();
         this.setChanged();
         this.notifyObservers(new Object[]{0, true});
      } else {
         this.setChanged();
         this.setChanged();
         this.notifyObservers(new Object[]{0, false});
      }
   }

   public int getFirstIndex() {
      return this.firstIndex;
   }

   public void setFirstIndex(int index) {
      this.firstIndex = index;
   }

   public int getParameterCount() {
      return this.parameterCount;
   }

   public void setParameterCount(int count) {
      this.parameterCount = count;
   }

   private void appendLog(String message) {
      // Each entry ends with a newline, giving one line per parameter handled.
      this.log = this.log + message + "\n";
   }

   public int getErrorCount() {
      return this.errorCount;
   }

   public String getLog() {
      return this.log;
   }

   /**
    * Returns -1 unless msg is a type 1 message with an Integer value.
    */
   public int parseCount(Object msg) {
      if(this.getMessageType(msg) == 1) {
         Object[] fields = (Object[])((Object[])msg);
         if(fields[1] instanceof Integer) {
            return ((Integer)fields[1]).intValue();
         }
      }

      return -1;
   }

   /**
    * The value is writeNextParameter's result, so it can be negative for a failed write.
    */
   public int parseWrittenIndex(Object msg) {
      if(this.getMessageType(msg) == 2) {
         Object[] fields = (Object[])((Object[])msg);
         if(fields[1] instanceof Integer) {
            return ((Integer)fields[1]).intValue();
         }
      }

      return 0;
   }

   private void showWriteFailureDialog() {
      String title = ResourceManager.getMessage("idSuperDriveG2");
      String message = ResourceManager.getMessage("idParameterP312CouldNotBeChanged");
      String hint = ResourceManager.getMessage("idTryAgainToWriteAllTheParametersToDrive");
      StringBuilder builder = new StringBuilder();
      builder.append("<html><body>");
      builder.append("<font color=black><left>").append(message).append(".").append("<br><br>").append("</font>");
      builder.append("<font color=black><left>").append(hint).append(".").append("<br><br>").append("</font>");
      builder.append("</body></html>");
      // Shown with JOptionPane's error icon (type 0) and no parent window, as HTML with one
      // paragraph per message.
      JOptionPane.showMessageDialog(null, builder.toString(), title, 0, null);
   }

   /**
    * Same layout as the failure dialog, with an extra paragraph saying P312 will not be sent.
    */
   private void showWriteAbortDialog() {
      String title = ResourceManager.getMessage("idSuperDriveG2");
      String message = ResourceManager.getMessage("idFailToWriteParameters");
      String detail = ResourceManager.getMessage("idParameterP312WillNotBeSent");
      String hint = ResourceManager.getMessage("idTryAgainToWriteAllTheParametersToDrive");
      StringBuilder builder = new StringBuilder();
      builder.append("<html><body>");
      builder.append("<font color=black><left>").append(message).append(".").append("<br><br>").append("</font>");
      builder.append("<font color=black><left>").append(detail).append(".").append("<br><br>").append("</font>");
      builder.append("<font color=black><left>").append(hint).append(".").append("<br><br>").append("</font>");
      builder.append("</body></html>");
      JOptionPane.showMessageDialog(null, builder.toString(), title, 0, null);
   }
}
