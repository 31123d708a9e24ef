/*
 * Disposes Application.aboutBox, which must already be non-null.
 */
package main;

final class SplashCloser implements Runnable {
    
    @Override
    public void run() {
        Application.aboutBox.dispose();
    }
    
}
