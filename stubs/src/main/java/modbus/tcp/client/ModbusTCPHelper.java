// Replacement for the maker's Modbus library (not published): Modbus TCP client (MBAP header) for
// one host and port; the unit id selects the drive.
package modbus.tcp.client;

import java.io.IOException;

import modbus.ModbusHelper;

public class ModbusTCPHelper extends ModbusHelper {

    private final ModbusTCPMaster master;

    public ModbusTCPHelper(String ip, int port, int unitId) {
        this(new ModbusTCPMaster(ip, port));
        master.setCurrentSlaveAddress(unitId);
    }

    private ModbusTCPHelper(ModbusTCPMaster master) {
        super(master);
        this.master = master;
    }

    public void connect() throws IOException {
        master.connect();
    }

    public boolean isConnected() {
        return master.isConnected();
    }

    public void shutDownClient() {
        master.close();
    }

    public void setTimeout(int timeout) {
        master.setTimeout(timeout);
    }

    public void setUnitID(int unitId) {
        master.setCurrentSlaveAddress(unitId);
    }
}
