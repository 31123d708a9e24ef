/*
 * Shutdown hook that runs Application.shutdown when the JVM exits.
 */
package main;

public class ShutdownHook extends Thread {
    @Override public void run() {        
        Application.shutdown();
    }  
}
