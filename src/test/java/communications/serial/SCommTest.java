package communications.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import modbus.serial.client.ModbusSerialHelper;
import modbus.serial.client.ModbusSerialRTUMaster;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.DriveStandIn;

public class SCommTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Registers read and written over a serial line: RTU frames through purejavacomm on one end of
     * a pseudo-terminal pair (a port without modem control lines), the drive stand-in on the other.
     */
    @Test
    public void readsAndWritesRegistersOverSerialLine() throws Exception {
        assumeTrue("socat is installed", new File("/usr/bin/socat").canExecute());
        String drive = new File(folder.getRoot(), "drive").getPath();
        String program = new File(folder.getRoot(), "program").getPath();
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + drive, "pty,raw,echo=0,link=" + program).start();
        try {
            for (int i = 0; i < 100 && !(new File(drive).exists() && new File(program).exists()); i++) {
                Thread.sleep(50);
            }
            DriveStandIn standIn = new DriveStandIn(0, "CFW500", "220V", "10A", "V1.00");
            standIn.startRtu(drive);
            standIn.setRegister(100, 1234);
            SComm comm = new SComm(SComm.DEFAULT_OWNER_NAME);
            // Outside /dev the port is not listed, but purejavacomm opens it by its path
            comm.portName = program;
            comm.openPort();
            ModbusSerialHelper helper = new ModbusSerialHelper(new ModbusSerialRTUMaster(comm));
            assertEquals(1234, helper.readHoldingRegisters((short) 100, (short) 1)[0].intValue());
            helper.writeMultipleRegisters((short) 101, new short[] {55});
            assertEquals(55, standIn.getRegister(101));
            comm.closePort();
            standIn.close();
        } finally {
            socat.destroy();
        }
    }
}
