package gui.about;

import gui.util.SwingLayoutUtils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import main.Application;

import resources.ResourceManager;

import ui.UiConstants;

/**
 * Panel with information about the application.
 * 
 */
@SuppressWarnings("serial")
public class AboutPanel extends JPanel {
    /**
     * Holds only detailsButton; the black line border given in initComponents is replaced by a
     * white one in the constructor, which runs later.
     */
    private JPanel buttonPanel;
    private JButton detailsButton;
    private JLabel copyrightLabel;
    /**
     * Each "Label" field carries a localized caption ending in a colon, and its matching "Value"
     * field, in the next grid column, carries the raw text of one system property read once in
     * initTexts.
     */
    private JLabel javaHomeLabel;
    private JLabel javaHomeValue;
    private JLabel javaVendorLabel;
    private JLabel javaVendorUrlLabel;
    private JLabel javaVendorUrlValue;
    private JLabel javaVendorValue;
    private JLabel javaVersionLabel;
    private JLabel javaVersionValue;
    private JLabel osArchLabel;
    private JLabel osArchValue;
    private JLabel osNameLabel;
    private JLabel osNameValue;
    private JLabel osVersionLabel;
    private JLabel osVersionValue;
    private JLabel drivesLabel;
    private JLabel titleLabel;
    private JLabel userDirLabel;
    private JLabel userDirValue;
    private JLabel userHomeLabel;
    private JLabel userHomeValue;
    private JLabel userNameLabel;
    private JLabel userNameValue;
    /**
     * Receives the product name and version joined by one space, set in initTexts.
     */
    private JLabel versionLabel;
    /**
     * Left package-private so other code in gui.about can reach it; it is the only label here that
     * gets a tooltip and a mouse listener.
     */
    JLabel webPageLabel;
    private JLabel windowsLabel;
    /**
     * The five section panels are stacked top to bottom in this panel's own grid, one per row, in
     * the order titlePanel, versionPanel, javaPanel, osPanel, userPanel.
     */
    private JPanel javaPanel;
    private JPanel osPanel;
    private JPanel titlePanel;
    private JPanel versionPanel;
    private JPanel userPanel;

    /**
     * Creates the panel.
     */
    public AboutPanel() {
        // Must run first: every field is null until this call creates the components that the
        // following steps style and fill.
        this.initComponents();

        // Applies the same 510 by 490 size that initComponents already set directly on this panel.
        SwingLayoutUtils.setPanelPreferredSize(this, 510, 490);

        // Runs after initComponents, so its fonts, colours and alignments override the values set
        // there, for example the web page label ends up centred rather than trailing.
        this.initTexts();

        // Replaces the empty titled border set in initComponents; this must come after
        // initComponents or that border would win.
        this.titleLabel.setBorder(UiConstants.BORDER_EMPTY);

        // Misc
        this.webPageLabel.setToolTipText(ResourceManager.getMessage("idClickHereToVisitOurWebsite"));
        // Swaps the buttonPanel's black line border from initComponents for a white one; the order
        // matters for the same reason.
        Border border = BorderFactory.createLineBorder(Color.WHITE);
        this.buttonPanel.setBorder(border);

        // Adds the web page mouse listener; the details button listener is already attached inside
        // initComponents, so that one needs no call here.
        this.addListeners();
        // Runs last so that it is passed this panel after every child has been created, added,
        // filled with text and given its final border.
        SwingLayoutUtils.applyComponentBorders(this);
    } // AboutPanel()

    /**
     * Sets every caption from ResourceManager message keys and every value from
     * System.getProperty; when a property is absent getProperty returns null and the label simply
     * shows no text. Values are read once, so the panel does not follow later property changes.
     */
    private void initTexts() {
        // Title
        this.titleLabel.setText(ResourceManager.getMessage("idSuperDriveG2"));
        // If the named font is not installed, AWT falls back to its default logical font, so only
        // the look changes, never the layout code.
        this.titleLabel.setFont(new Font("Lucida Console", Font.BOLD, 30));
        this.titleLabel.setForeground(Color.WHITE);
        // The grey background shows only because the next line makes the label opaque; a JLabel is
        // not opaque by default and would paint no background.
        this.titleLabel.setBackground(new Color(0xBF, 0xBF, 0xBF));
        this.titleLabel.setOpaque(true);

        // Webpage
        this.webPageLabel.setText(ResourceManager.getMessage("idWebPage"));
        // The same font family as the title at 12 points, white on silver, so the banner row reads
        // as part of the title block.
        this.webPageLabel.setFont(new Font("Lucida Console", Font.PLAIN, 12));
        this.webPageLabel.setBackground(UiConstants.COLOR_SILVER);
        this.webPageLabel.setForeground(Color.WHITE);
        this.webPageLabel.setOpaque(true);
        // Overrides the TRAILING alignment set in initComponents, since initTexts runs afterward.
        this.webPageLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);

        // Version and copyright
        this.versionLabel.setText(Application.getProductName() + " " + Application.getVersion());
        // Built as message, space, product code, full stop, space, second message; with messages
        // "A" and "C" and code "B" the label reads "A B. C".
        this.copyrightLabel.setText(ResourceManager.getMessage("idAboutCopyright") + " " + Application.getProductCode()
                + ". " + ResourceManager.getMessage("idAllRightsReserved"));

        // Programming drives
        this.drivesLabel.setText(ResourceManager.getMessage("idAboutProgrammingDrives"));

        // Programming Windows
        this.windowsLabel.setText(ResourceManager.getMessage("idAboutWindows"));

        // Details
        this.detailsButton.setText(ResourceManager.getMessage("idDetails"));

        // Java Version
        this.javaVersionLabel.setText(ResourceManager.getMessage("idJavaVersion") + ":");
        // Standard Java system property; the same pattern repeats for java.home, java.vendor and
        // java.vendor.url.
        this.javaVersionValue.setText(System.getProperty("java.version"));
        this.javaHomeLabel.setText(ResourceManager.getMessage("idJavaHome") + ":");
        this.javaHomeValue.setText(System.getProperty("java.home"));
        this.javaVendorLabel.setText(ResourceManager.getMessage("idJavaVendor") + ":");
        this.javaVendorValue.setText(System.getProperty("java.vendor"));
        this.javaVendorUrlLabel.setText(ResourceManager.getMessage("idJavaVendorURL") + ":");
        this.javaVendorUrlValue.setText(System.getProperty("java.vendor.url"));

        // OS Version
        this.osArchLabel.setText(ResourceManager.getMessage("idOSArch") + ":");
        this.osArchValue.setText(System.getProperty("os.arch"));
        this.osNameLabel.setText(ResourceManager.getMessage("idOSName") + ":");
        this.osNameValue.setText(System.getProperty("os.name"));
        this.osVersionLabel.setText(ResourceManager.getMessage("idOSVersion") + ":");
        this.osVersionValue.setText(System.getProperty("os.version"));

        // User info
        this.userDirLabel.setText(ResourceManager.getMessage("idUserDir") + ":");
        this.userDirValue.setText(System.getProperty("user.dir"));
        this.userHomeLabel.setText(ResourceManager.getMessage("idUserHome") + ":");
        this.userHomeValue.setText(System.getProperty("user.home"));
        this.userNameLabel.setText(ResourceManager.getMessage("idUserName") + ":");
        this.userNameValue.setText(System.getProperty("user.name"));

    } // initTexts()

    /**
     * Creates every component, then configures and adds each one in grid order, panel by panel;
     * every GridBagConstraints object is used for one add call only, so editing one cell's
     * constraints does not touch any other cell.
     */
    private void initComponents() {
        this.titlePanel = new javax.swing.JPanel();
        this.titleLabel = new javax.swing.JLabel();
        this.webPageLabel = new javax.swing.JLabel();
        this.versionPanel = new javax.swing.JPanel();
        this.versionLabel = new javax.swing.JLabel();
        this.copyrightLabel = new javax.swing.JLabel();
        this.drivesLabel = new javax.swing.JLabel();
        this.windowsLabel = new javax.swing.JLabel();
        this.buttonPanel = new javax.swing.JPanel();
        this.detailsButton = new javax.swing.JButton();
        this.javaPanel = new javax.swing.JPanel();
        this.javaVersionLabel = new javax.swing.JLabel();
        this.javaVersionValue = new javax.swing.JLabel();
        this.javaHomeLabel = new javax.swing.JLabel();
        this.javaHomeValue = new javax.swing.JLabel();
        this.javaVendorLabel = new javax.swing.JLabel();
        this.javaVendorValue = new javax.swing.JLabel();
        this.javaVendorUrlLabel = new javax.swing.JLabel();
        this.javaVendorUrlValue = new javax.swing.JLabel();
        this.osPanel = new javax.swing.JPanel();
        this.osArchLabel = new javax.swing.JLabel();
        this.osArchValue = new javax.swing.JLabel();
        this.osNameLabel = new javax.swing.JLabel();
        this.osNameValue = new javax.swing.JLabel();
        this.osVersionLabel = new javax.swing.JLabel();
        this.osVersionValue = new javax.swing.JLabel();
        this.userPanel = new javax.swing.JPanel();
        this.userDirLabel = new javax.swing.JLabel();
        this.userDirValue = new javax.swing.JLabel();
        this.userHomeLabel = new javax.swing.JLabel();
        this.userHomeValue = new javax.swing.JLabel();
        this.userNameLabel = new javax.swing.JLabel();
        this.userNameValue = new javax.swing.JLabel();

        // Minimum and preferred are both 510 by 490, so the outer layout starts from that size.
        this.setMinimumSize(new java.awt.Dimension(510, 490));
        this.setPreferredSize(new java.awt.Dimension(510, 490));
        // The outer grid has a single column; each section panel gets weightx 1.0 and fill BOTH,
        // so all of them stretch to the full width.
        this.setLayout(new java.awt.GridBagLayout());

        // Etched borders add 2 pixels on each side, which counts against the fixed 60 pixel
        // preferred height set next.
        this.titlePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.titlePanel.setMinimumSize(new java.awt.Dimension(120, 60));
        this.titlePanel.setPreferredSize(new java.awt.Dimension(120, 60));
        this.titlePanel.setLayout(new java.awt.GridBagLayout());

        this.titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Titled border with empty text, later replaced in the constructor by
        // UiConstants.BORDER_EMPTY.
        this.titleLabel.setBorder(javax.swing.BorderFactory
                .createTitledBorder(""));
        // GridBagLayout reads only minimum and preferred sizes, so this maximum has no effect
        // while the label sits in titlePanel.
        this.titleLabel.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        this.titleLabel.setMinimumSize(new java.awt.Dimension(100, 32));
        this.titleLabel.setPreferredSize(new java.awt.Dimension(100, 32));
        // Title cell: column 0, row 0 of titlePanel, filling both ways with weight 1.0 so it takes
        // extra space inside the title panel.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        // The title needs 32 plus ipady 3 plus insets 6, so 41 pixels; the web label below needs
        // 16 plus 3 plus 6, so 25; with the etched border that is 70 pixels, more than the 60
        // preferred height set above.
        this.titlePanel.add(this.titleLabel, gridBagConstraints);

        // Overridden to CENTER in initTexts, which runs later.
        this.webPageLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        this.webPageLabel.setBorder(javax.swing.BorderFactory
                .createTitledBorder(""));
        this.webPageLabel.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        this.webPageLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.webPageLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        // Row 1 of titlePanel, directly below the title, with the same fill, weights and padding
        // so both share extra space equally.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
        this.titlePanel.add(this.webPageLabel, gridBagConstraints1);

        // Only titlePanel gets weighty 1.0 in the outer grid, so all spare vertical space goes to
        // row 0. At 490 pixels high, with no border on this panel, the rows need 69 + 115 + 115 +
        // 89 + 89 = 477 (preferred height plus ipady 3 plus insets 6 each), leaving 13 pixels for
        // row 0 and giving titlePanel 76 pixels, enough for the 70 its contents need.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.titlePanel, gridBagConstraints2);

        // Holds four stacked text rows in column 0 and buttonPanel in column 1 spanning those
        // rows.
        this.versionPanel.setBorder(javax.swing.BorderFactory
                .createEtchedBorder());
        this.versionPanel.setMinimumSize(new java.awt.Dimension(120, 106));
        this.versionPanel.setPreferredSize(new java.awt.Dimension(120, 106));
        this.versionPanel.setLayout(new java.awt.GridBagLayout());

        // The four labels in this panel share the same settings: centred text, black line border
        // and a 200 by 16 minimum and preferred size.
        this.versionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.versionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.versionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.versionLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.versionLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        // Horizontal fill with weightx 1.0 in column 0 lets the text rows take all extra width,
        // since buttonPanel in column 1 has no horizontal weight.
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        this.versionPanel.add(this.versionLabel, gridBagConstraints3);

        this.copyrightLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.copyrightLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.copyrightLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.copyrightLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.copyrightLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        this.versionPanel.add(this.copyrightLabel, gridBagConstraints4);

        this.drivesLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.drivesLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.drivesLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.drivesLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.drivesLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        this.versionPanel.add(this.drivesLabel, gridBagConstraints5);

        this.windowsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.windowsLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.windowsLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.windowsLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.windowsLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
        this.versionPanel.add(this.windowsLabel, gridBagConstraints6);

        // This black border is only temporary; the constructor later replaces it with a white one.
        this.buttonPanel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.buttonPanel.setMinimumSize(new java.awt.Dimension(120, 50));
        this.buttonPanel.setPreferredSize(new java.awt.Dimension(120, 50));
        this.buttonPanel.setLayout(new java.awt.GridBagLayout());

        // Text is centred on the button; the 24 pixel height plus ipady 3 and insets 6 fits within
        // the 50 pixel button panel.
        this.detailsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        this.detailsButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.detailsButton.setMinimumSize(new java.awt.Dimension(100, 24));
        this.detailsButton.setPreferredSize(new java.awt.Dimension(100, 24));
        // The listener is built with this panel as its argument; showDetails below matches the
        // ActionEvent signature it would need.
        this.detailsButton.addActionListener(new DetailsButtonListener(this));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        this.buttonPanel.add(this.detailsButton, gridBagConstraints7);

        // buttonPanel sits in column 1 and spans rows 0 to 3, so it runs down beside all four text
        // rows.
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.gridheight = 4;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        // PAGE_START anchoring has no visible effect here, because fill BOTH makes the panel fill
        // its whole cell.
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.PAGE_START;
        // weighty 1.0 gives the four rows of this panel's grid a vertical weight, so any extra
        // height in versionPanel is spread across them.
        gridBagConstraints8.weighty = 1.0;
        // The bottom inset is 6, not 3, leaving a slightly larger gap under the button panel than
        // around the text rows.
        gridBagConstraints8.insets = new java.awt.Insets(3, 3, 6, 3);
        this.versionPanel.add(this.buttonPanel, gridBagConstraints8);

        // Row 1 of the outer grid with no vertical weight, so versionPanel keeps its 106 pixel
        // preferred height.
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.versionPanel, gridBagConstraints9);

        // Four table rows of 16 plus ipady 3 plus insets 6 give 100 pixels, plus 4 for the etched
        // border, so the contents fit within the 106 pixel preferred height.
        this.javaPanel.setBorder(javax.swing.BorderFactory
                .createEtchedBorder());
        this.javaPanel.setMinimumSize(new java.awt.Dimension(120, 106));
        this.javaPanel.setPreferredSize(new java.awt.Dimension(120, 106));
        this.javaPanel.setLayout(new java.awt.GridBagLayout());

        // Captions are right-aligned and values left-aligned, so each pair meets at the line
        // between the two columns.
        this.javaVersionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.javaVersionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaVersionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaVersionLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaVersionLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        // Caption cells stay in column 0 with no weightx; every value cell gets weightx 1.0, so
        // extra width goes to the value column.
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.ipadx = 3;
        gridBagConstraints10.ipady = 3;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints10.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaVersionLabel, gridBagConstraints10);

        // A long value such as a deep java.home path is cut off by JLabel, which shows it with an
        // ellipsis instead of widening the column past the space available.
        this.javaVersionValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.javaVersionValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaVersionValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaVersionValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaVersionValue.setPreferredSize(new java.awt.Dimension(200, 16));
        // Row and column indices pair each value with the caption in the same row; a new pair
        // needs a fresh row index in both constraints.
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.ipady = 3;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.LINE_START;
        // Only value cells carry horizontal weight; the caption column keeps its preferred width.
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaVersionValue, gridBagConstraints11);

        this.javaHomeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.javaHomeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaHomeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaHomeLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaHomeLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipadx = 3;
        gridBagConstraints12.ipady = 3;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints12.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaHomeLabel, gridBagConstraints12);

        this.javaHomeValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.javaHomeValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaHomeValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaHomeValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaHomeValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 3;
        gridBagConstraints13.ipady = 3;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaHomeValue, gridBagConstraints13);

        this.javaVendorLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.javaVendorLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaVendorLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaVendorLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaVendorLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.ipadx = 3;
        gridBagConstraints14.ipady = 3;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints14.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaVendorLabel, gridBagConstraints14);

        this.javaVendorValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.javaVendorValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaVendorValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaVendorValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaVendorValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.ipadx = 3;
        gridBagConstraints15.ipady = 3;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaVendorValue, gridBagConstraints15);

        this.javaVendorUrlLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.javaVendorUrlLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaVendorUrlLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaVendorUrlLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaVendorUrlLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.ipadx = 3;
        gridBagConstraints16.ipady = 3;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints16.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaVendorUrlLabel, gridBagConstraints16);

        this.javaVendorUrlValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.javaVendorUrlValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.javaVendorUrlValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.javaVendorUrlValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.javaVendorUrlValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 3;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.ipadx = 3;
        gridBagConstraints17.ipady = 3;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(3, 3, 3, 3);
        this.javaPanel.add(this.javaVendorUrlValue, gridBagConstraints17);

        // Row 2 of the outer grid, between versionPanel and osPanel.
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints18.ipadx = 3;
        gridBagConstraints18.ipady = 3;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.javaPanel, gridBagConstraints18);

        // Three rows at 25 pixels each plus the 4 pixel etched border make 79, just within the 80
        // pixel preferred height set next.
        this.osPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.osPanel.setMinimumSize(new java.awt.Dimension(120, 80));
        this.osPanel.setPreferredSize(new java.awt.Dimension(120, 80));
        this.osPanel.setLayout(new java.awt.GridBagLayout());

        this.osArchLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.osArchLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.osArchLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.osArchLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.osArchLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        // No gridx or gridy is set, so both stay RELATIVE; as the first child of osPanel the
        // caption lands in the first row at the left, matching the explicit placement used for the
        // other rows.
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.ipadx = 3;
        gridBagConstraints19.ipady = 3;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints19.insets = new java.awt.Insets(3, 3, 3, 3);
        this.osPanel.add(this.osArchLabel, gridBagConstraints19);

        this.osArchValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.osArchValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.osArchValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.osArchValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.osArchValue.setPreferredSize(new java.awt.Dimension(200, 16));
        // Also RELATIVE, so this value is placed right after the caption added before it, in the
        // same row; adding another component between them would shift it.
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.ipadx = 3;
        gridBagConstraints20.ipady = 3;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new java.awt.Insets(3, 3, 3, 3);
        this.osPanel.add(this.osArchValue, gridBagConstraints20);

        this.osNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.osNameLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.osNameLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.osNameLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.osNameLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.ipadx = 3;
        gridBagConstraints21.ipady = 3;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints21.insets = new java.awt.Insets(3, 3, 3, 3);
        this.osPanel.add(this.osNameLabel, gridBagConstraints21);

        this.osNameValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.osNameValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.osNameValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.osNameValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.osNameValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.ipadx = 3;
        gridBagConstraints22.ipady = 3;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new java.awt.Insets(3, 3, 3, 3);
        this.osPanel.add(this.osNameValue, gridBagConstraints22);

        this.osVersionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.osVersionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.osVersionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.osVersionLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.osVersionLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 2;
        gridBagConstraints23.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.ipadx = 3;
        gridBagConstraints23.ipady = 3;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints23.insets = new java.awt.Insets(3, 3, 3, 3);
        this.osPanel.add(this.osVersionLabel, gridBagConstraints23);

        this.osVersionValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.osVersionValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.osVersionValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.osVersionValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.osVersionValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 1;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.ipadx = 3;
        gridBagConstraints24.ipady = 3;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.insets = new java.awt.Insets(3, 3, 3, 3);
        this.osPanel.add(this.osVersionValue, gridBagConstraints24);

        // Row 3 of the outer grid, with horizontal weight only.
        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 3;
        gridBagConstraints25.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints25.ipadx = 3;
        gridBagConstraints25.ipady = 3;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.osPanel, gridBagConstraints25);

        // Same 80 pixel budget as osPanel, again for three rows of 25 pixels plus the border.
        this.userPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.userPanel.setMinimumSize(new java.awt.Dimension(120, 80));
        this.userPanel.setPreferredSize(new java.awt.Dimension(120, 80));
        this.userPanel.setLayout(new java.awt.GridBagLayout());

        this.userDirLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.userDirLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.userDirLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.userDirLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.userDirLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.ipadx = 3;
        gridBagConstraints26.ipady = 3;
        gridBagConstraints26.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints26.insets = new java.awt.Insets(3, 3, 3, 3);
        this.userPanel.add(this.userDirLabel, gridBagConstraints26);

        this.userDirValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.userDirValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.userDirValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.userDirValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.userDirValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.ipadx = 3;
        gridBagConstraints27.ipady = 3;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(3, 3, 3, 3);
        this.userPanel.add(this.userDirValue, gridBagConstraints27);

        this.userHomeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.userHomeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.userHomeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.userHomeLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.userHomeLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.ipadx = 3;
        gridBagConstraints28.ipady = 3;
        gridBagConstraints28.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints28.insets = new java.awt.Insets(3, 3, 3, 3);
        this.userPanel.add(this.userHomeLabel, gridBagConstraints28);

        this.userHomeValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.userHomeValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.userHomeValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.userHomeValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.userHomeValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 1;
        gridBagConstraints29.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.ipadx = 3;
        gridBagConstraints29.ipady = 3;
        gridBagConstraints29.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints29.weightx = 1.0;
        gridBagConstraints29.insets = new java.awt.Insets(3, 3, 3, 3);
        this.userPanel.add(this.userHomeValue, gridBagConstraints29);

        this.userNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.userNameLabel.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.userNameLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.userNameLabel.setMinimumSize(new java.awt.Dimension(200, 16));
        this.userNameLabel.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 2;
        gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.ipadx = 3;
        gridBagConstraints30.ipady = 3;
        gridBagConstraints30.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints30.insets = new java.awt.Insets(3, 3, 3, 3);
        this.userPanel.add(this.userNameLabel, gridBagConstraints30);

        this.userNameValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.userNameValue.setBorder(javax.swing.BorderFactory.createLineBorder(
                new java.awt.Color(0, 0, 0)));
        this.userNameValue.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.userNameValue.setMinimumSize(new java.awt.Dimension(200, 16));
        this.userNameValue.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.ipadx = 3;
        gridBagConstraints31.ipady = 3;
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.insets = new java.awt.Insets(3, 3, 3, 3);
        this.userPanel.add(this.userNameValue, gridBagConstraints31);

        // Last outer row; gridy 4 places userPanel below osPanel, leaving the grid with five rows
        // in all.
        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 4;
        gridBagConstraints32.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints32.ipadx = 3;
        gridBagConstraints32.ipady = 3;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.userPanel, gridBagConstraints32);

    } // initComponents()

    /**
     * Reads six strings from ResourceManager and Application, assembles an HTML body with one line
     * per version, build date and build id, and shows it in a modal information dialog; the event
     * argument is not read. Each line has the form "caption = value".
     */
    final void showDetails(final java.awt.event.ActionEvent event) {
        String title = ResourceManager.getMessage("idSuperDriveG2");
        String versionString = ResourceManager.getMessage("idCompleteVersionNumber");
        String versionNumber = Application.getFullVersion();
        String dateString = ResourceManager.getMessage("idDate");
        String buildDate = Application.getBuildDate();
        String buildString = ResourceManager.getMessage("idBuild");
        String buildId = Application.getBuildId();

        // JOptionPane renders a string that starts with "<html>" as HTML, which is why the text is
        // wrapped this way.
        StringBuilder msg = new StringBuilder();
        msg.append("<html><body>");
        // Each entry ends with two line breaks, so a blank line separates the three entries in the
        // dialog.
        msg.append("<font color=black><left>").append(versionString).append(" = ").append(versionNumber)
                .append("<br><br>").append("</font>");
        msg.append("<font color=black><left>").append(dateString).append(" = ").append(buildDate)
                .append("<br><br>").append("</font>");
        msg.append("<font color=black><left>").append(buildString).append(" = ").append(buildId)
                .append("<br><br>").append("</font>");
        msg.append("</body></html>");

        // A null parent gives the dialog no owner component, and a null icon lets the look and
        // feel supply its standard information icon; the call blocks until the user closes the
        // dialog.
        JOptionPane.showMessageDialog(null, msg.toString(), title,
                JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Only the web page label is wired here, with this panel passed to the listener; the
     * constructor calls this method once, after the texts are set.
     */
    private void addListeners() {
        this.webPageLabel.addMouseListener(new WebPageMouseListener(this));
    }
}
