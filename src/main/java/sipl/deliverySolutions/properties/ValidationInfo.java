/*
 * A mutable pair of a field name and an int flag, both filled only through setters; a fresh
 * instance holds null and 0 until they are called.
 */
package sipl.deliverySolutions.properties;

public class ValidationInfo {
    private String validationField;
    private int isValidationRequired;

    public String getValidationField() {
        return validationField;
    }

    public void setValidationField(String validationField) {
        this.validationField = validationField;
    }

    public int getIsValidationRequired() {
        return isValidationRequired;
    }

    public void setIsValidationRequired(int isValidationRequired) {
        this.isValidationRequired = isValidationRequired;
    }
}
