package gui.util;

import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import app2.DebugLog;
import resources.ResourceManager;

/**
 * Switches the global Swing look and feel. Failures are shown in an error dialog and never thrown.
 * Components that already exist keep their old look until SwingUtilities.updateComponentTreeUI is
 * called on them.
 */
public class LookAndFeels {
    
    /**
     * Attempts to set the native look and feel of the platform. If it isn't successful,
     * it displays an error message.
     */
    public static void setNativeLookAndFeel() {
        
        try {
            
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
            
            System.out.println("Look and feel set to Native.\n"); 
            
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException e) {
            
            DebugLog.error("Error setting native Look & Feel: " + e);
            
            System.out.println("Method setNativeLookAndFeel -> Exception: Look and Feel not set to Native.\n");
            
            String title = ResourceManager.getMessage( "idSuperDriveG2" );
            // A null parent centers the error dialog on the screen.
            JOptionPane.showMessageDialog(null, ResourceManager.getMessage( "idLookAndFeelCouldNotBeSet" ) + " : " + ResourceManager.getMessage( "idNative" ), title, JOptionPane.ERROR_MESSAGE, null);
            
        }
        
    }
    
    /**
     * Attempts to set the look and feel of the platform to the java look and feel (metal). If it 
     * isn't successful it displays an error message.
     */
    public static void setMetalLookAndFeel() {
        
        try {
            
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName()); 
            
            System.out.println("Look and feel set to Java (Metal).\n"); 
            
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException e) {
            
            System.out.println("Method setNativeLookAndFeel -> Exception: Look and Feel not set to Java (Metal).\n");
            
            String title = ResourceManager.getMessage( "idSuperDriveG2" );
            JOptionPane.showMessageDialog(null, ResourceManager.getMessage( "idLookAndFeelCouldNotBeSet" ) + " : " + ResourceManager.getMessage( "idMetal" ), title, JOptionPane.ERROR_MESSAGE, null);
            
        }
        
    }
    
    /**
     * Attempts to set the look and feel of the platform to the java nimbus look and feel. If it 
     * isn't successful it displays an error message.
     */
    public static void setNimbusLookAndFeel() {
        
        try {
            
            // Nimbus is loaded by class name; a runtime without that class throws
            // ClassNotFoundException, which lands in the error dialog.
            UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel"); 
            
            System.out.println("Look and feel set to Nimbus.\n"); 
            
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException e) {
            
            System.out.println("Method setNativeLookAndFeel -> Exception: Look and Feel not set to Nimbus.\n");
            
            String title = ResourceManager.getMessage( "idSuperDriveG2" );
            JOptionPane.showMessageDialog(null, ResourceManager.getMessage( "idLookAndFeelCouldNotBeSet" ) + " : " + ResourceManager.getMessage( "idNimbus" ), title, JOptionPane.ERROR_MESSAGE, null);
            
        }
        
    }    
    
    /**
     * Row 0 holds display names and row 1 the class names; entries at the same index belong
     * together. With nothing installed, both rows are empty.
     */
    public static String[][] getInstalledLookAndFeels() {
        
        UIManager.LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();
        
        // The first array is for the names of the LookAndFeels and the second array is for the
        // full names of the look and feels.
        String[][] lookAndFeelsInfo = new String[2][installedLookAndFeels.length];
        
        for (int i = 0; i < installedLookAndFeels.length; i++) {
            
            String lookAndFeelName = installedLookAndFeels[i].getName();            
            String lookAndFeelClassName = installedLookAndFeels[i].getClassName(); 
            
            lookAndFeelsInfo[0][i] = lookAndFeelName;
            lookAndFeelsInfo[1][i] = lookAndFeelClassName;            
            
        }
        
        return lookAndFeelsInfo;
        
    }
    
    public static Font getConsoleFont() {
        
        String lucidaConsole = "Lucida Console";
        // A Font built from a missing family falls back to another font, so its font name differs
        // from the one requested. Both choices are 10-point plain.
        Font consoleFont = new Font(lucidaConsole, Font.PLAIN, 10);
        
        // Check if Lucida Console font present, if not use the Monospaced font.
        if (!consoleFont.getFontName().equals(lucidaConsole)) {
            
            consoleFont = new Font("Monospaced", Font.PLAIN, 10);
            
        }
        
        return consoleFont;
        
    }
    
}
