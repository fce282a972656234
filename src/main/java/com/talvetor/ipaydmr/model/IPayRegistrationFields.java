/*
 * A holder that Gson fills from the lookup's "registrationfields" array, stored in
 * IPayConstant.IPAY_REGISTRATIONFIELDS; each getter has a setter beside it.
 */
package com.talvetor.ipaydmr.model;

/**
 * One field of the remitter registration form as the server defines it: name is the form slot
 * ("field1" to "field15"), parametername the key its value is sent under; a min or max length of
 * 0 sets no rule.
 */
public class IPayRegistrationFields {

    /**
     * String settings stay null when the reply omits them, as do defaultvalue and validationregex.
     */
    private String name, title, type, valueformat, defaultvalue, parametername, validationregex;
    /**
     * When the reply omits them, both default to false, so the field counts as optional and
     * disabled.
     */
    private boolean ismandatory, enabled;
    /**
     * Missing lengths default to 0, which sets no rule.
     */
    private int minlength, maxlength;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isIsmandatory() {
        return ismandatory;
    }

    public void setIsmandatory(boolean ismandatory) {
        this.ismandatory = ismandatory;
    }

    public int getMinlength() {
        return minlength;
    }

    public void setMinlength(int minlength) {
        this.minlength = minlength;
    }

    public int getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(int maxlength) {
        this.maxlength = maxlength;
    }

    public String getValueformat() {
        return valueformat;
    }

    public void setValueformat(String valueformat) {
        this.valueformat = valueformat;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getParametername() {
        return parametername;
    }

    public void setParametername(String parametername) {
        this.parametername = parametername;
    }

    public String getValidationregex() {
        return validationregex;
    }

    public void setValidationregex(String validationregex) {
        this.validationregex = validationregex;
    }
}
