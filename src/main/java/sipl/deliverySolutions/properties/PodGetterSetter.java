/*
 * An immutable record of one shipment's thirteen string values, all set through a single
 * constructor. Values are kept exactly as given, with no parsing or checks, so dates and the
 * invoice amount stay in whatever text form the caller supplied.
 */
package sipl.deliverySolutions.properties;

/**
 * One shipment as the search screens show it.
 */
public class PodGetterSetter {
    private final String consignee, awbNo, invoiceAmount, address, phone, runsheetDate, runsheetNo,
            isDownonPDA, drsDate, serverDate, bAddress, shipType, remarks;

    /**
     * All thirteen parameters share one type, so arguments are matched only by position; swapping
     * two, such as address and bAddress, still compiles and stores each value in the wrong field.
     */
    public PodGetterSetter(String consignee, String awbNo, String invoiceAmount, String address, String phone,
                           String runsheetDate, String runsheetNo, String isDownonPDA, String drsDate,
                           String serverDate, String bAddress, String shipType, String remarks) {
        this.consignee = consignee;
        this.awbNo = awbNo;
        this.invoiceAmount = invoiceAmount;
        this.address = address;
        this.phone = phone;
        this.runsheetDate = runsheetDate;
        this.runsheetNo = runsheetNo;
        this.isDownonPDA = isDownonPDA;
        this.drsDate = drsDate;
        this.serverDate = serverDate;
        this.bAddress = bAddress;
        this.shipType = shipType;
        this.remarks = remarks;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getRunsheetDate() {
        return runsheetDate;
    }

    public String getRunsheetNo() {
        return runsheetNo;
    }

    /**
     * Reads drsDate, which is held apart from runsheetDate even though both are dates.
     */
    public String getDRSDate() {
        return drsDate;
    }

    public String getShipType() {
        return shipType;
    }
}
