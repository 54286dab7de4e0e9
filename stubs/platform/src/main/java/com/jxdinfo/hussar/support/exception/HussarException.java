/* Stand-in for the host platform, which no reachable registry serves: the platform's business exception. */
package com.jxdinfo.hussar.support.exception;

public class HussarException extends RuntimeException {
    public HussarException(String message) {
        super(message);
    }

    public HussarException(int code, String message) {
        super(message);
    }
}
