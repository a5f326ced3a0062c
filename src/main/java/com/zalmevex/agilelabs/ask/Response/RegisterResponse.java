/*
 * Gateway response whose result is always held as an AuthResponse, paired with a StatusVO status.
 */
package com.zalmevex.agilelabs.ask.Response;

public class RegisterResponse implements IGatewayResponse {
    AuthResponse result;
    StatusVO status;

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public StatusVO getStatus() {
        return status;
    }

    @Override
    public void setResult(Object result) {
        // The cast throws ClassCastException for any non-null object that is not an AuthResponse;
        // null passes through.
        this.result = (AuthResponse) result;
    }

    @Override
    public void setStatus(StatusVO status) {
        this.status = status;
    }
}
