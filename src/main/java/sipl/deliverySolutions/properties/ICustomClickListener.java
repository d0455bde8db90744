/*
 * A no-argument callback, used for the buttons of the properties AlertDialogManager.
 */
package sipl.deliverySolutions.properties;

public interface ICustomClickListener {
    void onClick();
}
