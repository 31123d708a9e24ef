package gui.about;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import resources.ResourceManager;
import ui.UiConstants;
import gui.web.WebBrowser;

/**
 * Makes the web page label of the about panel act as a link: it opens the page on click and
 * turns bold on hover.
 */
class WebPageMouseListener extends MouseAdapter {

    final AboutPanel owner;

    WebPageMouseListener(AboutPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        WebBrowser.open(ResourceManager.getMessage("idWebPage"));
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        Font f = owner.webPageLabel.getFont();
        owner.webPageLabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
        owner.webPageLabel.setBackground(new Color(101, 100, 99));
        owner.webPageLabel.setForeground(Color.WHITE);
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        Font f = owner.webPageLabel.getFont();
        owner.webPageLabel.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
        owner.webPageLabel.setBackground(UiConstants.COLOR_SILVER);
        owner.webPageLabel.setForeground(Color.WHITE);
    }
}
