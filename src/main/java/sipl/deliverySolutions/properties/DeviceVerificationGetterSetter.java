/*
 * Holds one verification flag as a string, set once at construction and only read afterwards.
 */
package sipl.deliverySolutions.properties;

public class DeviceVerificationGetterSetter {
    private final String isVerified;

    public DeviceVerificationGetterSetter(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getIsVerified() {
        return isVerified;
    }
}
