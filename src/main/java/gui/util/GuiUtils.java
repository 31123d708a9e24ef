package gui.util;

import business.Parameter;
import business.application.UserSettingConverter;

import gui.conversion.PrintTabsPanel;
import gui.dialog.DialogPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;

import resources.ResourceManager;

/**
 * Static helpers for building Swing frames, dialogs, progress monitors, numeric fields and file
 * choosers, and for turning text into HTML.
 */
public class GuiUtils {
    
    /**
     * Returns text in html format.
     *
     * @param s The text to display on html.
     * @return The text in html format to display on JComponent objects.
     */
    public static String toHtml(String s) {
        // Escapes s first, so characters such as < and & in the text show as written. A null s
        // throws NullPointerException.
        return "<html><body><p>" + escapeHtml(s) + "</p></body></html>";
    }
    
    /**
     * Converts each character of s on its own, so "a <b>\nc" becomes "a&nbsp;&lt;b&gt;<br>c".
     * Characters not listed pass through unchanged, an empty string gives an empty string, and
     * null throws NullPointerException.
     */
    public static final String escapeHtml(String s) {
        
        StringBuffer result = new StringBuffer();
        
        int len = s.length();
        
        for (int i = 0; i < len; i++) {
            
            char ch = s.charAt(i);
            
            switch (ch) {
                
                case '<':
                    result.append("&lt;");
                    break;
                    
                case '>':
                    result.append("&gt;");
                    break;
                    
                // Entities are appended to the result and never scanned again, so the & of an
                // entity already written cannot be escaped twice.
                case '&':
                    result.append("&amp;");
                    break;
                    
                case '"':
                    result.append("&quot;");
                    break;
                    
                case 'À':
                    result.append("&Agrave;");
                    break;
                    
                case 'Â':
                    result.append("&Acirc;");
                    break;
                    
                case 'Ä':
                    result.append("&Auml;");
                    break;
                
                case 'Å':
                    result.append("&Aring;");
                    break;
                
                case 'Æ':
                    result.append("&AElig;");
                    break;
                
                case 'Ç':
                    result.append("&Ccedil;");
                    break;
                
                case 'È':
                    result.append("&Egrave;");
                    break;
                
                case 'É':
                    result.append("&Eacute;");
                    break;
                
                case 'Ê':
                    result.append("&Ecirc;");
                    break;
                
                case 'Ë':
                    result.append("&Euml;");
                    break;
                
                case 'Ï':
                    result.append("&Iuml;");
                    break;
                
                case 'Ô':
                    result.append("&Ocirc;");
                    break;
                
                case 'Ö':
                    result.append("&Ouml;");
                    break;
                
                case 'Ø':
                    result.append("&Oslash;");
                    break;
                
                case 'Ù':
                    result.append("&Ugrave;");
                    break;
                
                case 'Û':
                    result.append("&Ucirc;");
                    break;
                
                case 'Ü':
                    result.append("&Uuml;");
                    break;
                
                case 'ß':
                    result.append("&szlig;");
                    break;
                
                case 'à':
                    result.append("&agrave;");
                    break;
                
                case 'â':
                    result.append("&acirc;");
                    break;
                
                case 'ä':
                    result.append("&auml;");
                    break;
                
                case 'å':
                    result.append("&aring;");
                    break;
                
                case 'æ':
                    result.append("&aelig;");
                    break;
                
                case 'ç':
                    result.append("&ccedil;");
                    break;
                
                case 'è':
                    result.append("&egrave;");
                    break;
                
                case 'é':
                    result.append("&eacute;");
                    break;
                
                case 'ê':
                    result.append("&ecirc;");
                    break;
                
                case 'ë':
                    result.append("&euml;");
                    break;
                
                case 'ï':
                    result.append("&iuml;");
                    break;
                
                case 'ô':
                    result.append("&ocirc;");
                    break;
                
                case 'ö':
                    result.append("&ouml;");
                    break;
                
                case 'ø':
                    result.append("&oslash;");
                    break;
                
                case 'ù':
                    result.append("&ugrave;");
                    break;
                
                case 'û':
                    result.append("&ucirc;");
                    break;
                
                case 'ü':
                    result.append("&uuml;");
                    break;
                
                case '©':
                    result.append("&copy;");
                    break;
                
                case '®':
                    result.append("&reg;");
                    break;
                    
                case '€':
                    result.append("&euro;");
                    break;
                    
                case '\n':
                    result.append("<br>");
                    break;
                    
                // Spaces become non-breaking, so runs of spaces survive and the HTML text never
                // wraps at a space; only a newline starts a new line.
                case ' ':
                    result.append("&nbsp;");
                    break;
                    
                default:
                    result.append(ch);
                    break;
                    
            }
            
        }
        
        return result.toString();
        
    }
    
    /**
     * Opens one tab per list element. Every element must be a String; any other type makes the
     * lambda throw ClassCastException.
     */
    public static void showLogViewer( Window parent, ArrayList aList ) {
        
        PrintTabsPanel viewer = new PrintTabsPanel( aList.size() );
        
        aList.forEach( (Consumer<String>) item -> { viewer.addTab( item ); } );
        
        String title = ResourceManager.getMessage( "idLogViewer" );
        
        DialogPanel dialog = new DialogPanel( viewer );
        
        dialog.setButtons( new Action[] {  dialog.closeAction } );
        
        // The dialog's owner is the root of parent. That root must be a Window, or the cast
        // throws.
        dialog.showDialog( ( Window ) SwingUtilities.getRoot( parent ), title );
        
    }
    
    /**
     * Returns a new JFrame object.
     * @param title The title of the frame.
     * @param panel The JPanel object to add to the frame.
     * @return JFrame A new JFrame object.
     */
    public static JFrame createFrame( String title, JPanel panel ) {
             
        JFrame frame = new JFrame( title );
        
        frame.setContentPane( panel );
        // Packing before setVisible opens the frame at its preferred size.
        frame.pack();
        frame.setVisible( true );
        
        return frame;
        
    }
    
    /**
     * Returns a new JFrame object that will appear on top of all other java
     * applications.
     * @param title The title of the frame.
     * @param panel The JPanel object to add to the frame.
     * @param onTop True if the frame shall appear on top of all other java applications, false otherwise.
     * @return JFrame A JFrame object.
     */
    public static JFrame createFrameOnTop( String title, JPanel panel, boolean onTop ) {
        
        JFrame frame = new JFrame( title );
        
        frame.setContentPane( panel );
        frame.pack();
        // Called after pack, so the frame already has its final size when it is centered.
        SwingLayoutUtils.centerWindow( frame );
        frame.setResizable( false );
        frame.setVisible( true );
        // Always-on-top is applied only after the frame is shown.
        frame.setAlwaysOnTop( onTop );
        
        return frame;
        
    }
    
    /**
     * Creates a new JFrame that will appear at the specified location. The location is 
     * relative to the screen.
     * @param title The title of the frame.
     * @param panel The JPanel object to add to the frame.
     * @param onTop True if the frame shall appear on top of all other java applications, false otherwise.
     * @param location The location of the JFrame. The location is relative to the screen.
     * @return A JFrame object.
     */
    public static JFrame createFrameAtLocation( String title, JPanel panel, boolean onTop, Point location ) {
        
        JFrame frame = new JFrame( title );
        
        frame.setContentPane( panel );
        frame.pack();
        // The location is in screen coordinates and is set after pack, so the packed size is kept.
        frame.setLocation( location );
        frame.setResizable( false );
        frame.setVisible( true );
        frame.setAlwaysOnTop( onTop );
        
        return frame;
        
    }
    
    /**
     * Returns a new JFrame object that will not appear on the screen when created.
     * @param title The title of the frame.
     * @param panel The JPanel object to add to the frame.
     * @param onTop True if the frame shall appear on top of all other java applications, false otherwise.
     * @return JFrame A JFrame object which is not visible.
     */
    public static JFrame createFrameNotVisible( String title, JPanel panel, boolean onTop ) {
        
        // The frame is packed but never shown; the caller must call setVisible(true).
        JFrame frame = new JFrame( title );
        
        frame.setContentPane( panel );
        frame.pack();
        frame.setResizable( false );
        frame.setAlwaysOnTop( onTop );
        
        return frame;
        
    }
    
    /**
     * Hides the window of a component.
     * @param component The component which window will be hidden.
     */
    public static void hideWindow( Component component ) {
        
        // Hides the whole window or applet that holds component, not just component.
        SwingUtilities.getRoot( component ).setVisible( false );
        
    }
    
    /**
     * Creates a new progress monitor that pops up after a delay of 500 milliseconds.
     * @param text The text to display in the progress monitor.
     * @param message Message to display on progress monitor; it stays while the monitor shows.
     * @param note Note to display on progress monitor; setNote replaces it.
     * @param min The minimum value associated with the progress monitor.
     * @param max The maximum value associated with the progress monitor.
     * @param parentComponent The parent component of the progress monitor.
     * @return The newly created progress monitor.
     */
    public static ProgressMonitor createProgressMonitor( String text, String message, String note, int min, int max, Component parentComponent ) {
        
        // The 500 ms delay is used both to decide whether to pop up and as the popup threshold.
        return createProgressMonitorWithDelay( text, message, note, min, max, 500, parentComponent );
        
    }
    
    /**
     * Creates a progress monitor that will delay popping up by the amount of milliSeconds specified.
     * @param text The text of the progress monitor.
     * @param message Message to display on progress monitor; it stays while the monitor shows.
     * @param note Note to display on progress monitor; setNote replaces it.
     * @param min The minimum value associated with the progress monitor.
     * @param max The maximum value associated with the progress monitor.
     * @param millis The number of milliSeconds to delay popping up the progress monitor.
     * @param parent The parent component which prarents the progress monitor dialog box.
     * @return A JProgressBar in a dialog box which will progress to the specified max value.
     */
    public static ProgressMonitor createProgressMonitorWithDelay( String text, String message, String note, int min, int max, int millis, Component parent ) {
        
        // UIManager defaults are global, so this text applies to every ProgressMonitor created
        // afterwards, not only this one.
        UIManager.put( "ProgressMonitor.progressText", text );
                    
        ProgressMonitor monitor = new ProgressMonitor( parent, message, note, min, max );
        // With equal values, the monitor checks after millis ms and pops up only if the remaining
        // time is estimated to exceed millis. It checks only when setProgress is called.
        monitor.setMillisToPopup( millis );
        monitor.setMillisToDecideToPopup( millis );
        
        return monitor;
        
    }
    
    /**
     * Makes the JFrame appear either on top of other windows or not on top of other windows.
     * @param onTop True if the JFrame shall be on top, false otherwise.
     * @param component A component of the JFrame.
     */
    public static void setAlwaysOnTop( boolean onTop, Component component ) {
            
        // The root must be a JFrame; a JDialog or applet root makes the cast throw
        // ClassCastException.
        JFrame frame = ( JFrame ) SwingUtilities.getRoot( component );
        
        if ( onTop ) {
        
            frame.setAlwaysOnTop( true );
        
        } else {
        
            frame.setAlwaysOnTop( false );
 
        }
        
    }
        
    /**
     * Returns a formatted text.
     * @param pattern The pattern to apply to the format.
     * @param arguments The arguments to format into the pattern.
     * @return The formatted string.
     */
    public static String format2(String pattern, Object... arguments) {
        
        // MessageFormat treats single quotes as quoting, so a literal apostrophe in pattern must
        // be written twice. For example, format2("{0} of {1}", 3, 10) gives "3 of 10".
        MessageFormat formatter = new MessageFormat(pattern);
        
        return formatter.format(arguments);
        
    }
    
    /**
     * Populates a JComboBox with values.
     * @param comboBox The JComboBox component to display values in.
     * @param p The parameter object wrapping values to display in the JComboBox.
     */
    public static void fillComboBox(JComboBox comboBox, Parameter p) {
        
        // Row 1 of p.choices supplies the items shown in the combo box.
        String[] choices = p.options[1];
        
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel(choices);
        
        comboBox.setModel(dcbm);
        
        // If the formatted value is not among the choices, a non-editable combo box keeps its
        // current selection.
        comboBox.setSelectedItem(UserSettingConverter.formatCurrentValue(p));
        
    }
    
    /**
     * Configures a JSpinner component with the corect min and max values
     * and the step size.
     * 
     * @param spinner
     * @param p
     * 
     */
    public static void setupSpinner(JSpinner spinner, Parameter p) {
        
        SpinnerNumberModel model;
        
        // With decimals > 0 the model holds doubles and steps by 10^-decimals, so decimals 2 gives
        // a step of 0.01. SpinnerNumberModel throws IllegalArgumentException unless minimum <=
        // value <= maximum.
        if (p.step > 0) {
            
            model = new SpinnerNumberModel(
                    UserSettingConverter.toDoubleCurrentValue(p),
                    UserSettingConverter.toDoubleParameterValue(p, p.minimum),
                    UserSettingConverter.toDoubleParameterValue(p, p.maximum),
                    Math.pow(10, -p.step));
            
        } else {
            
            // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
            model = new SpinnerNumberModel(
                    new Double(UserSettingConverter.toDoubleCurrentValue(p)).intValue(),
                    new Double(UserSettingConverter.toDoubleParameterValue(p, p.minimum)).intValue(),
                    new Double(UserSettingConverter.toDoubleParameterValue(p, p.maximum)).intValue(),
                    1);
            
        }
        
        spinner.setModel(model);
        
        // The editor is read after setModel, because the spinner may install a new editor for the
        // new model.
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
        
        setupNumericField(editor.getTextField(), p);
        
    }
    
    /**
     * Configures a JFormattedTextField, stores keys and values used by NumberFields.
     * 
     * @param field
     * @param p
     * 
     */
    public static void setupNumericField(JFormattedTextField field, Parameter p) {
        
        // Copies the font of a fresh JLabel, so the field matches the label font of the current
        // look and feel.
        field.setFont((new JLabel()).getFont());
        
        NumberFields.install(field, p, new FieldCommitAction(), new FieldInputVerifier());
        
    }
    
    /**
     * Configures a JFormattedTextField, stores keys and values used by NumberFields.
     * 
     * @param field
     * @param mantissaDigits
     * @param mantissaDecimals
     * @param exponentDigits
     * @param minExponent
     * 
     */
    public static void setupIntegerField(JFormattedTextField field, int mantissaDigits, int mantissaDecimals, int exponentDigits, int minExponent) {
        
        field.setFont((new JLabel()).getFont());
        
        NumberFields.install(field, mantissaDigits, mantissaDecimals, exponentDigits, minExponent, new FieldCommitAction(), new FieldInputVerifier());
        
    }
    
    /**
     * Disables using the back space button to navigate up one the directory tree.
     * 
     * @param fc 
     */
    public static void disableBackspace(JFileChooser fc) {
        
        // No action is bound under the name "none", so Backspace does nothing in the chooser.
        fc.getInputMap(JFileChooser.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("BACK_SPACE"), "none");
        
    }
    
    /**
     * Restricts the use of JFileChooser objects. Container refers to a component 
     * which can have child components.
     * 
     * @param container The JFileChooser object.
     */
    public static void restrictChooser(Container container) {
        
        // Starts the restricting pass; nothing is hidden at the top level.
        restrictChooserComponents(container, false);
        
    }
    
    /**
     * Sets the visibility of all components and child components of a Container.
     * @param parentComponent The dialog box wrapping or containing all of the components.
     * @param isInvisible True is all components shall become invisible, false otherwise.
     */
    public static void restrictChooserComponents(Container parentComponent, boolean isInvisible) {
        
        // When isInvisible is true, every direct child is hidden and there is no further
        // recursion. Otherwise, direct children of the JFileChooser are hidden except JPanels and
        // exact JToolBars. Up-folder and new-folder buttons are disabled, all combo boxes are
        // disabled, and other containers are searched recursively.
        int componentCount = parentComponent.getComponentCount();
        
        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
            
            Component component = parentComponent.getComponent(componentIndex);
            
            if (isInvisible) {
                
                component.setVisible(false);
                
            } else {
                
                // Top level JPanel object is visible.
                if (component.getParent() instanceof JFileChooser && !(component instanceof JPanel)
                        && !component.getClass().equals(JToolBar.class)) {
                    
                    component.setVisible(false);
                    
                    restrictChooserComponents((Container) component, true);
                    
                }
                
                if (component instanceof JButton) {
                    
                    Icon buttonIcon = ((JButton) component).getIcon();
                    
                    // Icons are compared by identity. A button matches only while it holds the
                    // very icon object the current UIManager returns.
                    if (buttonIcon != null && (buttonIcon == UIManager.getIcon("FileChooser.upFolderIcon")
                            || buttonIcon == UIManager.getIcon("FileChooser.newFolderIcon"))) {
                        
                        component.setEnabled(false);
                        
                    }
                    
                } else if (component instanceof JComboBox) {
                    
                    // Every combo box in the chooser is disabled.
                    component.setEnabled(false);
                    
                } else if (component instanceof Container) {
                    
                    restrictChooser((Container) component);
                    
                }
                
            }
            
        }
        
    }
    
    /**
     * Sets the preferred size of the file chooser.
     * @param applicationChooser 
     */
    public static void setChooserPreferredSize(JFileChooser applicationChooser) {
        
        // A fixed size of 555 x 340 pixels.
        applicationChooser.setPreferredSize(new Dimension(555, 340));
        
    }
    
    /**
     * Creates a JDialog object, shows it and returns it.
     * @param owner The parent frame which parents the JDialog created.
     * @param formatter The panel to insert into the JDialog.
     * @param title The title of the dialog.
     * @param isModal True if the JDialog shall be modal, false otherwise.
     * @param image The icon image of the JDialog.
     * @param bounds The bounds of the JDialog.
     * @param bool True if the dialog shall be resizeable.
     * @return A JDialog object.
     */
    public static JDialog createDialog(JFrame owner, final JPanel formatter, String title,
            boolean isModal, Image image, Rectangle bounds, boolean bool) {
        
        // setBounds after pack replaces the packed size with bounds. If isModal is true,
        // setVisible blocks until the dialog closes, so the method returns only after it is
        // closed.
        JDialog dialog = new JDialog(owner, title, isModal);
        
        dialog.getContentPane().add(formatter);
        dialog.setIconImage(image);
        dialog.setResizable(bool);
        dialog.pack();
        dialog.setBounds(bounds);
        dialog.setVisible(true);
        
        return dialog;
        
    }
    
    /**
     * Returns an array of the current column widths of the specified table.
     * @param table The JTable object to retrieve the column widths from.
     * @return The array of column widths.
     */
    public static int[] getColumnWidths(JTable table) {
        
        TableColumnModel columnModel = table.getColumnModel();
        
        // Widths are listed in the column model's current view order.
        int[] columnWidths = new int[columnModel.getColumnCount()];
        
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            
            columnWidths[i] = columnModel.getColumn(i).getWidth();
            
        }
        
        return columnWidths;
        
    }
    
    /**
     * Sets the column widths of a specified table.
     * @param table The JTable object to set the column widths for.
     * @param columnWidths The column widths.
     */
    public static void setColumnWidths(JTable table, int[] columnWidths) {
        
        // Null keeps the current widths. Only min(column count, array length) columns are changed,
        // and only their preferred widths are set.
        if (columnWidths == null) {
            
            return;
            
        }
        
        TableColumnModel columnModel = table.getColumnModel();
        
        for (int i = 0; i < columnModel.getColumnCount()
                && i < columnWidths.length; i++) {
            
            columnModel.getColumn(i).setPreferredWidth(columnWidths[i]);
            
        }
        
    }
    
    /**
     * Splits the line into two lines at the space closest to its middle.
     * @param line The line to split.
     * @return The split line, or the line itself if it has no suitable space.
     */
    public static String splitLine( String line ) {
        
        // Starts negative, so a space found after the middle always wins when none lies before it.
        // For "ab cd ef" (half 4), the backward scan finds index 2 and the forward scan finds
        // index 5; 5 is closer, giving "ab cd\nef". Ties go to the left space. An empty line
        // throws StringIndexOutOfBoundsException.
        int mid = - line.length() / 2;
                        
        for ( int i = line.length() / 2; i >= 0; i-- ) {
            
            char ch = line.charAt( i );
            
            if ( ch == ' ' ) {
                
                mid = i;
                break;
                
            }
            
        }
        
        int i = line.length() / 2 + 1;
        
        while ( i < line.length() ) {
            
            char ch = line.charAt( i );
            
            if ( ch == ' ' ) {
                
                int d0 = line.length() / 2 - mid;
                int d1 = i - line.length() / 2;
                
                if ( d0 > d1 )
                    mid = i;
                    
                break;
                
            }
            
            i++;
            
        }
        
        // The split space is dropped: mid++ makes the second part start after it. A mid of 0 or
        // below, meaning no space or only one at index 0, returns the line unchanged.
        return mid > 0 ? line.substring( 0, mid++ ) + "\n" + line.substring( mid ) : line;
        
    }
    
    /**
     * Replaces newlines with <br> without escaping, so markup in s is rendered. No closing tag is
     * added. A null s prints a console message and returns "".
     */
    public static String toHtmlWithBreaks( String s ) {
        
        try {
            
            return "<html>" + s.replaceAll( "\n", "<br>" );
            
        } catch ( Exception ex ) {
            
            System.out.println( "String could not be converted to html: it is not a string!" );
            
        }
        
        return "";
        
    }
    
}
