// Replacement for the maker's serial-port library (not published): one serial port through
// purejavacomm; app.bluetooth.BluetoothComm overrides it for a Bluetooth serial link.
package communications.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import purejavacomm.CommPortIdentifier;
import purejavacomm.NoSuchPortException;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;
import purejavacomm.UnsupportedCommOperationException;

public class SComm {

    public static final String DEFAULT_OWNER_NAME = "DriveConfig";

    private final String owner;
    String portName = "";
    int baudRate = 9600;
    int dataBits = 8;
    int stopBits = 1;
    int parity = 0;
    int timeout = 100;
    /** null: the control line stays as the port has it (a pseudo-terminal has none). */
    private Boolean rts;
    private Boolean dtr;
    private SerialPort port;
    private InputStream in;
    private OutputStream out;

    public SComm(String owner) {
        this.owner = owner;
    }

    /** For links that are not opened through purejavacomm (BluetoothComm). */
    protected SComm() {
        this(DEFAULT_OWNER_NAME);
    }

    public void openPort() throws IOException {
        if (isOpen()) {
            return;
        }
        try {
            port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open(owner, 2000);
            applyParams();
            port.enableReceiveTimeout(timeout);
            if (rts != null) {
                port.setRTS(rts);
            }
            if (dtr != null) {
                port.setDTR(dtr);
            }
            in = port.getInputStream();
            out = port.getOutputStream();
        } catch (NoSuchPortException | PortInUseException | UnsupportedCommOperationException e) {
            closePort();
            throw new IOException("Cannot open " + portName + ": " + e.getMessage(), e);
        }
    }

    public void closePort() {
        if (port != null) {
            port.close();
            port = null;
            in = null;
            out = null;
        }
    }

    private void applyParams() throws UnsupportedCommOperationException {
        if (port != null) {
            port.setSerialPortParams(baudRate, dataBits, stopBits, parity);
        }
    }

    public void setBaudRate(int baudRate) throws IOException {
        this.baudRate = baudRate;
        params();
    }

    public void setStopBits(int stopBits) throws IOException {
        this.stopBits = stopBits;
        params();
    }

    public void setDataBits(int dataBits) throws IOException {
        this.dataBits = dataBits;
        params();
    }

    public void setParity(int parity) throws IOException {
        this.parity = parity;
        params();
    }

    private void params() throws IOException {
        try {
            applyParams();
        } catch (UnsupportedCommOperationException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void setRTS(boolean rts) {
        this.rts = rts;
        if (port != null) {
            port.setRTS(rts);
        }
    }

    public void setDTR(boolean dtr) {
        this.dtr = dtr;
        if (port != null) {
            port.setDTR(dtr);
        }
    }

    public String getPortName() {
        return portName;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public int getDatabits() {
        return dataBits;
    }

    public int getStopbits() {
        return stopBits;
    }

    public int getParity() {
        return parity;
    }

    public void setTimeout(int timeout) throws IOException {
        this.timeout = timeout;
        if (port != null) {
            try {
                port.enableReceiveTimeout(timeout);
            } catch (UnsupportedCommOperationException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
    }

    public void writeBytes(byte[] bytes, int offset, int length) throws IOException {
        stream(out).write(bytes, offset, length);
        out.flush();
    }

    public int read() throws IOException {
        return stream(in).read();
    }

    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream(in).read(buffer, offset, length);
    }

    public boolean portExists() {
        return SerialComm.checkPort(portName);
    }

    public boolean isOpen() {
        return port != null;
    }

    public int available() throws IOException {
        return stream(in).available();
    }

    private <T> T stream(T stream) throws IOException {
        if (stream == null) {
            throw new IOException("Port " + portName + " is not open");
        }
        return stream;
    }
}
