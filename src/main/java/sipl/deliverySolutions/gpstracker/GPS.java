/*
 * Holds a latitude and longitude that nothing in this class sets, so both read 0.0.
 */
package sipl.deliverySolutions.gpstracker;

/**
 * A location fix.
 */
public class GPS {
    private double lat, lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
