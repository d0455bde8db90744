package sipl.deliverySolutions.base;

/**
 * One AWB row of a pickup; check is its tick.
 */
public class PlusAwbNo {
    public String AwbNo;
    public String Pieces;
    public String Weight;
    public String Scanner;
    public boolean check;
}
