// Stand-in for the PayU checkout SDK's ErrorResponse (the SDK is not served by the registry): why a
// checkout could not run.
package com.payu.base.models;

public class ErrorResponse {
    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
