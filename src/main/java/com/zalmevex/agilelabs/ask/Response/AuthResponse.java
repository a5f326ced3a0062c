/*
 * Plain data holder for authentication fields, such as a device id, an OTP token and a user
 * identifier, with a getter and a setter for each field. RegisterResponse stores one as its
 * result. Values are stored and returned exactly as given, with no checks, and every field is null
 * until its setter runs.
 */
package com.zalmevex.agilelabs.ask.Response;

public class AuthResponse {
    private String additionAttribute1;
    private String additionAttribute2;
    private String additionAttribute3;
    private String deviceId;
    /**
     * Returned to callers unchanged by getOtpToken; nothing here formats or validates it.
     */
    private String otpToken;
    private String userIdentifier;

    public String getAdditionAttribute1() {
        return additionAttribute1;
    }

    public String getAdditionAttribute2() {
        return additionAttribute2;
    }

    public String getAdditionAttribute3() {
        return additionAttribute3;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setAdditionAttribute1(String additionAttribute1) {
        this.additionAttribute1 = additionAttribute1;
    }

    public void setAdditionAttribute2(String additionAttribute2) {
        this.additionAttribute2 = additionAttribute2;
    }

    public void setAdditionAttribute3(String additionAttribute3) {
        this.additionAttribute3 = additionAttribute3;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
