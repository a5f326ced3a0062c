/*
 * Contract for a response carrying an untyped result and a StatusVO status.
 */
package com.zalmevex.agilelabs.ask.Response;

public interface IGatewayResponse {
    public Object getResult();

    public StatusVO getStatus();

    public void setResult(Object result);

    public void setStatus(StatusVO status);
}
