// Replacement for the maker's Modbus library (not published): raised when a request gets no reply
// (time-out, closed port or socket, no device), i.e. the request was not confirmed.
package modbus;

public class NegativeConfirmationException extends RuntimeException {

    public NegativeConfirmationException(String message) {
        super(message);
    }

    public NegativeConfirmationException(String message, Throwable cause) {
        super(message, cause);
    }
}
