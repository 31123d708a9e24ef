// Replacement for the maker's Modbus library (not published): the protocol layer (a helper's
// `protocol`) that builds the request PDUs and checks the replies; subclasses carry the PDUs.
package modbus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

/**
 * Function codes 02, 03, 05, 16 and 43/14 as in the Modbus specification. The vendor calls use
 * codes of the user-defined range, chosen for this replacement (the drive stand-in answers them):
 * <ul>
 * <li>0x41 password: request {0x41, level, n, n bytes}, reply {0x41, level, accepted}. Level 2
 * stores the password in the drive, level 3 checks the given one against the stored one;
 * accepted is 1, or 0 when the drive refuses it.</li>
 * <li>0x42 exchange mode: request {0x42, index(2), mode, argument(4), mask(4)}, reply {0x42,
 * available bytes(4)}. Enters a transfer mode; the top byte of the argument selects the
 * channel.</li>
 * <li>0x43 exchange file: request {0x43, file, length}, reply {0x43, n, n bytes}; n = 0 ends the
 * transfer.</li>
 * <li>0x44 run mode: request {0x44}, reply {0x44}. Leaves the transfer mode.</li>
 * </ul>
 * All values are big-endian.
 */
public abstract class ModbusMaster {

    public static final int FC_READ_DISCRETE_INPUTS = 0x02;
    public static final int FC_READ_HOLDING_REGISTERS = 0x03;
    public static final int FC_WRITE_SINGLE_COIL = 0x05;
    public static final int FC_WRITE_MULTIPLE_REGISTERS = 0x10;
    public static final int FC_ENCAPSULATED_INTERFACE = 0x2B;
    public static final int MEI_READ_DEVICE_ID = 0x0E;
    public static final int FC_PASSWORD = 0x41;
    public static final int FC_EXCHANGE_MODE = 0x42;
    public static final int FC_EXCHANGE_FILE = 0x43;
    public static final int FC_RUN_MODE = 0x44;

    protected int slaveAddress = 1;
    protected int timeout = 1000;
    protected int transmissionDelay = 0;
    protected int responseDelay = 0;

    public void setCurrentSlaveAddress(int address) {
        slaveAddress = address;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTransmissionDelay(int delay) {
        transmissionDelay = delay;
    }

    public void setResponseDelay(int delay) {
        responseDelay = delay;
    }

    public abstract String getPortName();

    /**
     * Sends one request PDU to the current slave and returns its reply PDU. A broken link raises
     * IOException, no reply in time NegativeConfirmationException, a frame that does not fit
     * ModbusUnexpectedResponseException.
     */
    protected abstract byte[] transact(byte[] request) throws IOException;

    /** One exchange; an exception reply is raised, a reply with another function code refused. */
    private synchronized byte[] request(byte[] pdu, int minLength) throws IOException {
        byte[] reply = transact(pdu);
        if (reply.length >= 2 && (reply[0] & 0xFF) == ((pdu[0] & 0xFF) | 0x80)) {
            throw new ModbusExceptionResponseException(new ModbusPDU(reply));
        }
        if (reply.length < minLength || reply[0] != pdu[0]) {
            throw new ModbusUnexpectedResponseException("Reply " + hex(reply) + " does not fit request " + hex(pdu));
        }
        return reply;
    }

    /** As request, with a link failure reported as a missing confirmation. */
    private byte[] call(byte[] pdu, int minLength) {
        try {
            return request(pdu, minLength);
        } catch (IOException e) {
            throw new NegativeConfirmationException(e.toString(), e);
        }
    }

    public Register[] readHoldingRegisters(short address, short count) {
        byte[] reply = call(new byte[] {FC_READ_HOLDING_REGISTERS, hi(address), lo(address), hi(count), lo(count)}, 2);
        if ((reply[1] & 0xFF) != 2 * count || reply.length != 2 + 2 * count) {
            throw new ModbusUnexpectedResponseException("Read holding registers: " + hex(reply));
        }
        Register[] registers = new Register[count];
        for (int i = 0; i < count; i++) {
            registers[i] = new Register(u16(reply, 2 + 2 * i));
        }
        return registers;
    }

    public void writeMultipleRegisters(short address, short[] values) {
        byte[] pdu = new byte[6 + 2 * values.length];
        pdu[0] = FC_WRITE_MULTIPLE_REGISTERS;
        pdu[1] = hi(address);
        pdu[2] = lo(address);
        pdu[3] = hi(values.length);
        pdu[4] = lo(values.length);
        pdu[5] = (byte) (2 * values.length);
        for (int i = 0; i < values.length; i++) {
            pdu[6 + 2 * i] = hi(values[i]);
            pdu[7 + 2 * i] = lo(values[i]);
        }
        byte[] reply = call(pdu, 5);
        if (reply.length != 5 || !Arrays.equals(Arrays.copyOfRange(reply, 1, 5), Arrays.copyOfRange(pdu, 1, 5))) {
            throw new ModbusUnexpectedResponseException("Write multiple registers: " + hex(reply));
        }
    }

    /**
     * Read device identification (43/14). Returns the values of the objects in the reply, in
     * order; with read-id code 4 that is the one object asked for.
     */
    public String[] readDeviceIdentification(byte readCode, byte objectId) {
        byte[] reply = call(new byte[] {FC_ENCAPSULATED_INTERFACE, MEI_READ_DEVICE_ID, readCode, objectId}, 7);
        if (reply[1] != MEI_READ_DEVICE_ID || reply[2] != readCode) {
            throw new ModbusUnexpectedResponseException("Read device identification: " + hex(reply));
        }
        String[] objects = new String[reply[6] & 0xFF];
        int pos = 7;
        for (int i = 0; i < objects.length; i++) {
            if (pos + 2 > reply.length || pos + 2 + (reply[pos + 1] & 0xFF) > reply.length) {
                throw new ModbusUnexpectedResponseException("Read device identification: " + hex(reply));
            }
            int length = reply[pos + 1] & 0xFF;
            objects[i] = new String(reply, pos + 2, length, StandardCharsets.ISO_8859_1);
            pos += 2 + length;
        }
        return objects;
    }

    public boolean[] readDiscreteInputs(short address, short count) {
        byte[] reply = call(new byte[] {FC_READ_DISCRETE_INPUTS, hi(address), lo(address), hi(count), lo(count)}, 2);
        int bytes = (count + 7) / 8;
        if ((reply[1] & 0xFF) != bytes || reply.length != 2 + bytes) {
            throw new ModbusUnexpectedResponseException("Read discrete inputs: " + hex(reply));
        }
        boolean[] inputs = new boolean[count];
        for (int i = 0; i < count; i++) {
            inputs[i] = ((reply[2 + i / 8] >> (i % 8)) & 1) != 0;
        }
        return inputs;
    }

    public void writeSingleCoil(short address, boolean value) {
        byte[] pdu = {FC_WRITE_SINGLE_COIL, hi(address), lo(address), (byte) (value ? 0xFF : 0x00), 0x00};
        byte[] reply = call(pdu, 5);
        if (!Arrays.equals(reply, pdu)) {
            throw new ModbusUnexpectedResponseException("Write single coil: " + hex(reply));
        }
    }

    /** True when the drive accepts the password, false when it refuses it. */
    public boolean readWritePassword(byte level, byte[] data) {
        byte[] pdu = new byte[3 + data.length];
        pdu[0] = FC_PASSWORD;
        pdu[1] = level;
        pdu[2] = (byte) data.length;
        System.arraycopy(data, 0, pdu, 3, data.length);
        byte[] reply = call(pdu, 3);
        if (reply.length != 3 || reply[1] != level || (reply[2] & 0xFE) != 0) {
            throw new ModbusUnexpectedResponseException("Password: " + hex(reply));
        }
        return reply[2] == 1;
    }

    /** Enters the transfer mode; returns the number of bytes the slave holds for transfer. */
    public long exchangeMode(short index, byte mode, int argument, int mask) {
        byte[] pdu = {FC_EXCHANGE_MODE, hi(index), lo(index), mode,
            (byte) (argument >> 24), (byte) (argument >> 16), (byte) (argument >> 8), (byte) argument,
            (byte) (mask >> 24), (byte) (mask >> 16), (byte) (mask >> 8), (byte) mask};
        byte[] reply = call(pdu, 5);
        if (reply.length != 5) {
            throw new ModbusUnexpectedResponseException("Exchange mode: " + hex(reply));
        }
        return ((long) u16(reply, 1) << 16) | u16(reply, 3);
    }

    /**
     * Reads the next block of at most length bytes of the transfer into buffer and returns the
     * bytes received; an empty array ends the transfer. A broken link raises IOException.
     */
    public byte[] exchangeFile(byte file, byte length, byte[] buffer) throws IOException {
        byte[] reply = request(new byte[] {FC_EXCHANGE_FILE, file, length}, 2);
        int count = reply[1] & 0xFF;
        if (reply.length != 2 + count || count > (length & 0xFF) || count > buffer.length) {
            throw new ModbusUnexpectedResponseException("Exchange file: " + hex(reply));
        }
        System.arraycopy(reply, 2, buffer, 0, count);
        return Arrays.copyOf(buffer, count);
    }

    /** Leaves the transfer mode. */
    public void runMode() {
        byte[] reply = call(new byte[] {FC_RUN_MODE}, 1);
        if (reply.length != 1) {
            throw new ModbusUnexpectedResponseException("Run mode: " + hex(reply));
        }
    }

    protected static byte hi(int value) {
        return (byte) (value >> 8);
    }

    protected static byte lo(int value) {
        return (byte) value;
    }

    protected static int u16(byte[] data, int pos) {
        return (data[pos] & 0xFF) << 8 | (data[pos + 1] & 0xFF);
    }

    protected static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02X ", b & 0xFF));
        }
        return text.toString().trim();
    }
}
