// Replacement for the maker's Modbus library (not published): carries PDUs over a TCP socket with
// the MBAP header {transaction id, protocol 0, length, unit id}.
package modbus.tcp.client;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import modbus.ModbusMaster;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusUnexpectedResponseException;

class ModbusTCPMaster extends ModbusMaster {

    private final String host;
    private final int port;
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private int transactionId;

    ModbusTCPMaster(String host, int port) {
        this.host = host;
        this.port = port;
    }

    synchronized void connect() throws IOException {
        close();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeout);
            s.setTcpNoDelay(true);
            in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
    }

    synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
            socket = null;
        }
    }

    @Override
    public String getPortName() {
        return host + ":" + port;
    }

    @Override
    protected synchronized byte[] transact(byte[] request) throws IOException {
        if (!isConnected()) {
            throw new IOException("Not connected to " + getPortName());
        }
        transactionId = (transactionId + 1) & 0xFFFF;
        byte[] frame = new byte[7 + request.length];
        frame[0] = hi(transactionId);
        frame[1] = lo(transactionId);
        frame[4] = hi(request.length + 1);
        frame[5] = lo(request.length + 1);
        frame[6] = (byte) slaveAddress;
        System.arraycopy(request, 0, frame, 7, request.length);
        out.write(frame);
        out.flush();

        socket.setSoTimeout(timeout);
        try {
            while (true) {
                byte[] header = new byte[7];
                in.readFully(header);
                int length = u16(header, 4);
                if (u16(header, 2) != 0 || length < 2) {
                    throw new ModbusUnexpectedResponseException("Bad MBAP header: " + hex(header));
                }
                byte[] pdu = new byte[length - 1];
                in.readFully(pdu);
                // A late reply to an earlier request is skipped
                if (u16(header, 0) != transactionId) {
                    continue;
                }
                if ((header[6] & 0xFF) != (slaveAddress & 0xFF)) {
                    throw new ModbusUnexpectedResponseException("Reply from unit " + (header[6] & 0xFF) + ", not " + slaveAddress);
                }
                return pdu;
            }
        } catch (SocketTimeoutException e) {
            throw new NegativeConfirmationException("No reply from unit " + slaveAddress + " within " + timeout + " ms");
        }
    }
}
