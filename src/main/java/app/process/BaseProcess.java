/*
 * Base for jobs that run on their own thread and report to Observers through Object[] messages led
 * by an Integer type code, type 0 carrying a Boolean finished flag. Subclasses clear stopped in
 * run and poll it, so stop() ends them cooperatively.
 */
package app.process;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseProcess extends Observable implements Runnable {
   protected String processName = "Process";
   protected Thread thread = null;
   /**
    * Starts true, so isRunning reports false until a subclass's run clears it.
    */
   protected boolean stopped = true;
   public static final int TYPE_DONE = 0;

   public BaseProcess(Observer observer) {
      if (observer != null) {
         this.addObserver(observer);
      }

   }

   public void start() {
      // Created once, and named from processName as it stands at the first start call.
      if (this.thread == null) {
         this.thread = new Thread(this, this.processName);
      }

      if (!this.thread.isAlive()) {
         this.thread.start();
      }

   }

   public void stop() {
      this.stopped = true;
   }

   public boolean isRunning() {
      return !this.stopped;
   }

   public void notifyThread() {
      Thread t = this.thread;
      if (t != null) {
         synchronized (t) {
            t.notifyAll();
         }
      }
   }

   /**
    * Yields -1 for a non-array message or a non-Integer first element.
    */
   public int getMessageType(Object msg) {
      if (msg instanceof Object[]) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[0] instanceof Integer) {
            return (Integer)fields[0];
         }
      }

      return -1;
   }

   public boolean parseFinished(Object msg) {
      if (this.getMessageType(msg) == 0) {
         Object[] fields = (Object[])((Object[])msg);
         if (fields[1] instanceof Boolean) {
            return (Boolean)fields[1];
         }
      }

      return false;
   }
}
