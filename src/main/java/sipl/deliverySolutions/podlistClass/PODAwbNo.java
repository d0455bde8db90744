package sipl.deliverySolutions.podlistClass;

/**
 * An AWB added for a delivery of several AWBs; Scanner is "Yes" for a booked one, "No" otherwise.
 */
public class PODAwbNo {
    public String AwbNos;
    public String Scanner;
}
