// Replacement for the maker's Modbus library (not published): Modbus RTU master, frames
// {slave address, PDU, CRC-16 low byte, high byte} over an SComm port.
package modbus.serial.client;

import communications.serial.SComm;

import java.io.IOException;
import java.util.Arrays;

import modbus.ModbusMaster;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusUnexpectedResponseException;

public class ModbusSerialRTUMaster extends ModbusMaster {

    private final SComm comm;

    public ModbusSerialRTUMaster(SComm comm) {
        this.comm = comm;
    }

    @Override
    public String getPortName() {
        return comm.getPortName();
    }

    /**
     * Waits transmissionDelay ms, sends the frame, waits responseDelay ms, then collects the reply
     * until it is complete or timeout ms have passed.
     */
    @Override
    protected byte[] transact(byte[] request) throws IOException {
        if (!comm.isOpen()) {
            throw new IOException("Port " + comm.getPortName() + " is not open");
        }
        // Bytes left over from an earlier, late reply
        while (comm.available() > 0) {
            comm.read();
        }
        pause(transmissionDelay);
        byte[] frame = frame(slaveAddress, request);
        comm.writeBytes(frame, 0, frame.length);
        pause(responseDelay);

        byte[] buffer = new byte[256];
        int have = 0;
        int need = -1;
        long deadline = System.currentTimeMillis() + timeout;
        while (need < 0 || have < need) {
            if (comm.available() > 0) {
                int b = comm.read();
                if (b < 0) {
                    throw new IOException("Port " + comm.getPortName() + " closed");
                }
                buffer[have++] = (byte) b;
                int pdu = have > 1 ? replyLength(Arrays.copyOfRange(buffer, 1, have)) : -1;
                need = pdu < 0 ? -1 : pdu + 3;
                if (need > buffer.length || (need < 0 && have == buffer.length)) {
                    throw new ModbusUnexpectedResponseException("Reply too long: " + hex(Arrays.copyOf(buffer, have)));
                }
            } else if (System.currentTimeMillis() > deadline) {
                if (have == 0) {
                    throw new NegativeConfirmationException("No reply from slave " + slaveAddress + " within " + timeout + " ms");
                }
                throw new ModbusUnexpectedResponseException("Incomplete reply: " + hex(Arrays.copyOf(buffer, have)));
            } else {
                pause(2);
            }
        }
        return unframe(slaveAddress, Arrays.copyOf(buffer, need));
    }

    /**
     * The length of a reply PDU as far as its first bytes tell it; -1 while more bytes are needed.
     * An unknown function code takes what has arrived (the caller refuses it).
     */
    private static int replyLength(byte[] pdu) {
        int function = pdu[0] & 0xFF;
        if ((function & 0x80) != 0) {
            return 2;
        }
        switch (function) {
            case FC_READ_DISCRETE_INPUTS:
            case FC_READ_HOLDING_REGISTERS:
            case FC_EXCHANGE_FILE:
                return pdu.length < 2 ? -1 : 2 + (pdu[1] & 0xFF);
            case FC_WRITE_SINGLE_COIL:
            case FC_WRITE_MULTIPLE_REGISTERS:
            case FC_EXCHANGE_MODE:
                return 5;
            case FC_PASSWORD:
                return 3;
            case FC_RUN_MODE:
                return 1;
            case FC_ENCAPSULATED_INTERFACE:
                if (pdu.length < 7) {
                    return -1;
                }
                int pos = 7;
                for (int i = 0; i < (pdu[6] & 0xFF); i++) {
                    if (pdu.length < pos + 2) {
                        return -1;
                    }
                    pos += 2 + (pdu[pos + 1] & 0xFF);
                }
                return pos;
            default:
                return pdu.length;
        }
    }

    /** {address, pdu, crc low, crc high} */
    public static byte[] frame(int address, byte[] pdu) {
        byte[] frame = new byte[pdu.length + 3];
        frame[0] = (byte) address;
        System.arraycopy(pdu, 0, frame, 1, pdu.length);
        int crc = crc16(frame, 0, pdu.length + 1);
        frame[pdu.length + 1] = (byte) crc;
        frame[pdu.length + 2] = (byte) (crc >> 8);
        return frame;
    }

    /** Checks address and CRC of a reply frame and returns its PDU. */
    public static byte[] unframe(int address, byte[] frame) {
        if (frame.length < 4) {
            throw new ModbusUnexpectedResponseException("Reply too short: " + hex(frame));
        }
        int crc = crc16(frame, 0, frame.length - 2);
        if ((frame[frame.length - 2] & 0xFF) != (crc & 0xFF) || (frame[frame.length - 1] & 0xFF) != (crc >> 8)) {
            throw new ModbusUnexpectedResponseException("CRC error: " + hex(frame));
        }
        if ((frame[0] & 0xFF) != (address & 0xFF)) {
            throw new ModbusUnexpectedResponseException("Reply from slave " + (frame[0] & 0xFF) + ", not " + address);
        }
        return Arrays.copyOfRange(frame, 1, frame.length - 2);
    }

    /** CRC-16/MODBUS: polynomial 0xA001 (reflected 0x8005), start 0xFFFF. */
    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private static void pause(int ms) throws IOException {
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted");
            }
        }
    }
}
