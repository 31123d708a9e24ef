// Drive stand-in (the drive is a device, not part of the program): a Modbus TCP server on 127.0.0.1,
// or a Modbus RTU slave on a serial device or on bluecove's emulated Bluetooth radio, answering as
// one drive; a register store, nothing more.
package standin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.intel.bluetooth.BlueCoveImpl;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.xml.parsers.DocumentBuilderFactory;

import modbus.exception.ModbusUnexpectedResponseException;
import modbus.serial.client.ModbusSerialRTUMaster;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Usage: {@code java -cp target/drive-config-1.0.jar standin.DriveStandIn <link> <model> <voltage>
 * <current> <firmware>}, e.g. {@code 5020 CFW500 220V 10A V1.00}; runs until killed. A drive
 * with an accessory names it after " | " in both texts, e.g.
 * {@code 5020 CFW-11 220V "10A | PLC11-01" "V5.80 | V1.00"}. The link is
 * a TCP port, or {@code rtu:<device>} for Modbus RTU on a serial device (e.g. one end of a
 * pseudo-terminal pair made by socat), or {@code bt:<port>} for Modbus RTU over the serial-port
 * service (btspp, RFCOMM channel 1) of bluecove's emulated radio, which this JVM then hosts for
 * the program on the RMI registry port given; the stand-in is the radio's first device,
 * {@link #BLUETOOTH_ADDRESS}, with its unit id as friendly name.
 * <p>
 * In RTU a frame ends after {@link #RTU_SILENCE_MS} ms without a byte; frames with a wrong CRC or
 * for another unit are dropped, as on a bus.
 * <p>
 * It answers as unit 1 (and as 0 and 255, the ids of the device itself in Modbus TCP); other
 * units get exception 0x0B (no reply from the target device). Holding registers 0..65535 start
 * from the factory settings in {@code database/<MODEL>_V<ddd>_en-US.db} of the working folder
 * (parameter n = register n, Vn = register 5000+n), all 0 without a database. Function codes:
 * 03 and 16 read and write them; 05 writes and 02 reads one bit store; 43/14 read-id code 4 gives
 * object 1 = "model voltage current" and object 2 = firmware; the user-defined codes of
 * {@code modbus.ModbusMaster}: 0x41 stores (level 2) or checks (level 3) a 16-byte password
 * (a normal reply tells whether it matches),
 * 0x42 enters the trace transfer for the channel in the top byte of the argument, 0x43 hands it
 * out block by block, then an empty block, 0x44 leaves it. For channel 0 the transfer holds the
 * header: the trigger block, then one frame per channel (4 frames of 8 bytes in mode 3, 6 of 12
 * in mode 4), each describing the register whose number is stored in P(560+c) (for the trigger
 * block, P550) from its entry in the database: its scale (a tenth per decimal place) as a float,
 * a byte with its sign (bit 7), its decimal places (bits 6-5) and its unit code, then its value
 * (P551 for the trigger block, whose byte 5 holds the time base of the sampling period, 0.2 ms);
 * mode 3 is big-endian with a 16-bit value, mode 4 swaps the bytes of each scale word and sends
 * the value as 32 bits, low byte first, at byte 8. For channel c it holds 100 samples of that
 * register, 16-bit words in mode 3, 32-bit low byte first in mode 4.
 * <p>
 * The trace state P576 moves as on a drive: writing 1 to P571 arms the trace (1), writing 0 sets
 * it back to idle (0); an armed trace completes (3) {@link #TRIGGER_DELAY_MS} ms later by itself,
 * or at once when 1 is written to the force-trigger register P568.
 */
public class DriveStandIn {

    static final int UNIT_ID = 1;
    static final int TRIGGER_SOURCE = 550;
    static final int TRIGGER_LEVEL = 551;
    static final int TRACE_SOURCE_BASE = 560;
    static final int FORCE_TRIGGER = 568;
    static final int START_TRACE = 571;
    static final int TRACE_STATUS = 576;
    static final int TRACE_SAMPLES = 100;
    static final int TRIGGER_DELAY_MS = 5000;
    /** The sampling period's unit, 0.2 ms, in tenths of a millisecond. */
    static final int TIME_BASE = 2;
    /** Unit codes of the trace frames: the index of the unit text. */
    static final List<String> UNIT_CODES = Arrays.asList("", "A", "V", "Hz", "s", "h", "%", "kWh", "\u00B0C", "rpm",
            "kW", "ohm", "rpm/s", "mH", "ppr", "ms", "\u00B0", "turns", "pulses", "kVA");
    static final int RTU_SILENCE_MS = 20;
    /** The address bluecove's emulator gives the first device on its radio. */
    static final String BLUETOOTH_ADDRESS = "0B1000000000";

    private final int requestedPort;
    private final String identification;
    private final String firmware;
    private final int[] registers = new int[65536];
    private final boolean[] bits = new boolean[65536];
    /** The database entry of each parameter, by register. */
    private final Map<Integer, Element> definitions = new HashMap<Integer, Element>();
    private long armedAt;
    private byte[] password = new byte[16];
    private byte[] transfer;
    private int transferPosition;
    private ServerSocket server;
    private final List<Socket> clients = new ArrayList<Socket>();
    private InputStream serialIn;
    private StreamConnectionNotifier bluetoothService;

    public DriveStandIn(int port, String model, String voltage, String current, String firmware) {
        this.requestedPort = port;
        this.identification = model + " " + voltage + " " + current;
        this.firmware = firmware;
        loadFactorySettings(model, voltage, current, firmware);
    }

    public static void main(String[] args) throws Exception {
        String link = args[0];
        DriveStandIn standIn = new DriveStandIn(link.contains(":") ? 0 : Integer.parseInt(link), args[1], args[2], args[3], args[4]);
        if (link.startsWith("rtu:")) {
            standIn.startRtu(link.substring(4));
            link = link.substring(4) + " (Modbus RTU, unit " + UNIT_ID + ")";
        } else if (link.startsWith("bt:")) {
            hostEmulator(link.substring(3));
            standIn.startBluetooth();
            link = "Bluetooth " + BLUETOOTH_ADDRESS + " channel 1 (Modbus RTU, unit " + UNIT_ID
                    + "), emulated radio on 127.0.0.1:" + link.substring(3);
        } else {
            standIn.start();
            link = "127.0.0.1:" + standIn.getPort();
        }
        System.out.println("Drive stand-in " + standIn.identification + " " + standIn.firmware + " on " + link);
        Thread.currentThread().join();
    }

    /**
     * Makes this JVM host bluecove's emulated radio for other JVMs at the RMI registry port given,
     * reached at 127.0.0.1; the radio names its first device by the unit id.
     */
    static void hostEmulator(String rmiPort) throws IOException {
        File config = File.createTempFile("bluecove-emulator", ".properties");
        config.deleteOnExit();
        Writer writer = new FileWriter(config);
        try {
            writer.write(BLUETOOTH_ADDRESS + ".deviceName=" + UNIT_ID + "\ndeviceInquiryDuration=2\n");
        } finally {
            writer.close();
        }
        System.setProperty("bluecove.emulator.properties", config.getPath());
        System.setProperty("bluecove.stack", "emulator");
        System.setProperty("bluecove.emu.rmiRegistry", "true");
        System.setProperty("bluecove.emu.rmiRegistryPort", rmiPort);
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    }

    public void start() throws IOException {
        server = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "DriveStandIn-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Serves Modbus RTU on a serial device, opened as plain files. */
    public void startRtu(String device) throws IOException {
        serialIn = new FileInputStream(device);
        final OutputStream out = new FileOutputStream(device);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                serveRtu(serialIn, out, true);
                try {
                    out.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
        }, "DriveStandIn-rtu");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Offers the serial-port service (btspp) on the Bluetooth stack of the calling thread (its own
     * one where a test gives each thread a stack) and serves Modbus RTU to one client after the
     * other.
     */
    public void startBluetooth() throws IOException {
        final Object stack = BlueCoveImpl.getCurrentThreadBluetoothStackID();
        bluetoothService = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + new UUID(0x1101)
                + ";name=DriveStandIn;authenticate=false;encrypt=false");
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                if (stack != null) {
                    BlueCoveImpl.setThreadBluetoothStackID(stack);
                }
                try {
                    while (true) {
                        StreamConnection connection = bluetoothService.acceptAndOpen();
                        try {
                            serveRtu(connection.openInputStream(), connection.openOutputStream(), false);
                        } finally {
                            connection.close();
                        }
                    }
                } catch (IOException e) {
                    // service closed
                }
            }
        }, "DriveStandIn-bluetooth");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() {
        try {
            if (serialIn != null) {
                serialIn.close();
            }
            if (bluetoothService != null) {
                bluetoothService.close();
            }
            if (server == null) {
                return;
            }
            server.close();
            synchronized (clients) {
                for (Socket client : clients) {
                    client.close();
                }
                clients.clear();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    public synchronized int getRegister(int address) {
        return registers[address];
    }

    public synchronized void setRegister(int address, int value) {
        registers[address] = value & 0xFFFF;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "DriveStandIn-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // server closed
            }
        }
    }

    /** One MBAP frame after the other until the client goes. */
    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                byte[] header = new byte[7];
                in.readFully(header);
                int length = (header[4] & 0xFF) << 8 | (header[5] & 0xFF);
                if (length < 2) {
                    break;
                }
                byte[] request = new byte[length - 1];
                in.readFully(request);
                int unit = header[6] & 0xFF;
                byte[] reply = (unit == UNIT_ID || unit == 0 || unit == 255)
                        ? answer(request) : error(request[0], 0x0B);
                byte[] frame = Arrays.copyOf(header, 7 + reply.length);
                frame[4] = (byte) ((reply.length + 1) >> 8);
                frame[5] = (byte) (reply.length + 1);
                System.arraycopy(reply, 0, frame, 7, reply.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            // client gone
        } finally {
            synchronized (clients) {
                clients.remove(client);
            }
            try {
                client.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /**
     * One RTU frame after the other until the stream ends or is closed. On a serial line a read
     * gives -1 while no byte has come (a terminal in raw mode without a minimum count).
     */
    private void serveRtu(InputStream in, OutputStream out, boolean line) {
        byte[] buffer = new byte[256];
        try {
            while (true) {
                int first = in.read();
                if (first < 0) {
                    if (!line) {
                        return;
                    }
                    Thread.sleep(2);
                    continue;
                }
                buffer[0] = (byte) first;
                int have = 1;
                long last = System.currentTimeMillis();
                while (System.currentTimeMillis() - last < RTU_SILENCE_MS) {
                    if (in.available() > 0) {
                        int b = in.read();
                        if (b < 0) {
                            return;
                        }
                        if (have < buffer.length) {
                            buffer[have] = (byte) b;
                        }
                        have++;
                        last = System.currentTimeMillis();
                    } else {
                        Thread.sleep(1);
                    }
                }
                try {
                    byte[] request = ModbusSerialRTUMaster.unframe(UNIT_ID, Arrays.copyOf(buffer, Math.min(have, buffer.length)));
                    byte[] frame = ModbusSerialRTUMaster.frame(UNIT_ID, answer(request));
                    out.write(frame);
                    out.flush();
                } catch (ModbusUnexpectedResponseException e) {
                    // not a frame for this unit
                }
            }
        } catch (IOException e) {
            // link gone
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private synchronized byte[] answer(byte[] q) {
        int function = q[0] & 0xFF;
        if (registers[TRACE_STATUS] == 1 && System.currentTimeMillis() - armedAt >= TRIGGER_DELAY_MS) {
            registers[TRACE_STATUS] = 3;
        }
        try {
            switch (function) {
                case 0x03: {
                    int address = u16(q, 1);
                    int count = u16(q, 3);
                    if (count < 1 || count > 125 || q.length != 5) {
                        return error(q[0], 3);
                    }
                    if (address + count > registers.length) {
                        return error(q[0], 2);
                    }
                    byte[] r = new byte[2 + 2 * count];
                    r[0] = q[0];
                    r[1] = (byte) (2 * count);
                    for (int i = 0; i < count; i++) {
                        r[2 + 2 * i] = (byte) (registers[address + i] >> 8);
                        r[3 + 2 * i] = (byte) registers[address + i];
                    }
                    return r;
                }
                case 0x10: {
                    int address = u16(q, 1);
                    int count = u16(q, 3);
                    if (count < 1 || count > 123 || (q[5] & 0xFF) != 2 * count || q.length != 6 + 2 * count) {
                        return error(q[0], 3);
                    }
                    if (address + count > registers.length) {
                        return error(q[0], 2);
                    }
                    for (int i = 0; i < count; i++) {
                        registers[address + i] = u16(q, 6 + 2 * i);
                        if (address + i == START_TRACE) {
                            registers[TRACE_STATUS] = registers[START_TRACE] == 1 ? 1 : 0;
                            armedAt = System.currentTimeMillis();
                        } else if (address + i == FORCE_TRIGGER && registers[FORCE_TRIGGER] == 1 && registers[TRACE_STATUS] == 1) {
                            registers[TRACE_STATUS] = 3;
                        }
                    }
                    return Arrays.copyOf(q, 5);
                }
                case 0x05: {
                    int value = u16(q, 3);
                    if (q.length != 5 || (value != 0xFF00 && value != 0x0000)) {
                        return error(q[0], 3);
                    }
                    bits[u16(q, 1)] = value == 0xFF00;
                    return q.clone();
                }
                case 0x02: {
                    int address = u16(q, 1);
                    int count = u16(q, 3);
                    if (count < 1 || count > 2000 || q.length != 5) {
                        return error(q[0], 3);
                    }
                    if (address + count > bits.length) {
                        return error(q[0], 2);
                    }
                    byte[] r = new byte[2 + (count + 7) / 8];
                    r[0] = q[0];
                    r[1] = (byte) ((count + 7) / 8);
                    for (int i = 0; i < count; i++) {
                        if (bits[address + i]) {
                            r[2 + i / 8] |= 1 << (i % 8);
                        }
                    }
                    return r;
                }
                case 0x2B:
                    return deviceIdentification(q);
                case 0x41:
                    return password(q);
                case 0x42:
                    return exchangeMode(q);
                case 0x43: {
                    if (transfer == null) {
                        return error(q[0], 0x20);
                    }
                    int count = Math.min(q[2] & 0xFF, transfer.length - transferPosition);
                    byte[] r = new byte[2 + count];
                    r[0] = q[0];
                    r[1] = (byte) count;
                    System.arraycopy(transfer, transferPosition, r, 2, count);
                    transferPosition += count;
                    return r;
                }
                case 0x44:
                    transfer = null;
                    return new byte[] {q[0]};
                default:
                    return error(q[0], 1);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // request shorter than its function needs
            return error(q[0], 3);
        }
    }

    /** 43/14, read-id code 4 only: object 1 identification, object 2 firmware. */
    private byte[] deviceIdentification(byte[] q) {
        if (q.length != 4 || q[1] != 0x0E || q[2] != 4) {
            return error(q[0], 3);
        }
        String value;
        if (q[3] == 1) {
            value = identification;
        } else if (q[3] == 2) {
            value = firmware;
        } else {
            return error(q[0], 2);
        }
        byte[] text = value.getBytes(StandardCharsets.ISO_8859_1);
        byte[] r = new byte[9 + text.length];
        r[0] = q[0];
        r[1] = 0x0E;
        r[2] = 4;
        r[3] = (byte) 0x84; // conformity: basic and regular objects, single access
        r[4] = 0;           // no more follows
        r[5] = 0;
        r[6] = 1;           // one object
        r[7] = q[3];
        r[8] = (byte) text.length;
        System.arraycopy(text, 0, r, 9, text.length);
        return r;
    }

    /** Level 2 stores the password, level 3 checks the given one against it: 1 accepted, 0 refused. */
    private byte[] password(byte[] q) {
        int length = q[2] & 0xFF;
        if (q.length != 3 + length || length > 16 || (q[1] != 2 && q[1] != 3)) {
            return error(q[0], 3);
        }
        byte[] given = Arrays.copyOf(Arrays.copyOfRange(q, 3, 3 + length), 16);
        if (q[1] == 2) {
            password = given;
        }
        return new byte[] {q[0], q[1], (byte) (Arrays.equals(given, password) ? 1 : 0)};
    }

    /** Modes 3 and 4 enter the trace transfer of the channel in the top byte of argument & mask. */
    private byte[] exchangeMode(byte[] q) {
        if (q.length != 12 || (q[3] != 3 && q[3] != 4)) {
            return error(q[0], 3);
        }
        int argument = (u16(q, 4) << 16 | u16(q, 6)) & (u16(q, 8) << 16 | u16(q, 10));
        int channel = argument >>> 24;
        boolean wide = q[3] == 4;
        if (channel == 0) {
            int size = wide ? 12 : 8;
            transfer = new byte[size * (wide ? 7 : 5)];
            frame(0, wide, registers[TRIGGER_SOURCE], registers[TRIGGER_LEVEL]);
            transfer[5] = TIME_BASE;
            for (int c = 1; c * size < transfer.length; c++) {
                int register = registers[TRACE_SOURCE_BASE + c];
                frame(c * size, wide, register, registers[register]);
            }
        } else {
            int width = wide ? 4 : 2;
            int value = registers[registers[TRACE_SOURCE_BASE + channel]];
            transfer = new byte[width * TRACE_SAMPLES];
            for (int i = 0; i < transfer.length; i += width) {
                transfer[i] = (byte) (wide ? value : value >> 8);
                transfer[i + 1] = (byte) (wide ? value >> 8 : value);
            }
        }
        transferPosition = 0;
        int available = transfer.length;
        return new byte[] {q[0], (byte) (available >> 24), (byte) (available >> 16), (byte) (available >> 8), (byte) available};
    }

    /** Writes the header frame of the register with this value into the transfer at the offset. */
    private void frame(int at, boolean wide, int register, int value) {
        Element definition = definitions.get(register);
        int decimals = definition == null ? 0 : Math.min(3, toInt(text(definition, "decimalPlaces")));
        int scale = Float.floatToIntBits((float) Math.pow(10, -decimals));
        int signed = definition != null && (toInt(text(definition, "conversion")) & 1) == 1 ? 0x80 : 0;
        int unit = definition == null ? 0 : Math.max(0, UNIT_CODES.indexOf(text(definition, "unit").trim()));
        for (int i = 0; i < 4; i++) {
            transfer[at + (wide ? i ^ 1 : i)] = (byte) (scale >> (24 - 8 * i));
        }
        transfer[at + 4] = (byte) (signed | decimals << 5 | unit);
        for (int i = 0; i < (wide ? 4 : 2); i++) {
            transfer[wide ? at + 8 + i : at + 7 - i] = (byte) (value >> (8 * i));
        }
    }

    private static String text(Element parent, String tag) {
        NodeList found = parent.getElementsByTagName(tag);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent();
    }

    private static byte[] error(byte function, int code) {
        return new byte[] {(byte) (function | 0x80), (byte) code};
    }

    private static int u16(byte[] data, int pos) {
        return (data[pos] & 0xFF) << 8 | (data[pos + 1] & 0xFF);
    }

    /**
     * Factory settings from the EDS of this voltage and current (else the first EDS) in the
     * model's English database. A factorySetting with a freq attribute counts only for 60 Hz; the
     * last one that counts wins, as in the program's own reader.
     */
    private void loadFactorySettings(String model, String voltage, String current, String firmware) {
        String digits = firmware.split("\\|")[0].replaceAll("[^0-9]", "");
        while (digits.length() < 3) {
            digits = "0" + digits;
        }
        File file = new File("database", model.replace("-", "").replace(" ", "") + "_V" + digits + "_en-US.db");
        if (!file.isFile()) {
            System.out.println("No database " + file + ": all registers 0");
            return;
        }
        try {
            ZipFile zip = new ZipFile(file);
            try {
                String wanted = "_" + voltage.replace(" ", "").replace("/", "-") + "_"
                        + current.split("\\|")[0].replace(" ", "").replace("/", "-") + "_";
                ZipEntry eds = null;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry entry = e.nextElement();
                    if (entry.getName().startsWith("EDS/") && entry.getName().endsWith(".eds")
                            && (eds == null || (entry.getName().contains(wanted) && !eds.getName().contains(wanted)))) {
                        eds = entry;
                    }
                }
                if (eds == null) {
                    System.out.println("No EDS in " + file + ": all registers 0");
                    return;
                }
                InputStream in = zip.getInputStream(eds);
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                in.close();
                NodeList parameters = doc.getElementsByTagName("parameter");
                for (int i = 0; i < parameters.getLength(); i++) {
                    Element parameter = (Element) parameters.item(i);
                    String number = parameter.getAttribute("number").trim();
                    int address = number.toUpperCase().startsWith("V")
                            ? 5000 + toInt(number.substring(1)) : toInt(number.replaceFirst("^[Pp]", ""));
                    definitions.put(address & 0xFFFF, parameter);
                    NodeList settings = parameter.getElementsByTagName("factorySetting");
                    for (int k = 0; k < settings.getLength(); k++) {
                        Element setting = (Element) settings.item(k);
                        if (!setting.hasAttribute("freq") || toInt(setting.getAttribute("freq")) == 60) {
                            registers[address & 0xFFFF] = toInt(setting.getTextContent()) & 0xFFFF;
                        }
                    }
                }
            } finally {
                zip.close();
            }
        } catch (Exception e) {
            System.out.println("Cannot read " + file + ": " + e);
        }
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
