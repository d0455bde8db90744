/*
 * An immutable row of the delivery report, built once through the constructor with all four values
 * as strings; its getters expose the AWB number, booking date and receiver name.
 */
package sipl.deliverySolutions.podlistClass;

/**
 * One delivered shipment of the delivery report.
 */
public class Delivery_ReportPOD {
    private final String totalPacket, awbNo, bookingDate, receiverName;

    public Delivery_ReportPOD(String totalPacket, String awbNo, String bookingDate, String receiverName) {
        this.totalPacket = totalPacket;
        this.awbNo = awbNo;
        this.bookingDate = bookingDate;
        this.receiverName = receiverName;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public String getBookingdate() {
        return bookingDate;
    }

    public String getReceiverName() {
        return receiverName;
    }
}
