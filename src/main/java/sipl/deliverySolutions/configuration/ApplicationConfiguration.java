package sipl.deliverySolutions.configuration;

/**
 * Addresses of the delivery service and the call types the screens send to it. Every address is
 * built on SERVER, the one host-and-port setting; it points at the stand-in service on this
 * machine (stubs/server).
 */
public class ApplicationConfiguration {
    public static final String SERVER = "http://127.0.0.1:8089/";

    public static final String Base_URL = SERVER + "api/Common";
    public static final String Base_URL_PickUp = SERVER + "api/SavePickUp";
    public static final String Base_ReturnBag_Save = SERVER + "api/ReturnBagSave";
    public static final String URL_UpdatePod = SERVER + "api/UpdatePod";

    public static final String CAndroidVesion = "CAndroidVesion";
    public static final String CLogin = "CLogin";
    public static final String CDeliveryReport = "CDeliveryReport";
    public static final String GetWareHouse = "GetWareHouse";
    public static final String UnBook = "UnBook";
    public static final String CSearchAwbNo = "CSearchAwbNo";
    public static final String CGetClient = "CGetClient";
    public static final String CPickupList = "CPickupList";
    public static final String CPickupWiseAwbNoDetails = "CPickupWiseAwbNoDetails";

    private static final String ACCESS_KEY = "DS-7Q4K-2M9X";

    /**
     * The access key every request carries; the service refuses a request without it.
     */
    public static String GetToken() {
        return ACCESS_KEY;
    }
}
