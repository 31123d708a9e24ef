package app2;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * DebugLog class is an alternative System.out and System.err implementation. It offers timed logs, and has it's on
 * form of printing to System.out and System.err. In order for this class to send data to System.out and System.err,
 * it's enabled property MUST set to true (see isEnabled() and setEnabled(boolean) methods)
 */
public class DebugLog
{
    /**
     * Off by default: the print methods below write nothing until setEnabled(true) is called.
     */
    private static boolean enabled = false;
    /**
     * Captured when the class loads, so these are the System streams as they were at that moment
     * until setOut or setErr replaces them.
     */
    private static PrintStream out = System.out;
    private static PrintStream err = System.err;

    /**
     * Default constructor
     */
    public DebugLog()
    {
    }

    /**
     * Check if debugging is currently enabled
     * @return True if debugging is currently enabled, otherwise false
     */
    public static boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Controls whether debugging is enabled
     * @param state If debugging is to be enabled true, otherwise false
     */
    public static void setEnabled(boolean state)
    {
        enabled = state;
    }

    /**
     * Println(s) to the out stream
     * @param s String to println
     */
    public static void info(String s)
    {
       // Unlike infoWithTime, no timestamp is added.
       printOut(s);
    }

    /**
     * Println(s) with time to the error stream
     * @param s String to println
     */
    public static void error(String s)
    {
        // Goes to the error stream, and still only when enabled.
        printErr(formatWithTime(s));
    }

    /**
     * Println(s) with time to the out stream
     * @param s String to print
     */
    public static void infoWithTime(String s)
    {
       printOut(formatWithTime(s));
    }

    /**
     * Println(s) with time to the out stream
     * @param s String to println
     */
    public static void debugWithTime(String s)
    {
       printOut(formatWithTime(s));
    }

    /**
     * Returns the out PrintStream
     * @return The out PrintStream
     */
    public static PrintStream getOut()
    {
        return out;
    }

    /**
     * Sets a new out stream, which also writes to the current System.out, and installs it as System.out
     * @param o The out PrintStream
     */
    public static void setOut(PrintStream o)
    {
        // The current System.out becomes the secondary, so each call adds another layer and output
        // reaches every stream installed before.
        out = new TeePrintStream(o, System.out);
        System.setOut(out);
    }

    /**
     * Returns the error stream
     * @return Error stream
     */
    public static PrintStream getErr()
    {
        return err;
    }

    /**
     * Sets a new error stream, which also writes to the current System.err, and installs it as System.err
     * @param errStream Error stream to set
     */
    public static void setErr(PrintStream errStream)
    {
        // Same layering as setOut, applied to System.err.
        err = new TeePrintStream(errStream, System.err);
        System.setErr(err);
    }

    /**
     * Println(s) to the out stream if enabled
     * @param s String to print
     */
    private static void printOut(String s)
    {
        if(enabled) out.println(s);
    }

    /**
     * Println(s) to the error stream if enabled
     * @param s String to print
     */
    private static void printErr(String s)
    {
        if(enabled) err.println(s);
    }

    /**
     * Formats string as "<date time> >> s", with short date and medium time of the default locale
     * @param s String to format
     * @return Formatted string
     */
    private static String formatWithTime(String s)
    {
        // A new DateFormat is built on each call, so no formatter instance is shared between
        // threads. The result depends on the default locale.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new GregorianCalendar().getTime()) + " >> " + s;
    }
}
