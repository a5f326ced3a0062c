package com.zalmevex.agilelabs.ask.Response;

/**
 * Status part of a gateway reply: "0" on success, otherwise an error code, with its message.
 */
public class StatusVO {
    /**
     * Kept as text, so success is the string "0", not a number.
     */
    private String status;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
