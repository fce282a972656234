/*
 * Holds mutable global settings for the fingerprint capture flow as public static fields: two
 * intent action strings, an extra key, and integer request and permission codes. The nested
 * INTENTS class holds the key strings under which screens put and read their extras. Getters and
 * setters are instance methods reached through each class's single INSTANCE, but they read and
 * write the static fields, so a change made through a setter is seen by every later reader in the
 * process. GPS_REQUEST is the only field with no accessor pair and is read directly.
 */
package com.lordafen.aepssdk.util;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

/**
 * Every field is static and non-final, so each value here is process-wide state rather than a
 * compile-time constant, and code that reads it at different times can see different values.
 */
public final class Constants {
    @NotNull
    public static final Constants INSTANCE;
    @NotNull
    public static String CUSTOM_ACTION_INFO_FINGERPRINT = "in.gov.uidai.rdservice.fp.INFO";
    @NotNull
    public static String CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE";
    @NotNull
    public static String PID_OPTIONS = "PID_OPTIONS";
    /**
     * The six integer codes start as 10201, 11201, 11202, 11203, 310 and 312, all different, so
     * code that tells results apart by value can do so; the setters do not check for clashes.
     */
    public static int FINGER_SCAN_REQUEST = 10201;
    public static int SCAN_INFO_REQUEST = 11201;
    public static int SCAN_CAPTURE_REQUEST = 11202;
    public static int AUTH_TXN_REQUEST = 11203;
    public static int LOCATION_PERMISSION_CODE = 310;
    /**
     * Has no getter or setter, unlike the other codes, so callers read and assign
     * Constants.GPS_REQUEST directly.
     */
    @JvmField
    public static int GPS_REQUEST = 312;

    /**
     * Each getter returns the field's current static value, which is the initial one only if no
     * setter has run.
     */
    public final int getAUTH_TXN_REQUEST() {
        return AUTH_TXN_REQUEST;
    }

    @NotNull
    public final String getCUSTOM_ACTION_CAPTURE_FINGERPRINT() {
        return CUSTOM_ACTION_CAPTURE_FINGERPRINT;
    }

    @NotNull
    public final String getCUSTOM_ACTION_INFO_FINGERPRINT() {
        return CUSTOM_ACTION_INFO_FINGERPRINT;
    }

    public final int getFINGER_SCAN_REQUEST() {
        return FINGER_SCAN_REQUEST;
    }

    public final int getLOCATION_PERMISSION_CODE() {
        return LOCATION_PERMISSION_CODE;
    }

    @NotNull
    public final String getPID_OPTIONS() {
        return PID_OPTIONS;
    }

    public final int getSCAN_CAPTURE_REQUEST() {
        return SCAN_CAPTURE_REQUEST;
    }

    public final int getSCAN_INFO_REQUEST() {
        return SCAN_INFO_REQUEST;
    }

    /**
     * No check is made on the new value; for example setSCAN_INFO_REQUEST(11202) makes it equal
     * SCAN_CAPTURE_REQUEST, and the two can no longer be told apart by value.
     */
    public final void setAUTH_TXN_REQUEST(int value) {
        AUTH_TXN_REQUEST = value;
    }

    public final void setCUSTOM_ACTION_CAPTURE_FINGERPRINT(@NotNull String value) {
        CUSTOM_ACTION_CAPTURE_FINGERPRINT = value;
    }

    public final void setCUSTOM_ACTION_INFO_FINGERPRINT(@NotNull String value) {
        CUSTOM_ACTION_INFO_FINGERPRINT = value;
    }

    public final void setFINGER_SCAN_REQUEST(int value) {
        FINGER_SCAN_REQUEST = value;
    }

    public final void setLOCATION_PERMISSION_CODE(int value) {
        LOCATION_PERMISSION_CODE = value;
    }

    public final void setPID_OPTIONS(@NotNull String value) {
        PID_OPTIONS = value;
    }

    public final void setSCAN_CAPTURE_REQUEST(int value) {
        SCAN_CAPTURE_REQUEST = value;
    }

    public final void setSCAN_INFO_REQUEST(int value) {
        SCAN_INFO_REQUEST = value;
    }

    static {
        // Runs once, when the class is first initialized; the getters and setters need this
        // instance to be called from Java.
        INSTANCE = new Constants();
    }

    /**
     * Key strings for extras passed between screens, kept in the same shape as the outer class:
     * static mutable fields, getters and setters reached through INSTANCE, and a static block that
     * creates it.
     */
    public static final class INTENTS {
        @NotNull
        public static final INTENTS INSTANCE;
        @NotNull
        public static String MINI_STATEMENT_DATA = "mini_statement_data";
        @NotNull
        public static String ACTION = "action";
        @NotNull
        public static String MESSAGE = "message";
        @NotNull
        public static String PRINT_ACTION = "print_action";
        /**
         * Several keys differ in text from their field names: HAS_ACTIONS holds
         * "has_extra_action", SELECTED_DEVICE holds "deviceName" and TXN_AUTH_STATUS holds
         * "txnAuthIsSuccess", so a literal built from the field name would not match.
         */
        @NotNull
        public static String HAS_ACTIONS = "has_extra_action";
        @NotNull
        public static String PDF_ACTION = "pdf_action";
        @NotNull
        public static String OK_BUTTON_TEXT = "ok_button_text";
        @NotNull
        public static String SELECTED_DEVICE = "deviceName";
        @NotNull
        public static String SELECTED_MODE = "selectedMode";
        @NotNull
        public static String SELECTED_BANK = "selectedBank";
        @NotNull
        public static String SELECTED_ACTION = "selectedAction";
        @NotNull
        public static String CUSTOMER_MOBILE = "customerMobile";
        @NotNull
        public static String CUSTOMER_AADHAR = "customerAadhar";
        @NotNull
        public static String ENTERED_AMOUNT = "enteredAmount";
        /**
         * The key text spells out "transaction", not the shortened TXN of the field name.
         */
        @NotNull
        public static String NEED_TO_CHECK_TXN_2FA = "needToCheckTransaction2fa";
        @NotNull
        public static String TRANSACTION_TYPE = "transactionType";
        @NotNull
        public static String PROCESS_SUCCESS_MESSAGE = "processSuccessMessage";
        @NotNull
        public static String PROCESS_CANCEL_MESSAGE = "processCancelMessage";
        @NotNull
        public static String PROCESS_TRANSACTION_TYPE = "processTransactionType";
        @NotNull
        public static String AUTH_SP_KEY = "authSpKey";
        @NotNull
        public static String AUTH_2FA_TYPE = "auth2faType";
        @NotNull
        public static String AUTH_BANK_IIN = "authBankIIN";
        @NotNull
        public static String AUTH_ENABLE_SP_KEY_SELECTION = "enableSpKeySelection";
        @NotNull
        public static String TXN_AUTH_STATUS = "txnAuthIsSuccess";

        /**
         * These getters return the key currently stored, so a reader picks up any key set earlier
         * through the matching setter.
         */
        @NotNull
        public final String getACTION() {
            return ACTION;
        }

        @NotNull
        public final String getAUTH_2FA_TYPE() {
            return AUTH_2FA_TYPE;
        }

        @NotNull
        public final String getAUTH_BANK_IIN() {
            return AUTH_BANK_IIN;
        }

        @NotNull
        public final String getAUTH_ENABLE_SP_KEY_SELECTION() {
            return AUTH_ENABLE_SP_KEY_SELECTION;
        }

        @NotNull
        public final String getAUTH_SP_KEY() {
            return AUTH_SP_KEY;
        }

        @NotNull
        public final String getCUSTOMER_AADHAR() {
            return CUSTOMER_AADHAR;
        }

        @NotNull
        public final String getCUSTOMER_MOBILE() {
            return CUSTOMER_MOBILE;
        }

        @NotNull
        public final String getENTERED_AMOUNT() {
            return ENTERED_AMOUNT;
        }

        @NotNull
        public final String getHAS_ACTIONS() {
            return HAS_ACTIONS;
        }

        @NotNull
        public final String getMESSAGE() {
            return MESSAGE;
        }

        @NotNull
        public final String getMINI_STATEMENT_DATA() {
            return MINI_STATEMENT_DATA;
        }

        @NotNull
        public final String getNEED_TO_CHECK_TXN_2FA() {
            return NEED_TO_CHECK_TXN_2FA;
        }

        @NotNull
        public final String getOK_BUTTON_TEXT() {
            return OK_BUTTON_TEXT;
        }

        @NotNull
        public final String getPDF_ACTION() {
            return PDF_ACTION;
        }

        @NotNull
        public final String getPRINT_ACTION() {
            return PRINT_ACTION;
        }

        @NotNull
        public final String getPROCESS_CANCEL_MESSAGE() {
            return PROCESS_CANCEL_MESSAGE;
        }

        @NotNull
        public final String getPROCESS_SUCCESS_MESSAGE() {
            return PROCESS_SUCCESS_MESSAGE;
        }

        @NotNull
        public final String getPROCESS_TRANSACTION_TYPE() {
            return PROCESS_TRANSACTION_TYPE;
        }

        @NotNull
        public final String getSELECTED_ACTION() {
            return SELECTED_ACTION;
        }

        @NotNull
        public final String getSELECTED_BANK() {
            return SELECTED_BANK;
        }

        @NotNull
        public final String getSELECTED_DEVICE() {
            return SELECTED_DEVICE;
        }

        @NotNull
        public final String getSELECTED_MODE() {
            return SELECTED_MODE;
        }

        @NotNull
        public final String getTRANSACTION_TYPE() {
            return TRANSACTION_TYPE;
        }

        @NotNull
        public final String getTXN_AUTH_STATUS() {
            return TXN_AUTH_STATUS;
        }

        /**
         * Changing a key between the put and the read breaks the match: an extra put under
         * "action", then setACTION("act"), leaves a receiver that looks up getACTION() asking for
         * "act" and finding nothing.
         */
        public final void setACTION(@NotNull String value) {
            ACTION = value;
        }

        public final void setAUTH_2FA_TYPE(@NotNull String value) {
            AUTH_2FA_TYPE = value;
        }

        public final void setAUTH_BANK_IIN(@NotNull String value) {
            AUTH_BANK_IIN = value;
        }

        public final void setAUTH_ENABLE_SP_KEY_SELECTION(@NotNull String value) {
            AUTH_ENABLE_SP_KEY_SELECTION = value;
        }

        public final void setAUTH_SP_KEY(@NotNull String value) {
            AUTH_SP_KEY = value;
        }

        public final void setCUSTOMER_AADHAR(@NotNull String value) {
            CUSTOMER_AADHAR = value;
        }

        public final void setCUSTOMER_MOBILE(@NotNull String value) {
            CUSTOMER_MOBILE = value;
        }

        public final void setENTERED_AMOUNT(@NotNull String value) {
            ENTERED_AMOUNT = value;
        }

        public final void setHAS_ACTIONS(@NotNull String value) {
            HAS_ACTIONS = value;
        }

        public final void setMESSAGE(@NotNull String value) {
            MESSAGE = value;
        }

        public final void setMINI_STATEMENT_DATA(@NotNull String value) {
            MINI_STATEMENT_DATA = value;
        }

        public final void setNEED_TO_CHECK_TXN_2FA(@NotNull String value) {
            NEED_TO_CHECK_TXN_2FA = value;
        }

        public final void setOK_BUTTON_TEXT(@NotNull String value) {
            OK_BUTTON_TEXT = value;
        }

        public final void setPDF_ACTION(@NotNull String value) {
            PDF_ACTION = value;
        }

        public final void setPRINT_ACTION(@NotNull String value) {
            PRINT_ACTION = value;
        }

        public final void setPROCESS_CANCEL_MESSAGE(@NotNull String value) {
            PROCESS_CANCEL_MESSAGE = value;
        }

        public final void setPROCESS_SUCCESS_MESSAGE(@NotNull String value) {
            PROCESS_SUCCESS_MESSAGE = value;
        }

        public final void setPROCESS_TRANSACTION_TYPE(@NotNull String value) {
            PROCESS_TRANSACTION_TYPE = value;
        }

        public final void setSELECTED_ACTION(@NotNull String value) {
            SELECTED_ACTION = value;
        }

        public final void setSELECTED_BANK(@NotNull String value) {
            SELECTED_BANK = value;
        }

        public final void setSELECTED_DEVICE(@NotNull String value) {
            SELECTED_DEVICE = value;
        }

        public final void setSELECTED_MODE(@NotNull String value) {
            SELECTED_MODE = value;
        }

        public final void setTRANSACTION_TYPE(@NotNull String value) {
            TRANSACTION_TYPE = value;
        }

        public final void setTXN_AUTH_STATUS(@NotNull String value) {
            TXN_AUTH_STATUS = value;
        }

        static {
            // The key field initializers above run first, so the keys hold their default text by
            // the time this instance exists.
            INSTANCE = new INTENTS();
        }
    }
}
