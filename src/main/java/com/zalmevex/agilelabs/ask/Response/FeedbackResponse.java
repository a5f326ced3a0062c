/*
 * Gateway response whose result may be any object, paired with a StatusVO status; the setters
 * store values as given and the getters return them.
 */
package com.zalmevex.agilelabs.ask.Response;

public class FeedbackResponse implements IGatewayResponse {
    Object result;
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
        this.result = result;
    }

    @Override
    public void setStatus(StatusVO status) {
        this.status = status;
    }
}
