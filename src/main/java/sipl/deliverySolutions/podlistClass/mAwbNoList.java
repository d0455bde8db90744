/*
 * Declares a public class with no members.
 */
package sipl.deliverySolutions.podlistClass;

public class mAwbNoList {
}
