// Stand-in for google_iab's BillingResponse: what went wrong with a billing call.
package games.moisoni.google_iab.models;

public class BillingResponse {
    private final String errorType;
    private final String debugMessage;

    public BillingResponse(String errorType, String debugMessage) {
        this.errorType = errorType;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return errorType + ": " + debugMessage;
    }
}
