package gui.about;

import gui.web.WebBrowser;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a link with the host: a local file (such as the help file) with its viewer, anything
 * else as a web page.
 */
public class BrowserLauncher {

    private BrowserLauncher() {
    }

    public static void openLink(String link) {
        File file = new File(link);
        if (file.exists()) {
            try {
                Desktop.getDesktop().open(file);
            } catch (IOException ex) {
                Logger.getLogger(BrowserLauncher.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedOperationException ex) {
                Logger.getLogger(BrowserLauncher.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            WebBrowser.open(link);
        }
    }
}
