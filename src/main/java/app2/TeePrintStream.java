/*
 * Copies every byte written to the wrapped stream onto a second stream too, and flush reaches
 * both.
 */
package app2;

import java.io.PrintStream;

public class TeePrintStream extends PrintStream {
    PrintStream secondary;

    public TeePrintStream(PrintStream out1, PrintStream out2) {
        super(out1);
        this.secondary = out2;
    }
    
    /**
     * Any exception is caught and dropped; if the first write throws, the second stream gets
     * nothing for that call.
     */
    public void write(byte[] buf, int off, int len) {
        try {
            super.write(buf, off, len);
            secondary.write(buf, off, len);
        } catch (Exception e) {
        }
    }

    public void flush() {
        super.flush();
        secondary.flush();
    }
}
