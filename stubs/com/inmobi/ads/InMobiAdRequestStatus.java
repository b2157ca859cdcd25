// Stand-in for the InMobi SDK's InMobiAdRequestStatus (not the real SDK): the status a failed load
// reports, with its code and a message.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    private final StatusCode statusCode;
    private final String message;

    InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public enum StatusCode {
        /**
         * The real enum has more codes than NO_FILL.
         */
        NO_FILL
    }
}
