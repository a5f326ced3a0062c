/*
 * Callback interface that receives an IGatewayResponse when a task finishes.
 */
package com.zalmevex.agilelabs.ask.Response;

public interface OnTaskCompleted {
    public void onTaskCompleted(IGatewayResponse result);
}
