package gui.web;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a web page in the browser of the host.
 */
public class WebBrowser {

    private WebBrowser() {
    }

    /**
     * Hands the address to the host's browser; a failure is only logged.
     *
     * @param url the page address; surrounding blanks are ignored.
     */
    public static void open(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url.trim()));
        } catch (IOException ex) {
            Logger.getLogger(WebBrowser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (URISyntaxException ex) {
            Logger.getLogger(WebBrowser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedOperationException ex) {
            Logger.getLogger(WebBrowser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
