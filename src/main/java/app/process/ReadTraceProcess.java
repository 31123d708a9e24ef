/*
 * Reads a trace recording from a drive on a worker thread. readTraces first reads the drive's
 * parameter range, then enters transfer mode for channel 0, where the first block holds trigger
 * settings and later blocks hold channel frames. It then re-enters transfer mode for each
 * requested channel and appends its samples. Results accumulate in the TraceSettings built by
 * setDrive, and each step reaches observers as a {type, value} array that the parse methods
 * decode; an IOException sets stopped, which makes the final message {0, false}.
 */
package app.process;

import business.Drive;
import business.Sca06;

import gui.trace.Cfw11TraceChannel;
import gui.trace.TraceChannel;
import gui.trace.TraceSettings;
import gui.trace.TriggerConfig;

import java.io.IOException;
import java.util.Observer;

import app2.DebugLog;
import app.codec.ByteUtils;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

import resources.ResourceManager;

public class ReadTraceProcess extends BaseProcess {
   protected String processLabel = "ReadTraceProcess";
   private Drive drive;
   private int[] channelIndices;
   /**
    * Holds the channel number once transfer mode is entered, and -1 after a successful exit.
    */
   private int currentChannel = -1;
   private TraceSettings traceSession;
   /**
    * Codes 1 to 6 are the first element of the messages sent below and are picked out by the
    * matching parse methods; code 0 comes from BaseProcess.
    */
   public static final int TYPE_START = 1;
   public static final int TYPE_PROGRESS = 2;
   public static final int TYPE_CHANNEL_COUNT = 3;
   public static final int TYPE_CHANNEL = 4;
   public static final int TYPE_AVAILABLE_BYTES = 5;
   public static final int TYPE_WORDS = 6;

   public ReadTraceProcess(Observer observer, Drive drive, int... channelIndices) {
      super(observer);
      this.setDrive(drive);
      this.channelIndices = channelIndices;
   }

   @Override
   public void run() {
      this.readTraces();
   }

   public void readTraces() {
      this.stopped = false;
      this.initTransfer();
      int channelsDone = 0;
      // Channels are only read when the main block read ended on an empty reply; otherwise the job
      // goes straight to the finished message.
      if (this.readMainTraceChannel()) {
         this.setChanged();
         this.notifyObservers(new Object[]{3, this.channelIndices.length});
         int[] channels;
         int channelCount = (channels = this.channelIndices).length;

         for(int index = 0; index < channelCount; ++index) {
            int vvrColumn = channels[index];
            // Channel messages carry the running count, negated on failure: if the first channel
            // reads and the second fails, observers get 1 and then -2.
            if (this.readTraceChannel(vvrColumn)) {
               this.setChanged();
               this.notifyObservers(new Object[]{4, ++channelsDone});
            } else {
               // a negative count marks a channel that could not be read
               this.setChanged();
               this.notifyObservers(new Object[]{4, ++channelsDone * -1});
            }

            // Stop is checked between channels, so a channel already under way runs until its own
            // loop sees the flag.
            if (this.stopped) {
               break;
            }
         }
      }

      // Success is reported whenever stopped is still false, even if a channel read failed or the
      // main read returned false.
      if (!this.stopped) {
         this.setChanged();
         this.notifyObservers(new Object[]{0, true});
      } else {
         this.setChanged();
         this.notifyObservers(new Object[]{0, false});
      }

   }

   private void initTransfer() {
      // The range starts at the number of the session's first parameter and spans as many entries
      // as the session holds.
      this.getDrive().selectParameterRange(this.traceSession.getParameters().getParameterAt(0).number, this.traceSession.getParameters().size());
      this.setChanged();
      this.notifyObservers(new Object[]{1, this.getDrive().getRangeLength()});

      try {
         // makes the IOException handler below acceptable to the compiler
         if (false) {
            throw (IOException) null;
         }
         this.getDrive().getCurrentParameter();

         int result;
         // Each nonzero result is forwarded as type 2 progress; a 0 result ends the loop unsent,
         // so parseProgress's default of 0 stays distinct.
         while((result = this.getDrive().readNextParameter()) != 0 && !this.stopped) {
            this.setChanged();
            this.notifyObservers(new Object[]{2, result});
            this.getDrive().getCurrentParameter();
         }
      } catch (IOException e) {
         System.out.println(ResourceManager.getMessage("idRunTimeException") + "\n" + ResourceManager.getMessage("idMessage") + " = " + e.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + e.getClass());
         System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
         // Setting stopped makes readMainTraceChannel return false at once and the job end with
         // {0, false}.
         this.stopped = true;
      }

   }

   public boolean readMainTraceChannel() {
      if (this.stopped) {
         return false;
      } else {
         boolean finished = false;
         if (!this.enterTransferMode(0)) {
            DebugLog.infoWithTime(ResourceManager.getMessage("idFailToEnterTransferMode") + " " + 0);
            return false;
         } else {
            // Splits maxSamples into columnCount + 1 parts; for example, 400 samples and 3 columns
            // give 400 / 4 = 100 bytes per request.
            int blockSize = this.traceSession.maxSamples / (this.traceSession.columnCount + 1);

            try {
               int blockIndex = 0;

               while(!finished && !this.stopped) {
                  // An empty reply means no data is left; it ends the loop after leaving transfer
                  // mode.
                  byte[] data = this.drive.getNode().network.modbus.protocol.exchangeFile((byte)1, (byte)blockSize, new byte[blockSize]);
                  if (data.length == 0) {
                     finished = true;
                     this.exitTransferMode();
                  } else {
                     this.storeChannelData(data, blockIndex);
                  }

                  // The index grows for every reply, including all-zero blocks that
                  // storeChannelData drops, so each channel keeps the position of its block.
                  ++blockIndex;
               }
            } catch (ModbusUnexpectedResponseException e) {
               finished = false;
            } catch (ModbusExceptionResponseException e) {
               finished = false;
               // Exception code -1 leaves transfer mode; any other code, 32 included, only makes
               // the read return false.
               if (e.getConfirmationPDU().getExceptionCode() == -1) {
                  finished = false;
                  this.exitTransferMode();
               } else if (e.getConfirmationPDU().getExceptionCode() == 32) {
                  finished = false;
               }
            } catch (NegativeConfirmationException e) {
               finished = false;
            } catch (IOException e) {
               System.out.println(ResourceManager.getMessage("idRunTimeException") + "\n" + ResourceManager.getMessage("idMessage") + " = " + e.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + e.getClass());
               System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
               finished = false;
               // An I/O failure stops the whole job, whereas the Modbus errors above only fail
               // this read.
               this.stopped = true;
            }

            return finished;
         }
      }
   }

   public boolean readTraceChannel(int channelNumber) {
      if (this.stopped) {
         return false;
      } else {
         boolean finished = false;
         if (!this.enterTransferMode(channelNumber)) {
            DebugLog.infoWithTime(ResourceManager.getMessage("idFailToEnterTransferMode") + " " + channelNumber);
            return false;
         } else {
            // Looked up by number in the session before any data is read; every nonempty reply is
            // decoded into its samples.
            TraceChannel channel = this.traceSession.findEntry(channelNumber);

            try {
               int wordCount = 20;

               while(!finished && !this.stopped) {
                  int byteCount = wordCount * 2;
                  byte[] data = this.drive.getNode().network.modbus.protocol.exchangeFile((byte)1, (byte)byteCount, new byte[byteCount]);
                  if (data.length == 0) {
                     finished = true;
                     this.logChannelInfo(channel);
                     this.exitTransferMode();
                  } else {
                     channel.decodeSamples(data, 0, data.length);
                     this.setChanged();
                     // Type 6 reports the bytes received so far as sample count times wordBytes;
                     // for example, 60 samples with wordBytes 2 give 120.
                     this.notifyObservers(new Object[]{6, channel.getSamples().size() * this.traceSession.wordBytes});
                  }
               }
            } catch (ModbusUnexpectedResponseException e) {
               finished = false;
            } catch (ModbusExceptionResponseException e) {
               finished = false;
               if (e.getConfirmationPDU().getExceptionCode() == -1) {
                  finished = false;
                  this.exitTransferMode();
               } else if (e.getConfirmationPDU().getExceptionCode() == 32) {
                  finished = false;
               }
            } catch (NegativeConfirmationException e) {
               finished = false;
            } catch (IOException e) {
               finished = false;
               this.stopped = true;
               System.out.println(ResourceManager.getMessage("idRunTimeException") + "\n" + ResourceManager.getMessage("idMessage") + " = " + e.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + e.getClass());
               System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
            }

            return finished;
         }
      }
   }

   public Drive getDrive() {
      return this.drive;
   }

   public void setDrive(Drive drive) {
      this.drive = drive;
      this.traceSession = new TraceSettings(drive);
   }

   public TraceSettings getTraceSession() {
      return this.traceSession;
   }

   public int getCurrentChannel() {
      return this.currentChannel;
   }

   private boolean enterTransferMode(int channelNumber) {
      short index = 0;
      // Sca06 drives use mode 4 and all others mode 3; the low 8 bits of the channel number go in
      // the top byte, so channel 2 becomes 0x02000000.
      byte mode = (byte)(this.drive instanceof Sca06 ? 4 : 3);
      int argument = (channelNumber & 255) << 24;
      int mask = -1;

      try {
         long availableBytes = this.drive.getNode().network.modbus.protocol.exchangeMode(index, mode, argument, mask);
         DebugLog.debugWithTime(ResourceManager.getMessage("idAvailableBytes") + ": " + availableBytes);
         this.currentChannel = channelNumber;
         this.setChanged();
         this.notifyObservers(new Object[]{5, (int)availableBytes});
      } catch (ModbusUnexpectedResponseException e) {
         ;
      } catch (ModbusExceptionResponseException e) {
         e.getConfirmationPDU().getExceptionCode();
         // Only an exception response returns false; an unexpected response or a negative
         // confirmation is swallowed and reported as success without setting currentChannel.
         return false;
      } catch (NegativeConfirmationException e) {
         ;
      }

      return true;
   }

   /**
    * Returns whether runMode succeeded; callers ignore it, so on failure currentChannel keeps the
    * channel number.
    */
   private boolean exitTransferMode() {
      try {
         this.drive.getNode().network.modbus.protocol.runMode();
         this.currentChannel = -1;
         return true;
      } catch (ModbusUnexpectedResponseException e) {
         ;
      } catch (ModbusExceptionResponseException e) {
         ;
      } catch (NegativeConfirmationException e) {
         ;
      }

      return false;
   }

   private void logChannelInfo(TraceChannel channel) {
      DebugLog.debugWithTime(ResourceManager.getMessage("idTraceChannelWords") + " " + channel.getChannelNumber() + ": " + channel.getSamples().size());
   }

   private void storeChannelData(byte[] data, int index) {
      boolean hasData = false;

      // Scans big-endian 16-bit words; a word is zero only when both of its bytes are, so any
      // nonzero byte counts as data.
      for(int pos = 0; pos < data.length; pos += 2) {
         int value = data[pos] << 8 | data[pos + 1];
         if (value != 0) {
            hasData = true;
            break;
         }
      }

      if (hasData) {
         // the first block carries the trigger settings, the others channel data
         if (index == 0) {
            // Precision is taken from the word at bytes 4 and 5 and stored on the session before
            // the trigger block is parsed.
            byte precision = ByteUtils.lowByte(data[4] << 8 | data[5]);
            TraceSettings trace = this.traceSession;
            this.traceSession.setPrecision(precision);

            TriggerConfig trigger = new TriggerConfig(trace);
            trigger.parse(data);
            this.traceSession.setDataset(trigger);
         } else {
            // Each later block becomes a new channel numbered by its block index, so block 3
            // yields channel 3.
            Cfw11TraceChannel channel = new Cfw11TraceChannel(index, this.traceSession);
            channel.decodeFrame(data);
            this.traceSession.getEntries().add(channel);
         }
      }
   }

   /**
    * Each parse method returns a value only for a message of its own type whose second element is
    * an Integer; start count, channel count, available bytes and word count fall back to -1.
    */
   public int parseStartCount(Object msg) {
      if (this.getMessageType(msg) == 1) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Integer) {
            return (Integer)fields[1];
         }
      }

      return -1;
   }

   public int parseProgress(Object msg) {
      if (this.getMessageType(msg) == 2) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Integer) {
            return (Integer)fields[1];
         }
      }

      return 0;
   }

   public int parseChannelCount(Object msg) {
      if (this.getMessageType(msg) == 3) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Integer) {
            return (Integer)fields[1];
         }
      }

      return -1;
   }

   /**
    * Falls back to 0, which a real channel message never carries because its count starts at 1 or
    * -1.
    */
   public int parseChannel(Object msg) {
      if (this.getMessageType(msg) == 4) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Integer) {
            return (Integer)fields[1];
         }
      }

      return 0;
   }

   public int parseAvailableBytes(Object msg) {
      if (this.getMessageType(msg) == 5) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Integer) {
            return (Integer)fields[1];
         }
      }

      return -1;
   }

   public int parseWordCount(Object msg) {
      if (this.getMessageType(msg) == 6) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Integer) {
            return (Integer)fields[1];
         }
      }

      return -1;
   }
}
