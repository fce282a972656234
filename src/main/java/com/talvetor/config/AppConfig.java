/*
 * Holds app-wide settings as public static fields of one class: service endpoint addresses,
 * request and intent key names, display texts, color codes, date patterns, mutable flags and
 * counters, and single slots for callback listeners. Most endpoint addresses are built when the
 * class initializes, by joining a base string with a path, so each derived value is fixed once the
 * class loads and does not follow a later reassignment of its base. Nearly all fields are
 * non-final, so any code can overwrite them at run time, and the listener and Context slots stay
 * null until some caller assigns them. The class has no methods; callers read and write the fields
 * directly.
 */
package com.talvetor.config;

import android.content.Context;

import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.DeleteListener;
import com.talvetor.listener.TransactionsListener;
import com.talvetor.plan.planlistener.SelectListener;
import com.talvetor.rbldmr.listener.TabRefershListener;
import com.talvetor.secure.PinListener;

/**
 * Static fields are initialized in textual order when the class is first used, so each base
 * address sits above every field built from it. In an initializer, naming a later non-final static
 * field by its simple name is a compile error, so moving a base below its users would break the
 * build.
 */
public class AppConfig {

   /**
    * Root for most service addresses here, with no trailing slash, so each derived field appends a
    * path that starts with "/". Reassigning BASE_URL at run time leaves every already-built URL
    * unchanged, because those concatenations ran once during class initialization.
    */
   public static String BASE_URL = "https://login.payportal.example/ws/mobile/v5";

    /**
     * A full literal on the same host, not derived from BASE_URL, so a host change must also be
     * made here.
     */
    public static String Bill = "https://login.payportal.example/ws/viewbill";

    /**
     * Shows the pattern used by every field from here down to GENERATE_ORORDER_UPI_YES_BANK_URL:
     * BASE_URL followed by a slash path, for example BASE_URL + "/login" gives the base, one
     * slash, then login.
     */
    public static String USER_LOGIN_URL = BASE_URL + "/login";
    public static String VERIFYTOKE_URL =  BASE_URL + "/verifytoken";
    public static String USER_LOGIN_OTP_URL =  BASE_URL + "/loginOTP";
    public static String USER_PASSWORD_FORGOT_URL =  BASE_URL + "/forgot";
    public static String USER_REGISTER_URL =  BASE_URL + "/register";
    public static String OPERATORS_LIST_URL =  BASE_URL + "/operators";
    /**
     * Under BASE_URL, unlike AUTO_LOAD_OP_URL further down, which is built on ADIS_BASE on a
     * different host; the two are not interchangeable.
     */
    public static String AUTO_LOAD_OPERATORS_URL =  BASE_URL + "/getoperator";

    /**
     * Several endpoints come in pairs whose paths differ only by a dmr suffix, here and in the
     * statement and report groups below. The two members of a pair are separate strings, and
     * nothing in this class picks between them.
     */
    public static String HISTORY_URL =  BASE_URL + "/transactions";
    public static String DMRHISTORY_URL =  BASE_URL + "/transactionsdmr";
    public static String RECHARGE_URL = BASE_URL + "/recharge";
    public static String TRANSACTION_URL = BASE_URL + "/tranSearch";
    public static String COMPLAINT_URL = BASE_URL + "/complaint";

    public static String CHANGEPASSWORD_URL =  BASE_URL + "/change";
    public static String COMMISSION_URL =  BASE_URL + "/commission";
    public static String BANK_URL =  BASE_URL + "/banks";
    public static String SETTINGS_URL =  BASE_URL + "/getsettings";
    public static String FEEDBACK_URL =  BASE_URL + "/feedback";

    public static String LASTTEN_URL =  BASE_URL + "/getlasttentxns";
    public static String CREATE_URL =  BASE_URL + "/createuser";
    public static String PACKAGES_URL =  BASE_URL + "/packages";

    public static String PROVIDERTYPES_URL =  BASE_URL + "/providertypes";

    public static String CALCULATE_DISCOUNT_LIST_URL =  BASE_URL + "/calculatediscount";
    public static String PAYMENTMODES_URL =  BASE_URL + "/paymentmodes";
    public static String ADDBALANCE_URL =  BASE_URL + "/addbalance";
    public static String REVERSEBALANCE_URL =  BASE_URL + "/reversebalance";
    public static String USERLIST_URL =  BASE_URL + "/users";
    public static String SEARCHUSERLIST_URL =  BASE_URL + "/searchuser";
    public static String PAYMENTREQUEST_URL =  BASE_URL + "/paymentrequest";
    public static String MYPAYMENTREQUEST_LIST_URL =  BASE_URL + "/mypaymentrequests";
    public static String MYPAYMENTREQUEST_LISTDELETE_URL =  BASE_URL + "/paymentrequestdelete";
    public static String PAYMENTREQUEST_LIST_URL =  BASE_URL + "/paymentrequests";
    public static String UPDATEPAYMENTREQUESTSTATUS_URL =  BASE_URL + "/updatepaymentrequeststatus";
    public static String MYSTATEMENT_LIST_URL =  BASE_URL + "/mystatement";

    public static String MYSTATEMENTNEW_LIST_URL =  BASE_URL + "/mystatementnew";
    public static String USER_UPDATE_URL =  BASE_URL + "/updateprofile";
    public static String DOWNLINE_USERS_URL =  BASE_URL + "/getdownlineusers";

    public static String DOWNLINE_URL =  BASE_URL + "/getdownlinetransactions";

    public static String MYSTATEMENTNEW_DMR_LIST_URL =  BASE_URL + "/mystatementnewdmr";

    public static String NOTIFICATIONS_URL =  BASE_URL + "/notifications";

    public static String CLEARNOTIFICATIONS_URL =  BASE_URL + "/clearnotifications";

    public static String NOTIFICATIONS_V2_URL =  BASE_URL + "/notifications_v2";
    public static String READ_NOTIFICATIONS_URL =  BASE_URL + "/readnotifications";

    public static String TODAYSREPORT_URL =  BASE_URL + "/todaysreport";

    public static String TODAYSREPORT_DMR_URL =  BASE_URL + "/todaysreportdmr";

    public static String FUND_TRANSFER_STATEMENT_URL =  BASE_URL + "/fundtransferstatement";

    public static String DMRFUND_TRANSFER_STATEMENT_URL =  BASE_URL + "/fundtransferstatementdmr";

    public static String FUND_RECEIVED_STATEMENT_URL =  BASE_URL + "/fundreceivedstatement";

    public static String DMRFUND_RECEIVED_STATEMENT_URL =  BASE_URL + "/fundreceivedstatementdmr";

    public static String USER_UPDATEKYC_URL =  BASE_URL + "/updatekyc";
    public static String USER_GETSLIDER_URL =  BASE_URL + "/getsliderimages";
    public static String USER_GETSLIDER2_URL =  BASE_URL + "/getsliderimages2";
    public static String USER_GETNAME_BY_URL =  BASE_URL + "/getnamebyusername";
    public static String USER_ADDBAL_QRCODE_URL =  BASE_URL + "/addbalanceqrcode";

    public static String CALLME_URL =  BASE_URL + "/callme";
    public static String USER_LOGOUT_ALL_DEVICES_URL =  BASE_URL + "/logoutalldevices";
    public static String USER_LOGOUT_URL =  BASE_URL + "/logout";
    public static String OFFERDATA_URL =  BASE_URL + "/getofferdata";

    public static String WINNER_URL =  BASE_URL + "/getwinnersdata2";

    public static String MOVE_WALLET_URL =  BASE_URL + "/movewallet";

    public static String MOVE_WALLET_MAIN_DMR_URL =  BASE_URL + "/movewallet_main_dmr";

    public static String IPAY_GET_DMR_HISTORY = BASE_URL + "/getipaydmrhistory";

    public static String USER_JIOPHONE_REQ_OTP_URL =  BASE_URL + "/jiophonerequestotp";
    public static String USER_JIOPHONEVALIDATE_OTP_URL =  BASE_URL + "/jiophonevalidateotp";

    public static String COLLECTAMOUNT_URL =  BASE_URL + "/collectamount";

    public static String OUTSTANDINGS_URL =  BASE_URL + "/getoutstandings";
    public static String OUTSTANDINGDETAIL_URL =  BASE_URL + "/getoutstandingdetail";

    public static String OUTSTANDINGSDOWNLINE_URL =  BASE_URL + "/getoutstandingsdownline";

    public static String USER_OUTSTAND_DETAILS_DOWN =  BASE_URL + "/getoutstandingdetaildownline";

    public static String OUTSTANDINGSFOS_URL =  BASE_URL + "/getoutstandingsfos";
    public static String OUTSTANDINGDETAILFOS_URL =  BASE_URL + "/getoutstandingdetailfos";

    public static String AEPS_INITIATEEKOAEPS_URL =  BASE_URL + "/initiateekoaeps";

    public static String AEPS_MAHAGRAM_INITIATEAEPS_URL =  BASE_URL + "/initiatemahagramaeps";

    /**
     * The generate endpoints in this run differ only in their path suffixes; each is a separate
     * fixed string, and nothing here selects among them.
     */
    public static String GENERATE_MYQR_RAZORPAY_URL =  BASE_URL + "/generatemyqr_razorpay";

    public static String GENERATE_ORORDER_UPI_V5_URL =  BASE_URL + "/generatororderupinative_v5";

    public static String GENERATE_MYQR_ICICI_URL =  BASE_URL + "/generatemyqr_icici";

    public static String GENERATE_ORORDER_UPI_URL =  BASE_URL + "/generatororderupinative_v3";

    public static String GENERATE_ORORDER_M_ROB_UPI_URL =  BASE_URL + "/generatororderupinative_mg";

    public static String GENERATE_ORORDER_UPI_MG2_URL =  BASE_URL + "/generatororderupinative_mg2";

    public static String GENERATE_MYQR_HDFC_URL =  BASE_URL + "/generatemyqr_hdfc";

    public static String GENERATE_ORORDER_UPI_V7_URL =  BASE_URL + "/generatororderupinative_v7";

    public static String GENERATE_MYQR_CASHFREE_URL =  BASE_URL + "/generatemyqr_cashfree";

    public static String GENERATE_ORORDER_UPI_CASH_FREE_URL =  BASE_URL + "/generatororderupinative_v6";

    public static String INITIATE_FINGPAY_MATM_TXN_URL =  BASE_URL + "/initiatefingpaymatmtxn";

    public static String FINGPAY_MATM_GET_TXN_URL =  BASE_URL + "/fingpay_getmatmtxns";

    public static String GENERATE_ORORDER_UPI_YES_BANK_URL =  BASE_URL + "/generatororderupinative_yesbank";


    /**
     * Another full literal base, independent of BASE_URL; USER_PLANS_URL is the only field in this
     * class built from it.
     */
    public static String DTHCONN_URL = "https://login.payportal.example/ws/dthcon";

    public static String USER_PLANS_URL =  DTHCONN_URL + "/getplans";

    /**
     * Independent base for the endpoints that follow. Like BASE_URL it has no trailing slash, so
     * each suffix begins with "/".
     */
    public static String DMRBASE_URL = "https://login.payportal.example/ws/dmrSPaisa";

    /**
     * Ends in /getBalance, the same tail as BALANCE_URL under CLAREBASE_URL; only the base
     * differs, so the two reach different services.
     */
    public static String GETBALANCE_URL =  DMRBASE_URL + "/getBalance";
    public static String VALIDATE_URL =  DMRBASE_URL + "/validateCustomer";
    public static String REGISTER_URL =  DMRBASE_URL + "/registerCustomer";
    public static String ADDBENEFICIARY_URL =  DMRBASE_URL + "/addBeneficiary";

    public static String ADDBENEFICIARYOTC_URL =  DMRBASE_URL + "/addBeneficiaryOTC";
    public static String ADDBENEFICIARYOTCRESEND_URL =  DMRBASE_URL + "/addBeneficiaryOTCResend";
    public static String GETBENEFICIARIES_URL =  DMRBASE_URL + "/getBeneficiaries";
    public static String REMIT_URL =  DMRBASE_URL + "/remit";
    public static String DELETEBENEFICIARY_URL =  DMRBASE_URL + "/deleteBeneficiary";
    public static String REINITIALIZE_URL =  DMRBASE_URL + "/reInitialize";

    public static String GETBANK_IFSC_URL =  DMRBASE_URL + "/getbanks";

    public static String GET_TRANS_URL =  DMRBASE_URL + "/getTransactionHistory";


    public static String VALIDATE_BENE__URL = DMRBASE_URL + "/validateBeneficiary";

    /**
     * HTML line-break tag as text. ERROR503 embeds the same tag literally, so its message shows as
     * separate lines only when rendered as HTML; a plain text view prints the tags.
     */
    public static String BR = "<br/>";
    /**
     * Holds the two-character string "00", so it needs equals for comparison, and an Integer 0 or
     * the string "0" never matches it. Non-final, so other code may replace it at run time.
     */
    public static String USER_TOKEN = "00";
    public static String USER_LOGOUT = "logout";

    /**
     * Mutable int starting at zero; nothing in this class changes it.
     */
    public static int NOTIFICATION = 0;
    /**
     * The four-letter text "null", not a null reference: value.equals(NULL) is true only for that
     * text, and a real null must be tested with == null.
     */
    public static String NULL = "null";
    /**
     * Each listener field is a single slot: it starts as null, assigning a listener replaces the
     * one held before, and calling through it before any assignment throws NullPointerException.
     * Because each assignment touches only its own field, the separate slots of the same type can
     * hold different listeners at the same time.
     */
    public static BalUpdateListener BALUPDATELISTENER;

    public static BalUpdateListener BALUPDATELISTENER_CUSTOMTAB;

    public static BalUpdateListener BALUPDATELISTENER_CR_DR;

    public static BalUpdateListener BALUPDATELISTENER_MONEY;

    public static BalUpdateListener BALUPDATELISTENER_MONEY_EKO;

    public static BalUpdateListener BALUPDATELISTENER_WALLET;

    /**
     * Typed as BalUpdateListener like the balance slots, yet an independent field, so setting it
     * leaves the other slots untouched.
     */
    public static BalUpdateListener NOTIFICATION_BELL;

    public static DeleteListener DELETELISTENER;

    /**
     * Starts false. Being non-final it is not a compile-time constant, so code guarded by it stays
     * in the program and the guard is checked on every run.
     */
    public static boolean LOG = false;

    /**
     * Single shared slot, null until some caller stores a Context in it.
     */
    public static Context CONTEXTDATA;

    /**
     * Holds message text, not a directory path.
     */
    public static String DIRECTORY = "Oops! Failed create  Android File Upload directory";

    /**
     * ERROR is the generic message; the numbered ones are named after HTTP statuses 404, 500, 503
     * and 504. They are plain strings with no status code attached, and nothing here maps a code
     * to its text.
     */
    public static String ERROR = "Internal Server Error";
    public static String ERROR404 = "The requested resource could not be found but may be available in the future.";
    public static String ERROR500 = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * Uses Unicode escapes for curly apostrophes and an em dash, plus literal line-break tags; see
     * BR for how those render.
     */
    public static String ERROR503 = "We\u2019ll be back soon!<br/>Sorry for the inconvenience as we\u2019re performing some maintenance at the moment. We\u2019ll be back online shortly!<br/>\u2014 Dev Team<br/>";
    public static String ERROR504 = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";

    /**
     * Colors as text in the #RRGGBB or #AARRGGBB form that Android's color parser accepts. In the
     * eight-digit values the first byte is alpha, and ff there means fully opaque; for example
     * SUCCESS is opaque with red 43, green ba and blue 02 in hex. Hex digit case does not matter
     * to the parser.
     */
    public static String CANCEL = "#FFA9A7A8";
    public static String CONTINUE = "#22BB00";

    public static String SUCCESS = "#ff43ba02";
    public static String FAILED = "#ffff4444";

    public static String PENDING = "#ff33b5e5";

    /**
     * Six hex digits only, so it has no alpha byte and parses as fully opaque.
     */
    public static String WARNING = "#f4b400";

    public static String REFUND = "#9C27B0";

    public static String ORANGE = "#FF3D00";

    public static String WHITE = "#FFFFFF";

    public static String PLEASEWAIT = "please wait...";

    /**
     * Status words in upper case; equals is case-sensitive, so "Success" would not match
     * SUCCESS_TEXT.
     */
    public static String SUCCESS_TEXT = "SUCCESS";

    public static String FAILED_TEXT = "FAILED";

    public static String REFUND_TEXT = "REFUND";

    public static String PENDING_TEXT = "PENDING";

    public static String RECHARGECOM_TEXT = "RECHARGECOM";

    public static String VERSION_NAME = "3.0";

    /**
     * Ends with a space, so VERSION + VERSION_NAME gives "Version 3.0"; VER is a separate text
     * with no space.
     */
    public static String VERSION = "Version ";

    public static String VER = "Versionnew";

    public static int TIME_SEC = 5000;

    public static String ROLL_BAR = "0";

    public static boolean LOAD = true;

    public static String SMS_ORIGIN = "ONE";

    public static String OTP_DELIMITER = ":";

    public static String TODAY_REPORT = "Reports";

    /**
     * Menu and screen titles held as exact text, including the trailing space in MORE_COMMISSION
     * and the single space in MORE_EMPTY; any exact match against them must include those spaces.
     */
    public static String MORE_DASHBOARD = "DashBoard";
    public static String MORE_TRANSACTION_REPORTS = "Transaction Reports";
    public static String MORE_RECHARGE_HISTORY = "Recharge Reports";
    public static String MORE_DMR_HISTORY = "BANK Transaction Reports";
    public static String MORE_DOWNLINE_HISTORY = "DownLine Transaction History";
    public static String MORE_TRANSACTION_SEARCH = "Transaction Search";
    public static String MORE_COMMISSION = "Recharge Commission ";
    public static String MORE_BANK = "Bank Details";
    public static String MORE_PAYMENT_REQUEST = "Payment Request";
    public static String MORE_ACCOUNT_FILLS = "Account Fills";
    public static String MORE_DMR_ACCOUNT_FILLS = "BANK Account Fills";
    public static String MORE_USER_PAYMENT_REQUEST = "User Payment Request";
    public static String MORE_VIEWBILL = "View Bill";
    public static String MORE_KYC = "KYC Update";
    public static String MORE_PROFILE = "Profile";
    public static String MORE_CHANGE_PASSWORD = "Change Password";
    public static String MORE_NOTIFICATION = "Notifications";
    public static String MORE_CONTACT_US = "Contact Us";
    public static String MORE_ABOUT_US = "About Us";
    public static String MORE_SHARE = "Share Your Feedback";
    public static String MORE_LOGOUT = "Logout";
    public static String MORE_EMPTY = " ";

    public static String MORE_FUND_TRANSFER_STATEMENT = "Fund Transfer Statement";
    public static String MORE_DMR_FUND_TRANSFER_STATEMENT = "BANK Fund Transfer Statement";
    public static String MORE_FUND_RECEIVED_STATEMENT = "Fund Received Statement";
    public static String MORE_DMR_FUND_RECEIVED_STATEMENT = "BANK Fund Received Statement";

    /**
     * These four titles repeat the exact text of VENDOR through SDEALER below. They are separate
     * fields, so editing one set leaves the other as it was.
     */
    public static String MORE_VENDOR = "Retailer Panel";
    public static String MORE_DEALER = "Distributor Panel";
    public static String MORE_MDEALER = "Master Distributor Panel";
    public static String MORE_SDEALER = "Super Distributor Panel";


    public static String VENDOR = "Retailer Panel";
    public static String DEALER = "Distributor Panel";
    public static String MDEALER = "Master Distributor Panel";
    public static String SDEALER = "Super Distributor Panel";


    public static String DTH_TOLLFREE = "Tollfree Numbers";

    /**
     * Same text as the Utilities field further down; both equal "Utilities", so either matches the
     * same string.
     */
    public static String UTILITIES = "Utilities";

    /**
     * Service category labels held as exact text; a change in spelling or spacing here changes
     * what compares equal to them.
     */
    public static String LPG_Gas = "LPG Gas";
    public static String Electricity = "Electricity";
    public static String Landline = "Landline";
    public static String Water = "Water Bill";
    public static String Banking = "Banking";
    public static String Postpaid = "Postpaid";
    public static String Mutual_Fund= "Mutual Fund";
    public static String Data_Card = "Data Card";
    public static String Gift_Vouchers = "Gift Vouchers";
    public static String FASTag = "FASTag";
    public static String Broadband = "Broadband";
    public static String Flight = "Flight";
    public static String WALLET_RECHARGE = "Wallets";
    public static String Insurance = "Insurance Payment API";
    public static String Health_Insurance = "Health Insurance";

    public static String Bus_Ticket = "Bus Ticket";
    public static String Payouts = "Payouts";
    public static String Hospital = "Hospital";
    public static String Antivirus = "Antivirus";

    public static String TRAFFIC_CHALLAN = "Traffic Challan";

    public static String CMS = "CMS";
    public static String Education_Fees = "Education Fees";
    public static String Hotel = "Hotel";
    public static String Municipal_Services = "Municipal Services";
    public static String Cable_TV = "Cable TV";
    public static String Municipal_Taxes = "Municipal Taxes";
    public static String Utilities = "Utilities";
    public static String Credit_Card = "Credit Card";
    public static String Subscription_Fees = "Subscription Fees";
    public static String LOAN = "Loan";

    public static String AEPS = "AEPS";

    public static String Prepaid = "Prepaid";
    public static String Metro = "Metro";
    /**
     * Same text as TYPE_DTH in the plans group, so an equals check cannot tell the two apart.
     */
    public static String DTH = "DTH";
    public static String Train = "Train";
    public static String Movie_Tickets = "Movie Tickets";

    public static String Life_Insurance = "Life Insurance";
    public static String Housing_Society = "Housing Society";
    public static String Clubs_and_Associations = "Clubs and Associations";
    public static String Gas = "Gas";

    public static String DTHCONNS = "DTH CONNECTION";

    public static String R_OFFER = "R-Offer";

    public static String CASHBACK = "CashBack";

    public static String JIO_PHONE = "JioPhone";

    /**
     * Home tile labels contain a newline, so a multi-line text view breaks them onto two lines.
     * CASHBACK_HOME differs from CASHBACK only by its trailing newline, which leaves a blank
     * second line.
     */
    public static String CASHBACK_HOME = "CashBack\n";

    public static String PAN_HOME = "PAN\nApplication";

    public static String PAN_SERVICES = "PAN Service Agent (PSA)";

    public static String INSURANCE_HOME = "Premium\nPayments";

    public static String BUS_HOME = "Bus\nTicket";

    public static String JIO_PHONE_HOME = "Jio Phone\nBooking";

    public static String TRAIN_HOME = "Railway\nTicket";

    public static String CASH_WITHDRAWAL_HOME = "Cash\nWithdrawal";

    public static String SHOPPING_HOME = "Shopping\nMall";

    public static String DTH_CONN_HOME = "New DTH\nConnection";

    public static String GOOGLE_PLAY_STORE = "Google Playstore";
    public static String GOOGLE_PLAY_STORE_HOME = "Google Play\nRecharge";

    public static String CHALLAN_HOME = "Traffic\nChallan";

    /**
     * Short key names. TITLE and V_T are both "title", so a map or Bundle written with one and
     * read with the other sees the same entry.
     */
    public static String TITLE = "title";
    public static String MESSAGE = "message";
    public static String JSON = "json";

    public static String UID = "uid";
    public static String PWD = "pwd";
    public static String IP = "ip";
    public static String LOC = "location";
    public static String REG = "regid";

    public static String USER_ID = "userid";
    /**
     * Same key text as TRANID and RBL_INTENT_TRANSID; putting two of them into one map or Bundle
     * keeps only the last value.
     */
    public static String TRAN_ID = "tranid";

    /**
     * Lower-case "otpreference" differs from IPAY_INTENT_OTPREFERENCE ("otpReference") and
     * OTPREFERENCEID ("otpReferenceID"); key lookups are case-sensitive, so these are three
     * separate keys.
     */
    public static String OTPREFERENCE = "otpreference";

    public static String MOBILE = "mobile";
    public static String EMAIL = "email";
    public static String NAME = "name";
    public static String OUTLETNAME = "outletname";
    public static String FNAME = "fname";
    public static String MNAME = "mname";
    public static String LNAME = "lname";
    public static String PROFILEIMAGE = "profileimage";
    public static String DOB = "dob";
    /**
     * Same text as AADHAARNUMBER and PARAM_AADHAAR_NUMBER. AADHAARNUMBERS has a capital N and,
     * since lookups are case-sensitive, addresses a different entry.
     */
    public static String AADHAAR_NUMBER = "aadhaarnumber";
    public static String PANCARD_NO = "pancard";
    public static String GSTIN = "gstin";
    public static String AADHAARCOPY = "aadhaarcopy";
    public static String PANCOPY = "pancopy";
    public static String CITY = "city";
    public static String TALUK = "taluk";
    public static String DISTRICT = "district";
    public static String PINCODE = "pincode";
    public static String API_TOKEN = "apiToken";
    /**
     * Paging keys; their matching defaults ROWS_NO and OFFSET_NO below are held as strings, not
     * ints.
     */
    public static String OFFSET = "offset";
    public static String ROWS =  "rows";
    public static String DATE1 = "dt1";
    public static String DATE2 = "dt2";

    /**
     * String values; Integer.parseInt turns ROWS_NO into 50 and OFFSET_NO into 0, and OFFSET_LAST
     * into 10.
     */
    public static String ROWS_NO =  "50";
    public static String OFFSET_NO = "0";

    public static String OFFSET_LAST = "10";

    /**
     * Mutable counters visible to every reader of this class; they start at 0, 0 and 20 and are
     * never changed here.
     */
    public static int HISTORY_SIZE_COMPARE = 0;
    public static int USER_SIZE_COMPARE = 0;
    public static int OFFSET_COMPARE = 20;

    /**
     * Flags starting at true and false; both are non-final and can be reassigned at run time.
     */
    public static boolean SHOW_DIALOG = true;

    public static boolean SHOW_DIALOG_FALSE = false;

    /**
     * Request keys for number, operator and amount; FIELD1 to FIELD10 are numbered generic keys
     * with no meaning attached in this class.
     */
    public static String MN = "mn";
    public static String PROVIDERTYPE = "providertype";
    public static String FORMAT = "format";
    public static String OP = "op";
    public static String AMT = "amt";
    public static String CUSTMN = "custmn";
    public static String FIELD1 = "field1";
    public static String FIELD2 = "field2";
    public static String FIELD3 = "field3";
    public static String FIELD4 = "field4";
    public static String FIELD5 = "field5";
    public static String FIELD6 = "field6";
    public static String FIELD7 = "field7";
    public static String FIELD8 = "field8";
    public static String FIELD9 = "field9";
    public static String FIELD10 = "field10";
    public static String TEXT = "text";
    public static String REQID = "reqid";
    public static String REASON = "reason";
    public static String OLDPASSWORD = "oldpassword";
    public static String NEWPASSWORD = "newpassword";

    /**
     * Lower-case "username", a different key from the "UserName" text in the ADIS_ group because
     * key matching is case-sensitive.
     */
    public static String USERNAME = "username";
    public static String PACKAGEID = "packageid";


    /**
     * A final field set to a literal, so other classes that use it embed its value at compile time
     * and need recompiling after a change. The first segment starts with a dot, which marks a
     * hidden folder on Unix-like file systems, and the path is relative, so it must be resolved
     * against some directory.
     */
    public static final String PATH_IMAGE = ".recharge/Images";

    /**
     * Host root with no path and no trailing slash. PAYU_URL, the payment callbacks, EKO_KYC_URL,
     * REFERRAL, the invoice prefixes and the KYC initiate and validate addresses append slash
     * paths to it and follow it, unlike the other full literal bases.
     */
    public static String IMG_URL = "https://login.payportal.example";

    /**
     * The extensions include the leading dot, so a base name plus ICON_FORMAT gives, for example,
     * abc.png.
     */
    public static String ICON_FORMAT = ".png";
    public static String ICON_FORMAT_JPG = ".jpg";

    /**
     * Two-step chain: IMG_URL plus "/ws" gives PAYU_URL, which PAY_URL extends with
     * "/getPayUData"; textual order sets up each link before the next uses it.
     * GENERAT_ORORDER_PAYUMONEY is built from BASE_URL instead, so it does not follow IMG_URL.
     */
    public static String PAYU_URL = IMG_URL + "/ws";
    public static String PAYU_SUCCESS_URL = IMG_URL + "/integrations/PayUMoney/callbackPayUSuccess.ashx";
    public static String PAYU_FAIL_URL = IMG_URL + "/integrations/PayUMoney/callbackPayUFail.ashx";
    public static String PAY_URL = PAYU_URL + "/getPayUData";
    public static String GENERAT_ORORDER_PAYUMONEY = BASE_URL + "/generatororderpayumoney";

    public static String SESSION = "session";
    public static String NUMBER = "number";
    public static String BIRTHDAY = "birthday";

    public static String PIN = "pin";
    public static String FIRSTNAME = "firstname";
    public static String LASTNAME = "lastname";
    public static String MOTHERSMAIDENNAME = "mothersMaidenName";
    public static String STATECODE = "statecode";
    public static String GENDER = "gender";
    public static String ADDRESS = "address";
    /**
     * Mixed-case keys; lookups are case-sensitive, so benIFSC here and beneifsc below are
     * different keys.
     */
    public static String BENACCOUNTNUMBER = "benAccountNumber";
    public static String BENNICK = "benNick";
    public static String BENIFSC = "benIFSC";
    public static String BENNAME = "benName";
    public static String BENMOBILE = "benMobile";
    public static String OTC = "otc";
    public static String OTCREFCODE = "otcrefcode";
    public static String BENECODE = "benecode";
    public static String BENEIFSC = "beneifsc";
    /**
     * The capital A makes it a different key from ADDRESS.
     */
    public static String ADDRESSADD = "Address";


    public static String SIMPLE_ROFFER = "SIMPLE_ROFFER";

    /**
     * Same "type" text as TYPE and RBL_INTENT_TYPE, so these three name one entry.
     */
    public static String SELECTTYPE = "type";

    public static String AMOUNT = "amount";
    public static String TRANSREFID = "transRefId";
    public static String IMPSTYPE = "impstype";

    /**
     * Mutable flag starting true; BAL_LOAD further down is a separate field with the same starting
     * value.
     */
    public static boolean DMRBAL_LOAD = true;

    /**
     * Upper-case tags, distinct from the lower-case otc and ifsc keys; IFSC is "IFSC" while
     * CL_IFSC and the others are "ifsc".
     */
    public static String OTC_CODE = "OTC";
    public static String CUST = "CUST";
    public static String IFSC = "IFSC";

    /**
     * Display prefixes that end in the rupee sign and a space, so an appended amount completes the
     * line; Account_Balance also breaks the line before the sign. Example: ACCOUNT_BAL + "120.50"
     * reads Balance : ₹ 120.50.
     */
    public static String Account_Balance = "Account Balance is \n \u20B9 ";

    /**
     * Patterns in SimpleDateFormat letters: capital MM is month while lower-case mm would be
     * minutes, yyyy is the four-digit year and HH the 24-hour hour. YYYYMMDD_HHMMSS has fixed
     * width and no separator but the underscore, so its outputs sort in time order as plain text.
     */
    public static String DD_MM_YYYY = "dd-MM-yyyy";

    public static String YYYY_MM_DD = "yyyy-MM-dd";

    public static final String YYYYMMDD_HHMMSS = "yyyyMMdd_HHmmss";

    public static String ACCOUNT_BAL = "Balance : \u20B9 ";

    public static String RUPEE_SIGN = "\u20B9 ";

    /**
     * MAIN and DMR end with a space and SIGN_CR and SIGN_DR start with one, so MAIN + RUPEE_SIGN +
     * "250" + SIGN_CR gives "Main ₹ 250 CR" with single spaces between the parts.
     */
    public static String MAIN = "Main ";

    public static String DMR = "BANK ";

    public static String SIGN_CR = " CR";

    public static String SIGN_DR = " DR";

    public static String CARD = "\uf0d6 Card Balance \u20B9 ";

    public static String LIMIT = "\uf283 Transfer Limit Available \u20B9 ";

    public static final String AVAILLIMIT = "Available Monthly Limit \u20B9 ";

    /**
     * The fee and credit amounts are part of the literal wording; nothing here computes them.
     * RBL_VALID_TEXT and IPAY_VALID_TEXT repeat this wording, while VALID_TEXT_EkO states
     * different amounts.
     */
    public static String VALID_TEXT = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String YOUR_ACCOUNT_BALANCE = "Your Account Balance is \n \u20B9 ";

    /**
     * Both end in "id=", so appending an application package name completes the query. The market
     * scheme opens only if some installed app handles it; otherwise Android finds no activity for
     * the intent.
     */
    public static String PLAY_STORE = "http://play.google.com/store/apps/details?id=";

    public static String MARKET_PLAY_STORE = "market://details?id=";

    /**
     * The phone parameter holds the word TEXT as written, and anything appended becomes the value
     * of the text parameter, which needs URL encoding for characters such as & or #.
     */
    public static String WHSAPP = "https://api.whatsapp.com/send?phone=TEXT&text=";

    /**
     * Plain text shaped like method names; they are strings, not references, so renaming a method
     * leaves them unchanged.
     */
    public static String ON_CREATE = "oncreate()";
    public static String SETANIMATIONLOGIN = "setAnimationLogin()";
    public static String ANIMATIONLOGIN2 = "animationLogin2()";
    public static String ANIMATIONLOGIN3 = "animationLogin3()";

    /**
     * Role names compared as text: ROLE_USER is lower-case while the others start with a capital,
     * and equals is case-sensitive, so "vendor" would not match ROLE_VENDOR.
     */
    public static String ROLE = "role";

    public static String ROLE_USER = "user";
    public static String ROLE_VENDOR = "Vendor";
    public static String ROLE_MEMBER = "Member";
    public static String ROLE_DEALER = "Dealer";
    public static String ROLE_MDEALER = "MDealer";
    public static String ROLE_SDEALER = "SDealer";

    /**
     * Mutable switches starting at true, true and false.
     */
    public static boolean PAYMENT_MODE = true;

    public static boolean BANK_ID_MODE = true;

    public static boolean CALL_MODE = false;

    public static String PAYMENTMODEID ="paymentmodeid";
    public static String PAYMENTINFO ="paymentinfo";
    public static String BANKID ="bankid";
    public static String INPUT ="input";
    public static String TYPE ="type";
    public static String PRID ="prid";
    public static String STATUS ="status";

    public static String FROM = "from";
    public static String TO = "to";

    public static String ID = "id";

    /**
     * Further single listener slots; like those above they are null until assigned, and each
     * assignment replaces the previous holder.
     */
    public static BalUpdateListener BALUPDATELISTENER_RBL;
    public static BalUpdateListener BALUPDATELISTENER_LIMIT_RBL;

    /**
     * A different listener type from the balance slots; it too holds at most one object at a time.
     */
    public static TabRefershListener TAB_REFERSH_LISTENER;

    public static String RBL_VALID_TEXT = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";

    /**
     * Intent extra keys. Several share text with the INTENT_ and IPAY_INTENT_ groups (bencode,
     * acname, bank, ifsc, acno), so an extra written with a key from one group is read back by the
     * same-text key from another.
     */
    public static String RBL_INTENT_BENCODE = "bencode";
    public static String RBL_INTENT_ORGACNO = "orgackno";
    public static String RBL_INTENT_NAME = "acname";
    public static String RBL_INTENT_BANK = "bank";
    public static String RBL_INTENT_IFSC = "ifsc";
    public static String RBL_INTENT_NO = "acno";
    public static String RBL_INTENT_TYPE = "type";
    public static String RBL_INTENT_AMT = "amount";
    public static String RBL_INTENT_TRANSID = "tranid";

    /**
     * Shared mutable index starting at 0; a write by any code changes it for every reader.
     */
    public static int POSITION = 0;

    /**
     * These parts carry their own slashes: the root ends with "/", and each path part ends with
     * "/" and has no leading slash, so plain joining gives single separators. Example:
     * RBL_BASE_URL + RBL_DMR_URL + "Login" gives the root, then ws/rbldmr/, then Login.
     * RBL_MEIN_URL repeats the path inside BASE_URL but is a separate string.
     */
    public static String RBL_BASE_URL = "https://login.payportal.example/";

    public static String RBL_MEIN_URL = "ws/mobile/v5/";

    public static String RBL_DMR_URL = "ws/rbldmr/";

    /**
     * Declared final but built from non-final fields, so it is not a compile-time constant: its
     * value is fixed when this class initializes, and reassigning RBL_BASE_URL afterwards has no
     * effect on it.
     */
    public static final String RBL_LOGIN_URL = RBL_BASE_URL + RBL_DMR_URL + "Login";
    public static final String RBL_KEEPALIVE_URL = RBL_BASE_URL + RBL_DMR_URL + "KeepAlive";
    public static final String RBL_QUERYREGISTRATION_URL = RBL_BASE_URL + RBL_DMR_URL + "QueryRegistration";
    public static final String RBL_SENDERREGISTRATION_URL = RBL_BASE_URL + RBL_DMR_URL + "SenderRegistration";
    public static final String RBL_QUERYBENEFICIARYLIST_URL = RBL_BASE_URL + RBL_DMR_URL + "QueryBeneficiaryList";
    public static final String RBL_BENEFICIARYREGISTRATION_URL = RBL_BASE_URL + RBL_DMR_URL + "BeneficiaryRegistration";
    public static final String RBL_RESENDBENEFICIARYREGISTRATIONOTP_URL = RBL_BASE_URL + RBL_DMR_URL + "ReSendBeneficiaryRegistrationOTP";
    public static final String RBL_VALIDATEBENEFICIARYREGISTRATION_URL = RBL_BASE_URL + RBL_DMR_URL + "ValidateBeneficiaryRegistration";
    public static final String RBL_DEACTIVATEBENEFICIARY_URL = RBL_BASE_URL + RBL_DMR_URL + "DeactivateBeneficiary";
    public static final String RBL_VALIDATEDEACTIVATEBENEFICIARY_URL = RBL_BASE_URL + RBL_DMR_URL + "ValidateDeactivateBeneficiary";
    public static final String RBL_GETHISTORY_URL = RBL_BASE_URL + RBL_DMR_URL + "gethistory";
    public static final String RBL_VALIDATEREFUNDTRANSACTIONACVERIFY_URL = RBL_BASE_URL + RBL_DMR_URL + "ValidateRefundTransactionAcVerify";
    public static final String RBL_REFUNDTRANSACTION_URL = RBL_BASE_URL + RBL_DMR_URL + "RefundTransaction";
    public static final String RBL_VALIDATEREFUNDTRANSACTION_URL = RBL_BASE_URL + RBL_DMR_URL + "ValidateRefundTransaction";

    /**
     * Built from RBL_MEIN_URL, so these two point under the same ws/mobile/v5/ path as the
     * BASE_URL endpoints, not under ws/rbldmr/.
     */
    public static final String RBL_VALIDATE_URL = RBL_BASE_URL + RBL_MEIN_URL + "Rechargerbl";
    public static final String RBL_TRANSFER_URL = RBL_BASE_URL + RBL_MEIN_URL + "Recharge";

    /**
     * Receipt labels ending in ": ", so the value is appended directly; for example RBL_AMOUNT +
     * "500" reads Amount : 500.
     */
    public static String RBL_BANKNAME = "Bank Name : ";
    public static String RBL_ACCOUNTNO = "Bank Account Number : ";
    public static String RBL_IFSCCODE = "Bank IFSC Code : ";
    public static String RBL_TYPE = "Transfer Type : ";
    public static String RBL_STATUS = "Status : ";
    public static String RBL_AMOUNT = "Amount : ";
    public static String RBL_TRANSID = "Trans ID : ";
    public static String RBL_TIME = "Timestamp : ";

    /**
     * Keys with a leading capital; RBL_AMOUNTS is "Amount", distinct from AMOUNT, which is
     * "amount".
     */
    public static final String RBL_FIRSTNAME = "FirstName";
    public static final String RBL_LASTNAME = "LastName";
    public static final String RBL_DATEOFBIRTH = "DateOfBirth";
    public static final String RBL_GENDER = "Gender";
    public static final String RBL_MOBILE = "Mobile";
    public static final String RBL_PINCODE = "Pincode";
    public static final String RBL_BENEFICIARYCODE = "BeneficiaryCode";
    public static final String RBL_ORIGINALACKNO = "OriginalAckNo";
    public static final String RBL_ORIGINALTRANSACTIONREFNO = "OriginalTransactionRefNo";
    public static final String RBL_REMITTERCODE = "RemitterCode";
    public static final String RBL_NAME = "Name";
    public static final String RBL_BANKACCOUNTNUMBER = "BankAccountNumber";
    public static final String RBL_BANKIFSCODE = "BankIfscode";
    public static final String RBL_REMITTERFLAG = "RemitterFlag";
    public static final String RBL_SESSIONID = "SessionID";
    public static final String RBL_OTP = "OTP";
    public static final String RBL_AMOUNTS = "Amount";
    public static final String RBL_REMITTANCETYPE = "RemittanceType";
    public static final String RBL_TRANSACTIONREFNO = "TransactionRefNo";


    public static final String RBL_ACTIVE = "Are you sure to active this beneficiary account?";

    /**
     * Operator codes kept as strings; compare them with equals rather than ==, since an equal
     * string built at run time need not be the same object.
     */
    public static final String RBL_TRANSFER_OP = "89";
    public static final String RBL_VALIDATE_OP = "166";

    public static final String RBL_OTP_VERIFY = "Otp verification...";

    public static BalUpdateListener BALUPDATELISTENER_REMAINING;

    /**
     * Same leading wording as LIMIT but without the trailing rupee sign and space.
     */
    public static String EKO_LIMIT = "\uf283 Transfer Limit Available";

    public static String VALID_TEXT_EkO = "This will deduct \u20B9 3 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";

    /**
     * Full literal base with no trailing slash; the endpoints after it append slash paths.
     * RECHARGE_EKO_URL in this group is built from BASE_URL, and EKO_KYC_URL from IMG_URL, so
     * neither follows a change to EKO_URL.
     */
    public static String EKO_URL ="https://login.payportal.example/ws/ekodmr";

    public static String GET_CUSTOMER = EKO_URL + "/GetCustomers";
    public static String CREATE_CUSTOMER = EKO_URL + "/CreateCustomer";
    public static String RESENDOTP = EKO_URL + "/resendotp";

    public static String VERIFICATION = EKO_URL + "/Verification";
    public static String ADDRECEIPENT = EKO_URL + "/AddReceipent";
    public static String GETRECEIPENT = EKO_URL + "/GetReceipent";
    public static String GETALLRECEIPENTS = EKO_URL + "/GetAllReceipents";
    public static String DELETERECEIPENT = EKO_URL + "/DeleteReceipent";
    public static String GETHISTORY_URL = EKO_URL + "/gethistory";


    public static String SENDMONEY = EKO_URL + "/SendMoney";
    public static String RESEND_REFUND_OTP_URL = EKO_URL + "/ResendRefundOtp";
    public static String REFUND_URL = EKO_URL + "/Refund";
    public static String RECHARGE_EKO_URL = BASE_URL + "/rechargeeko";

    public static String GETBANKLIST_IFSC_URL = EKO_URL + "/GetBankList";
    public static String GETBANK_URL = EKO_URL + "/GetBank";

    /**
     * Snake_case keys matched exactly, so bank_id here and the "bankid" text of BANKID and
     * IPAY_BANKID are different keys.
     */
    public static String CUST_ID = "cust_id";
    public static String RECIPIENT_NAME = "recipient_name";
    public static String RECIPIENT_MOBILE = "recipient_mobile";
    public static String RECIPIENT_ID = "recipient_id";
    public static String BANK_ID = "bank_id";
    public static String OTP_REF_ID = "otp_ref_id";
    public static String RESIDENCE_ADDRESS_LINE = "residence_address_line";

    public static String RESIDENCE_ADDRESS_CITY = "residence_address_city";
    public static String RESIDENCE_ADDRESS_STATE = "residence_address_state";
    public static String RESIDENCE_ADDRESS_DISTRICT = "residence_address_district";
    public static String RESIDENCE_ADDRESS_AREA = "residence_address_area";
    public static String RESIDENCE_ADDRESS_PINCODE = "residence_address_pincode";
    public static String CLIENT_REF_ID = "client_ref_id";
    public static String HOLD_TIMEOUT = "hold_timeout";

    public static String STATE = "state";

    public static String AUTH_TYPE = "auth_type";
    public static String AUTH = "auth";
    public static String CHANNEL = "channel";
    public static String T_ID = "t_id";

    /**
     * INTENT_BID has the same "bid" text as BID, and INTENT_ID the same "id" text as ID, so each
     * pair names the same extra.
     */
    public static String INTENT_BID = "bid";
    public static String INTENT_ID = "id";
    public static String INTENT_BENCODE = "bencode";
    public static String INTENT_BANK = "bank";
    public static String INTENT_NAME = "acname";
    public static String INTENT_NO = "acno";
    public static String INTENT_IFSC = "ifsc";
    public static String INTENT_IS_IMPS_SCHEDULED = "is_imps_scheduled";
    public static String INTENT_MOB = "mob";
    public static String INTENT_CUSTOMER_NAME = "";
    public static String INTENT_AGENT = "agent";
    public static String INTENT_AMT = "amt";
    public static String INTENT_T_ID = "tid";
    public static String INTENT_TXN = "txn";

    public static BalUpdateListener BALUPDATELISTENER_IPAY;
    public static BalUpdateListener BALUPDATELISTENER_LIMIT_IPAY;

    /**
     * Single slot of the transactions listener type; TRANSACTIONS_LISTENER_CLARE below is a
     * separate slot of the same type.
     */
    public static TransactionsListener TRANSACTIONS_LISTENER;

    public static String IPAY_TYPE = "IPAY";

    /**
     * Same slash convention as the RBL_ parts. IPAY_MEIN_URL is also reused by DMR6_RECHARGE_URL
     * and DMR6_RECHARGE_IPAY_URL, so changing it in source moves those too.
     */
    public static String IPAY_BASE_URL = "https://login.payportal.example/";

    public static String IPAY_MEIN_URL = "ws/mobile/v5/";

    public static String IPAY_DMR_URL = "ws/ipaydmrv2/";

    public static final String IPAY_REMITTER_DETAILS_URL = IPAY_BASE_URL + IPAY_DMR_URL + "remitter_details";
    /**
     * The path is plain "remitter", the same tail as DMR6_REMITTER_RESENDOTP_URL under ws/dmr6/.
     */
    public static final String IPAY_REMITTER_RESENDOTP_URL = IPAY_BASE_URL + IPAY_DMR_URL + "remitter";
    public static final String IPAY_REMITTER_VALIDATE_URL = IPAY_BASE_URL + IPAY_DMR_URL + "remitter_validate";
    public static final String IPAY_REMITTER_KYC_URL = IPAY_BASE_URL + IPAY_DMR_URL + "remitter_kyc";
    public static final String IPAY_GET_IFSC_URL = IPAY_BASE_URL + IPAY_DMR_URL + "getifsc";
    public static final String IPAY_BANK_DETAILS_URL = IPAY_BASE_URL + IPAY_DMR_URL + "bank_details";
    /**
     * Ends in gethistoryipaydmr; DMR6_GET_HISTORY_URL ends in the same segment but under ws/dmr6/.
     */
    public static final String IPAY_GET_HISTORY_URL = IPAY_BASE_URL + IPAY_DMR_URL + "gethistoryipaydmr";

    public static final String IPAY_BENEFICIARY_REGISTER_URL = IPAY_BASE_URL + IPAY_DMR_URL + "beneficiary_register";
    public static final String IPAY_BENEFICIARY_RESEND_OTP_URL = IPAY_BASE_URL + IPAY_DMR_URL + "beneficiary_resend_otp";
    public static final String IPAY_BENEFICIARY_REGISTER_VALIDATE_URL = IPAY_BASE_URL + IPAY_DMR_URL + "beneficiary_register_validate";

    /**
     * Built on IPAY_MEIN_URL, not IPAY_DMR_URL, so it lands under ws/mobile/v5/ like
     * RBL_TRANSFER_URL.
     */
    public static final String IPAY_RECHARGE_URL = IPAY_BASE_URL + IPAY_MEIN_URL + "Recharge";

    public static final String IPAY_BENEFICIARY_REMOVE_URL = IPAY_BASE_URL + IPAY_DMR_URL + "beneficiary_remove";
    public static final String IPAY_BENEFICIARY_REMOVE_VALIDATE_URL = IPAY_BASE_URL + IPAY_DMR_URL + "beneficiary_remove_validate";
    public static final String IPAY_SEND_REFUND_OTP_URL = IPAY_BASE_URL + IPAY_DMR_URL + "sendrefundotp";
    public static final String IPAY_VERIFY_REFUND_OTP_URL = IPAY_BASE_URL + IPAY_DMR_URL + "verifyrefundotp";

    public static final String IPAY_GENERATE_TRANS_OTP_URL = IPAY_BASE_URL + IPAY_DMR_URL + "generate_transaction_otp";

    public static final String IPAY_RECHARGE_IPAY_URL = IPAY_BASE_URL + IPAY_MEIN_URL + "rechargeipay";

    public static final String IPAY_TRANSFER_OP = "503";
    public static final String IPAY_VALIDATE_OP = "504";
    /**
     * Same key text as IPAY_INTENT_BENEFICIARY_ID; likewise IPAY_MOBILE and IPAY_NAME equal MOBILE
     * and NAME.
     */
    public static final String IPAY_BENEFICIARY_ID = "beneficiary_id";
    public static final String IPAY_REMITTER_ID = "remitter_id";
    public static final String IPAY_MOBILE = "mobile";
    public static final String IPAY_NAME = "name";
    public static final String IPAY_SURNAME = "surname";
    public static final String IPAY_PINCODE = "pincode";
    public static final String IPAY_BANKID = "bankid";
    public static final String IPAY_BENIFICIARY_MOBILE = "benificiary_mobile";
    public static final String IPAY_BENIFICIARY_NAME = "benificiary_name";
    public static final String IPAY_BENIFICIARY_ACCOUNT_NO = "benificiary_account_no";
    public static final String IPAY_BENIFICIARY_IFSC = "benificiary_ifsc";
    public static final String IPAY_OTP = "otp";

    /**
     * Only this first intent key in the run is final; the four after it can be reassigned at run
     * time.
     */
    public static final String IPAY_INTENT_BENCODE = "bencode";
    public static String IPAY_INTENT_NAME = "acname";
    public static String IPAY_INTENT_BANK = "bank";
    public static String IPAY_INTENT_IFSC = "ifsc";
    public static String IPAY_INTENT_NO = "acno";

    /**
     * Holds the five-letter string "false", not a boolean; used as a key, it stores an extra under
     * the name false.
     */
    public static final String IPAY_INTENT_BENEFICIARY_REMOVE = "false";
    public static final String IPAY_INTENT_BENEFICIARY_ID = "beneficiary_id";
    public static final String IPAY_INTENT_OTPREFERENCE = "otpReference";

    public static final String IPAY_VALID_TEXT = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Ends with a space, so PLUS_NINEONE + number gives the prefix, a space, then the digits.
     */
    public static String PLUS_NINEONE = "+91 ";
    public static String IPAY_OTP_VERIFY = "Otp verification...";

    /**
     * Each joins two literals into a label, a newline, then the rupee sign and a space, so an
     * appended amount shows on the second line.
     */
    public static String TOTAL_LIMIT = "Total Limit\n" + "\u20B9 ";
    public static String TOTAL_CONS = "Consumed\n" + "\u20B9 ";
    public static String TOTAL_REMAIN = "Remaining\n" + "\u20B9 ";

    public static String IPAY_MOBILE_NUMBER = "mobile_number";

    public static String IPAY_AADHAAR_NUMBER = "aadhaar_number";
    public static String IPAY_AADHAAR_CARD = "aadhaar_card";
    public static String IPAY_ACCOUNT = "account";
    public static String IPAY_FILENAME = "filename";

    public static String OUTLETID = "outletid";
    public static String REFERENCEKEY = "referenceKey";
    public static String CAPTUREDATA = "capturedata";
    public static String AADHAARNUMBER = "aadhaarnumber";
    public static String GET_AEPS_SETTINGS_URL =  BASE_URL + "/getsettingsaeps";

    public static String AUTHTOKEN = "authtoken";
    public static String KEY = "key";

    /**
     * Host name alone, without scheme or path, unlike the URL fields.
     */
    public static String DOMAIN_AEPS = "login.payportal.example";
    public static String SHA_256 = "";

    //.. plans..
    public static String PLAN_URL = "https://login.payportal.example";
    /**
     * Despite the URL suffix it holds its own name as text, so it serves as a key, not an address.
     * MPLAN_CIRCLE_R and MPLAN_OP_R below hold the same text as MPLAN_CIRCLE and MPLAN_OP.
     */
    public static String MPLAN_URL = "MPLAN_URL";
    public static String MPLAN_CIRCLE = "MPLAN_CIRCLE";
    public static String MPLAN_DTH_OP = "MPLAN_DTH_OP";
    public static String MPLAN_OP = "MPLAN_OP";

    /**
     * Two independent selection listener slots, each null until assigned.
     */
    public static SelectListener SELECTLISTENER_MOBILE;
    public static SelectListener SELECTLISTENER_DTH;

    public static String INPUT_NUMBER = "INPUTNUMBER";
        public static String TYPE_MOBILE = "MOBILE";
        public static String TYPE_DTH = "DTH";
    public static String MPLAN_TOKEN_R = "MPLAN_TOKEN";
    public static String MPLAN_CIRCLE_R = "MPLAN_CIRCLE";
    public static String MPLAN_OP_R = "MPLAN_OP";
    public static String MPLAN_NO_R = "MPLAN_NO";

    /**
     * Separate from SIMPLE_ROFFER, whose text joins both words with an underscore.
     */
    public static String SIMPLE = "SIMPLE";
    public static String ROFFER = "ROFFER";

    public static String OPCODE = "OPCODE";
    public static String OPICON = "OPICON";
    public static String OPNAME = "OPNAME";

    /**
     * The value 3600 as a long; no unit is applied to it in this class.
     */
    public static long CACHEEXPIRATION = 3600L;

    /**
     * Upload keys; PARAM_PROFILE equals PROFILEIMAGE, PARAM_PANCOPY equals PANCOPY and
     * PARAM_GSTIN_NO equals GSTIN, so each pair names one entry.
     */
    public static String PARAM_AADHAAR_NUMBER = "aadhaarnumber";

    public static String PARAM_PANCARD_NO = "pancard";

    public static String PARAM_GSTIN_NO = "gstin";

    public static String PARAM_AADHAAR_FRONT = "aadhaarcopyfront";

    public static String PARAM_AADHAAR_BACK = "aadhaarcopyback";

    public static String PARAM_PROFILE = "profileimage";

    public static String PARAM_SHOP = "shopimage";

    public static String PARAM_PANCOPY = "pancopy";

    public static String PARAM_GSTFILE = "gstfile";

    public static String PARAM_BANKPASSBOOK = "bankpassbook";

    public static String PARAM_PASSPORT = "passportphoto";

    /**
     * ADIS_USERNAME, ADIS_APITOKEN and ADIS_OPCODE repeat the text of ADI_USER_NAME, APITOKEN and
     * OPCODE_H further down.
     */
    public static String ADIS_USERNAME = "UserName";
    public static String ADIS_APITOKEN = "ApiToken";
    public static String ADIS_OPCODE = "OpCode";
    public static String ADIS_CIRCLECODE = "CircleCode";
    public static String ADIS_NUMBER = "Number";
    public static String ADIS_PKNAME = "PKName";

    //..............plans details
    public static String ADIS_OFFERS = "ADIS_OFFERS";

    /**
     * Ends with "/", so each suffix below starts without one. It is on a different host from the
     * rest of the class, so its endpoints do not move with BASE_URL or IMG_URL.
     */
    public static String ADIS_BASE = "https://app.adisrecharge.org.in/plans/";
    public static String MOBILE_PLANS_URL = ADIS_BASE + "MobilePlans";
    public static String MOBILE_ROFFER_URL = ADIS_BASE + "MobileROffer";
    public static String DTH_PLANS_URL = ADIS_BASE + "DTHPlans";
    public static String DTH_PLANS_PACK_URL = ADIS_BASE + "DTHPlansPackId";
    public static String DTHROFFER_URL = ADIS_BASE + "DTHROffer";
    public static String DTH_INFO_URL = ADIS_BASE + "DTHInfowithMob";
    public static String DTH_HEAVY_REFRESH = ADIS_BASE + "DTHRefreshDevice";
    /**
     * Same address as CHECK_MOBILE_NUMBER_URL below; both append CheckOperator to ADIS_BASE.
     */
    public static String CHECKOPERATOR = ADIS_BASE + "CheckOperator";
    /**
     * Written in full instead of being built from ADIS_BASE, so editing ADIS_BASE in source leaves
     * this address as it is.
     */
    public static String DTH_CHECKOP_URL = "https://app.adisrecharge.org.in/plans/CheckOperatorDTH";
    public static String PREPAIDINFO_URL = ADIS_BASE + "PrepaidInfo";
    public static String POSTPAIDVALIDATION_URL = ADIS_BASE + "PostPaidValidation";

    public static String CHECK_MOBILE_NUMBER_URL = ADIS_BASE + "CheckOperator";
    public static String GETCUSTOMERCARENUMBER_URL = ADIS_BASE + "GetCustomerCareNumber";
    public static String WHATSUP_URL = ADIS_BASE + "WhatsApp";

    public static String AUTO_LOAD_OP_URL = ADIS_BASE + "OpLookUp";

    public static String APITOKEN = "ApiToken";
    public static String ADI_USER_NAME = "UserName";
    public static String OPCODE_H = "OpCode";
    /**
     * Ten numbered keys, Optional1 to Optional10, each its own string with a leading capital.
     */
    public static String Optional1 = "Optional1";
    public static String Optional2 = "Optional2";
    public static String Optional3 = "Optional3";
    public static String Optional4 = "Optional4";
    public static String Optional5 = "Optional5";
    public static String Optional6 = "Optional6";
    public static String Optional7 = "Optional7";
    public static String Optional8 = "Optional8";
    public static String Optional9 = "Optional9";
    public static String Optional10 = "Optional10";

    public static BalUpdateListener BALUPDATELISTENER_MONEY_CLARE;

    public static TransactionsListener TRANSACTIONS_LISTENER_CLARE;

    //....BASE_URLS......
    public static String CLAREBASE_URL = "https://login.payportal.example/ws/dmt";
    /**
     * CLAREBASE_URL has no trailing slash, so each suffix starts with "/".
     */
    public static String GETBEN_URL = CLAREBASE_URL+"/getbeneficiaries";
    public static String ADDBEN_URL = CLAREBASE_URL+"/addbeneficiary";
    public static String VERIFY_BANK_AC = CLAREBASE_URL+"/verifybankaccount";
    public static String VERIFY_UPI_AC = CLAREBASE_URL+"/verifyupi";
    public static String BALANCE_URL = CLAREBASE_URL+"/getBalance";
    public static String GET_TRANSACTION_URL = CLAREBASE_URL+"/gettransactions";
    public static String DELETE_BEN_URL = CLAREBASE_URL+"/deletebeneficiary";
    public static String INITIATEIMPS_URL = CLAREBASE_URL+"/initiateimps";

    //....keys......
    public static String TRANSFERER = "transferer";
    /**
     * ACNAME, ACNO and CL_IFSC repeat the texts acname, acno and ifsc used by the intent key
     * groups, and BID repeats INTENT_BID.
     */
    public static String BID = "bid";
    public static String BENEMOBILE = "benemobile";
    public static String ACNAME = "acname";
    public static String ACNO = "acno";
    public static String CL_IFSC = "ifsc";
    public static String UPIHANDLE = "upihandle";
    public static String LATLONG = "latlong";
    public static String IDPROOFTYPE = "idprooftype";
    public static String IDPROOFNUMBER = "idproofnumber";
    public static String UPIDATA = "upidata";
    /**
     * Separate from DMRBAL_LOAD though it starts with the same value, true.
     */
    public static boolean BAL_LOAD = true;
    public static String ACCOUNTNO = "accountno";
    public static String BENEID = "beneid";
    public static String MODE = "mode";

    //.......Settlemnt....
    public static String MORE_SETTLEMENT = "Settlement";

    /**
     * Settlement endpoints in two sets under BASE_URL; the second set adds an eko_ prefix to the
     * path and has no delete endpoint among these fields.
     */
    public static String ADD_SETTLEMENT_ACCOUNT_URL = BASE_URL + "/addsettlementaccount";

    public static String GET_SETTLEMENT_ACCOUNTS_URL = BASE_URL + "/getsettlementaccounts";

    public static String DO_SETTLEMENT_URL = BASE_URL + "/dosettlement";

    public static String DELETE_SETTLEMENT_ACCOUNT_URL = BASE_URL + "/deletesettlementaccount";

    public static String EKO_ADD_SETTLEMENT_ACCOUNT_URL = BASE_URL + "/eko_addsettlementaccount";

    public static String EKO_GET_SETTLEMENT_ACCOUNTS_URL = BASE_URL + "/eko_getsettlementaccounts";

    public static String EKO_DO_SETTLEMENT_URL = BASE_URL + "/eko_dosettlement";

    //..Razorpay
    public static String RAZORPAY_URL =  BASE_URL + "/generatororderrazorpay";

    /**
     * Built from IMG_URL, unlike RAZORPAY_URL, which is built from BASE_URL.
     */
    public static String RAZORPAY_GET_CALLBACKPGAPP =  IMG_URL + "/integrations/Razorpay/razorpay.ashx";

    public static String RAZORPAY_PAYMENT_ID = "razorpay_payment_id";

    public static String RAZORPAY_ORDER_ID = "razorpay_order_id";

    public static String RAZORPAY_SIGNATURE = "razorpay_signature";

    /**
     * Single PinListener slot, null until assigned.
     */
    public static PinListener MPIN;

    /**
     * Android application package identifiers in reverse-domain form, held as exact text; a
     * one-character difference names another app.
     */
    public static String GPAY = "com.google.android.apps.nbu.paisa.user";
    public static String PHONEPE = "com.phonepe.app";
//.......paytm
    public static BalUpdateListener BALUPDATELISTENER_PAYTM;

    public static String ADD_WALLET = "Add Wallet";

    public static String GET_CHARGES =  BASE_URL + "/getpaytmpgcharges";

    /**
     * Ends with "ORDERID=" and RESPONSE starts with "&", so this address + id + RESPONSE + text
     * forms a two-parameter query; values containing & or = need URL encoding to keep the
     * parameters apart.
     */
    public static String GET_CALLBACKPG_PAYTM_APP =  IMG_URL + "/integrations/PayTM/callbackpgapp.ashx?ORDERID=";

    public static String RESPONSE = "&RESPONSE=";

    public static String CHARGES = "Charges : ";

    /**
     * Payment mode names held as lower-case text.
     */
    public static String UPI = "upi";

    public static String DCUPI = "dcupi";

    public static String CCWALLET = "ccwallet";

    public static String NETBANKING = "netbanking";

    public static String GATEWAY = "gateway";
    public static String O_FUND_RECEIVED_GATEWAY = "Main Gateway Fund Received Statement";
    public static String O_DMR_FUND_RECEIVED_GATEWAY = "BANK Gateway Fund Received Statement";
    public static String APP_NAME = "PayPortal";
    /**
     * Package name of a text-to-speech engine; ENG and HIN are BCP 47 tags, language then region,
     * which Locale.forLanguageTag can parse.
     */
    public static String TTS = "com.google.android.tts";
    public static String ENG = "en-IN";
    public static String HIN = "hi-IN";
    /**
     * Short keys; V_T is "title", the same text as TITLE, and V_BAL is "balance".
     */
    public static String V_E = "enablev";
    public static String V_A = "vamt";
    public static String V_BAL= "balance";
    public static String V_DMRBAL= "dmrbalance";
    public static String V_T= "title";
    public static String V_B= "body";
    public static String V_BG = "bgimage";
    /**
     * Ends with "code=", so an appended code becomes the query value; MARKET_DEEPLINK likewise
     * ends with "link=" and takes a link after it, which must be URL-encoded to stay a single
     * parameter.
     */
    public static String REFERRAL = IMG_URL +"/referrals?code=";
    public static String MARKET_DEEPLINK = "https://referralscode.page.link/?link=";
    public static String VPA_TRANSFER_URL =  BASE_URL + "/vpatransfer";
    /**
     * Both are built from IMG_URL. VALIDATE is an address despite its plain name, and it differs
     * from VALIDATE_URL, which ends in validateCustomer under DMRBASE_URL.
     */
    public static String IPAYKYC_V2 =  IMG_URL + "/ws/ipaykycv2/initiate";
    public static String VALIDATE =  IMG_URL + "/ws/ipaykycv2/validate";

    public static String OTPREFERENCEID = "otpReferenceID";
    public static String HASH = "hash";

    /**
     * Social profile addresses as fixed text; TELEGRAM stops at the host and a trailing slash, so
     * a channel or user name must be appended for it to point anywhere specific.
     */
    public static String YOUTUBE = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
    public static String TELEGRAM = "https://t.me/";
    public static String TWITTER = "https://twitter.com/ExampleTeam";
    public static String FB = "https://www.facebook.com/examplepage/";
    public static String INSTA = "https://www.instagram.com/example_user/";


    /**
     * PLAN_URL has no trailing slash, so the appended path begins with "/".
     */
    public static String MPLAN_DTH_CUSTOMER_INFO_WITH_MOBILE = PLAN_URL + "/ws/plansv2/dthcustomerinfowithmobile";

    public static String OFFER = "offer";
    public static String TEL = "tel";
    public static String OPERATOR = "operator";
    public static String PLEASE_KYC = "Please wait KYC Checking..";
    /**
     * Intermediate base: REQUEST_OTP and VERIFYUSER append to it, so all three follow IMG_URL.
     */
    public static String EKO_KYC_URL =  IMG_URL + "/ws/ekokyc";
    public static String REQUEST_OTP = EKO_KYC_URL + "/RequestOTP";
    public static String VERIFYUSER = EKO_KYC_URL + "/VerifyUser";

    /**
     * Two-line tile labels; MORE_OUTSTANDINGS and MSG_OUTSTANDINGS below hold the same text as
     * each other.
     */
    public static String M_OUTSTANDINGS = "My\nOutstandings";
    public static String M_DOWNLINEOUTSTANDINGS = "Downline\nOutstandings";

    public static String MORE_OUTSTANDINGS = "Outstanding Amount";

    public static String MORE_OUTSTANDINGS_DETAILS = "Outstanding Details";

    public static String MSG_OUTSTANDINGS = "Outstanding Amount";

    public static String GENERATE_ORORDER_UPI_V9_URL =  BASE_URL + "/generatororderupinative_v9";

    public static String GENERATE_ORORDER_PHONE_PE_URL =  BASE_URL + "/generatororderphonepe";

    public static String GENERATE_PHONE_PE_QRCODE_URL =  BASE_URL + "/generatemyqr_phonepe";

    public static String TARGETAPP = "targetapp";

    public static String AEPS_REPORT =  BASE_URL + "/getaeptxns";

    public static String MATM_REPORT =  BASE_URL + "/getmatmtxns";

    public static String DMR6_TYPE = "DMR6";

    /**
     * Same slash convention as the RBL_ and IPAY_ parts; DMR6_MEIN_URL is the ws/dmr6/ path, while
     * the two recharge fields at the end of this group use IPAY_MEIN_URL.
     */
    public static String DMR6_BASE_URL = "https://login.payportal.example/";

    public static String DMR6_MEIN_URL = "ws/dmr6/";

    public static final String DMR6_REMITTER_DETAILS_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "remitter_details";
    public static final String DMR6_REMITTER_RESENDOTP_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "remitter";
    public static final String DMR6_REMITTER_VALIDATE_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "remitter_validate";
    public static final String DMR6_BANK_DETAILS_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "bank_details";
    public static final String DMR6_GET_IFSC_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "getifsc";
    public static final String DMR6_GET_HISTORY_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "gethistoryipaydmr";
    public static final String DMR6_BENEFICIARY_REGISTER_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "beneficiary_register";
    public static final String DMR6_BENEFICIARY_RESEND_OTP_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "beneficiary_resend_otp";
    public static final String DMR6_BENEFICIARY_REGISTER_VALIDATE_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "beneficiary_register_validate";
    public static final String DMR6_BENEFICIARY_REMOVE_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "beneficiary_remove";
    public static final String DMR6_BENEFICIARY_REMOVE_VALIDATE_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "beneficiary_remove_validate";
    public static final String DMR6_SEND_REFUND_OTP_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "sendrefundotp";
    public static final String DMR6_VERIFY_REFUND_OTP_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "verifyrefundotp";
    public static final String DMR6_GET_REMITTERRRANSFERLIMIT_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "getremitterrransferlimit";
    public static final String DMR6_GENERATE_TRANS_OTP_URL = DMR6_BASE_URL + DMR6_MEIN_URL + "generate_transaction_otp";
    /**
     * Since DMR6_BASE_URL and IPAY_BASE_URL hold the same text, this equals IPAY_RECHARGE_URL, and
     * DMR6_RECHARGE_IPAY_URL equals IPAY_RECHARGE_IPAY_URL.
     */
    public static final String DMR6_RECHARGE_URL = DMR6_BASE_URL + IPAY_MEIN_URL + "Recharge";
    public static final String DMR6_RECHARGE_IPAY_URL = DMR6_BASE_URL + IPAY_MEIN_URL + "rechargeipay";
    /**
     * Text codes, unlike the digit strings of the RBL_ and IPAY_ pairs; compare them with equals
     * as well.
     */
    public static final String DMRSIX_VALIDATE_OP = "DMR6ACVERIFY";
    public static final String DMRSIX_TRANSFER_OP = "DMR6";

    public static String BANK_CODE ="bank_code";
    public static String TXNID ="txnid";

    public static String TRANID ="tranid";

    public static String UNIQUEREFID ="uniqueRefId";

    /**
     * Starts with "?", so it must follow an address with no query yet; for example
     * PRINT_INVOICE_URL + id + TYPE_PDF gives the invoice path, the id, then ?type=pdf.
     */
    public static String TYPE_PDF ="?type=pdf";

    /**
     * Both end in "/", so an identifier appended directly becomes the last path segment.
     */
    public static String PRINT_AEPS_INVOICE_URL =  IMG_URL + "/Public/InvoiceAEPS/";
    public static String PRINT_INVOICE_URL =  IMG_URL + "/Public/Invoice/";

    //.........kycverify
    public static String VOTERID_NUMBER =  "voteridnumber";
    /**
     * IFSC_CODE is "ifsc", one of several fields with that text.
     */
    public static String ACNUMBER =  "acnumber";
    public static String IFSC_CODE =  "ifsc";

    /**
     * Send and verify endpoints come in pairs for mobile number, email and AADHAAR; the PAN, GST,
     * bank account and voter ID checks have one endpoint each.
     */
    public static String KYC_VERIFY_MOBILENUMBER_SENDOTP =  BASE_URL + "/kycverifymobilenumbersendotp";
    public static String KYC_VERIFY_MOBILENUMBER_VERIFYOTP =  BASE_URL + "/kycverifymobilenumberverifyotp";
    public static String KYC_VERIFY_EMAIL_SENDOTP =  BASE_URL + "/kycverifyemailsendotp";
    public static String KYC_VERIFY_EMAIL_VERIFYOTP =  BASE_URL + "/kycverifyemailverifyotp";
    public static String KYC_VERIFY_AADHAAR_SENDOTP =  BASE_URL + "/kycverifyaadhaarsendotp";
    public static String KYC_VERIFY_AADHAAR_VERIFYOTP =  BASE_URL + "/kycverifyaadhaarverifyotp";
    public static String KYC_VERIFY_PAN =  BASE_URL + "/kycverifypan";
    public static String KYC_VERIFY_GST =  BASE_URL + "/kycverifygst";
    public static String KYC_VERIFY_BANKAC =  BASE_URL + "/kycverifybankac";
    public static String KYC_VERIFY_VOTERID =  BASE_URL + "/kycverifyvoterid";

    /**
     * Holds the word Verification; the upper-case VERIFICATION field is a different member, an
     * address ending in /Verification under EKO_URL.
     */
    public static String Verification =  "Verification";

    public static String AADHAARNUMBERS =  "aadhaarNumber";
    public static String OTP =  "otp";
    public static String ID_NUMBER =  "id_number";
    public static String COMPANYIDENTITYNUMBER =  "companyIdentityNumber";
    public static String BINNUMBER =  "binNumber";
    public static String COMPANYNAME =  "companyName";
    /**
     * Another key with the text "ifsc", interchangeable in any map with CL_IFSC and IFSC_CODE.
     */
    public static String IFSC_LOOKUP =  "ifsc";
    public static String PAN =  "pan";
    public static String UDYAMNUMBER =  "udyamNumber";
    public static String ACCOUNTNUMBER =  "accountNumber";
    public static String BANKIFSC =  "bankIfsc";
    public static String GSTNUMBER =  "gstNumber";
    public static String BANKACCOUNT_NO =  "bankAccountNo";

    /**
     * A second set of verification endpoints, separate from the kycverify ones above; for example
     * VERIFY_PAN_URL ends in verifypan while KYC_VERIFY_PAN ends in kycverifypan, so they reach
     * different paths under BASE_URL.
     */
    public static String VERIFY_AADHAAR_SEND_OTP_URL =  BASE_URL + "/verifyaadhaarsendotp";
    public static String VERIFY_AADHAAR_VERIFY_OTP_URL =  BASE_URL + "/verifyaadhaarverifyotp";
    public static String AADHAAR_DEMO_GRAPHIC_URL =  BASE_URL + "/verifyaadhaardemographic";
    public static String AADHAAR_PAN_STATUS_URL =  BASE_URL + "/verifyaadhaarpanstatus";
    public static String VERIFY_VOTERID_URL =  BASE_URL + "/verifyvoterid";
    public static String VERIFY_DL_URL =  BASE_URL + "/verifydl";
    public static String VERIFY_RC_URL =  BASE_URL + "/verifyrc";
    public static String VERIFY_DIN_URL =  BASE_URL + "/verifydin";
    public static String VERIFY_CARDBIN_URL =  BASE_URL + "/verifycardbin";
    public static String VERIFY_COMPANY_URL =  BASE_URL + "/verifycompany";
    public static String COMPANY_NAME_URL =  BASE_URL + "/searchcompany";
    public static String IFSC_LOOKUP_URL =  BASE_URL + "/searchifscdetails";
    public static String GST_BY_PAN_URL =  BASE_URL + "/searchgstinbypan";
    public static String VERIFY_UDYOG_AADHAAR_URL =  BASE_URL + "/verifyudyogaadhaar";
    /**
     * Ends in verifybankac under BASE_URL; VERIFY_BANK_AC, without the URL suffix, ends in
     * verifybankaccount under CLAREBASE_URL.
     */
    public static String VERIFY_BANK_AC_URL =  BASE_URL + "/verifybankac";
    public static String VERIFY_GSTIN_URL =  BASE_URL + "/verifygstin";
    public static String VERIFY_PAN_URL =  BASE_URL + "/verifypan";

}
