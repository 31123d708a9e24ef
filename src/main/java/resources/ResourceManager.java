package resources;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import main.Application;

public class ResourceManager {
    
    public static final int CONNECTION_TYPE_0 = 0;
    public static final int CONNECTION_TYPE_1 = 1;
    public static final int CONNECTION_TYPE_2 = 2;
    public static final int CONNECTION_TYPE_3 = 3;
    public static final int CONNECTION_TYPE_4 = 4;
    
    public ResourceManager() {
    }
    
    /**
     * It loads an icon from the JAR.
     *
     * @param path relative path of the icon.
     * @return the image in ImageIcon format or null on failure.
     */
    public static ImageIcon loadIcon(final String path) {
        URL imgURL;
        // A path without a leading slash resolves inside this class's package, so "images/x.png"
        // means resources/images/x.png.
        imgURL = ResourceManager.class.getResource(path);
        if (imgURL != null)
            return new ImageIcon(imgURL);
        else {
            System.out.println("File not found: " + path);
            return null;
        }
    }
    
    /**
     * Loads an icon.
     * 
     * @param id resource identifier.
     * @return Image or null.
     */
    public static ImageIcon getIcon(final String id) {
        // The id is looked up as a message to get the file name, so a missing id falls back to the
        // id itself as the file name.
        return loadIcon("images/" + getMessage(id));
    }
    
    /**
     * Returns a message in the file associated to the language setting.
     * 
     * @param id the frase identification.
     * @return the frase in current language.
     */
    public static String getMessage(final String id) {
        
        Locale currentLocale;
        ResourceBundle messages;
        String[] str;
        
        String lang;
        String coun;
        
        String message;
        
        if (id == null || id.isEmpty()) {
            return "";
        }
        
        try { 
            // "pt_BR" splits into language and country. "en" has no second part, so str[1] throws
            // and a language-only locale is used. Parts after the second are ignored.
            str = Application.getLanguage().split("_");
            
            lang = str[0];
            
            try {
                coun = str[1];
                currentLocale = new Locale(lang, coun);
            } catch (ArrayIndexOutOfBoundsException e) {
                currentLocale = new Locale(lang);
            }
            // The bundle resolves as resources/Messages with the usual locale fallback, from pt_BR
            // to pt to the base file.
            messages = ResourceBundle.getBundle(
                    ResourceManager.class.getPackage().getName() + "/Messages", currentLocale);
            
            message = messages.getString(id);
        } catch (MissingResourceException e) {
            System.out.println("Id not found: " + id);
            // A missing key returns the id itself, so the screen shows the key rather than blank
            // text.
            return id;
        }
        
        if (message != null)
            return message;
        else {
            System.out.println("Id not found: " + id);
            return id;
        }
    }
    
    /**
     * Gets message for specified language code.
     * 
     * @param id the frase identification.
     * @param langCode language code, such as "en" or "pt_BR".
     * @return the frase in the given language, or the id if not found.
     */
    public static String getMessageForLocale(final String id, final String langCode) {
        
        Locale currentLocale;
        ResourceBundle messages;
        String[] str;
        
        String lang;
        String coun;
        
        String message;
        
        try { 
            // langCode and id must be non-null. Unlike getMessage, an empty id is not answered
            // with "".
            str = langCode.split("_");
            
            lang = str[0];
            
            try {
                coun = str[1];
                currentLocale = new Locale(lang, coun);
            } catch (ArrayIndexOutOfBoundsException e) {
                currentLocale = new Locale(lang);
            }
            messages = ResourceBundle.getBundle(
                    ResourceManager.class.getPackage().getName() + "/Messages", currentLocale);
            
            message = messages.getString(id);
        } catch (MissingResourceException e) {
            System.out.println("Id not found: " + id);
            return id;
        }
        
        if (message != null)
            return message;
        else {
            System.out.println("Id not found: " + id);
            return id;
        }
        
    }
            
    /**
     * Returns a list of device models.
     * 
     * @return list of device models.
     */
    public static String[] getModelNames() {
        // A new array is built on every call, and only the first entry depends on the language.
        return new String[] {
            
            getMessage("idUserSetting"),
            "CFW100", "CFW500", "CFW501", "CFW700", "CFW701",
            "CFW-09 PM", "CFW-11", "CFW-11RB", "ECW500", "MW500",
            "SSW-06" ,"SSW-07", "SSW-08", "CFW-11M-G2"
            
        };
    }
    
    /**
     * Get baudrate, data bits, stop bits and parity settings supported by the
     * serial connections.
     *
     * @param deviceId device identification code.
     * @return List with port settings.
     */
    public static String[] getPortSettings(int deviceId) {
        
        // Each result lists baud rate, data bits, stop bits, parity in that order; only the parity
        // text is localized. Id 0 and any id outside 1 to 14 get an empty array.
        switch (deviceId) {
            case 1: case 2: case 3: case 4: case 5: case 10:
                return new String[] {
                    "19200", "8", "1", getMessage("idEven")
                };
            case 6: case 11: case 12: case 13:
                return new String[] {
                    "9600", "8", "2", getMessage("idNoParity")
                };
            case 7: case 8: case 14:
                return new String[] {
                    "19200", "8", "1", getMessage("idNoParity")
                };
            case 9:
                return new String[] {
                    "38400", "8", "1", getMessage("idNoParity")
                };
            default:
                return new String[0];
        }
    }

}
