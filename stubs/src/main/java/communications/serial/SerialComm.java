// Replacement for the maker's serial-port library (not published): lists the machine's serial
// ports (purejavacomm) and makes SComm instances for them.
package communications.serial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import purejavacomm.CommPortIdentifier;

public class SerialComm {

    public static String[] getPorts() {
        List<String> ports = new ArrayList<String>();
        Enumeration<CommPortIdentifier> ids = CommPortIdentifier.getPortIdentifiers();
        while (ids.hasMoreElements()) {
            CommPortIdentifier id = ids.nextElement();
            if (id.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                ports.add(id.getName());
            }
        }
        return ports.toArray(new String[ports.size()]);
    }

    public static boolean checkPort(String portName) {
        for (String port : getPorts()) {
            if (port.equals(portName)) {
                return true;
            }
        }
        return false;
    }

    /** A port with these settings, opened when the machine has it. */
    public static SComm getDeviceInstance(String portName, int baudRate, int dataBits, int stopBits,
            int parity, int timeout) throws IOException {
        SComm comm = new SComm(SComm.DEFAULT_OWNER_NAME);
        comm.portName = portName;
        comm.baudRate = baudRate;
        comm.dataBits = dataBits;
        comm.stopBits = stopBits;
        comm.parity = parity;
        comm.timeout = timeout;
        if (comm.portExists()) {
            comm.openPort();
        }
        return comm;
    }
}
