/*
 * Keeps the user's session in one SharedPreferences file, each value under its own key: the login
 * reply's fields and raw text, settings, operators, money-transfer remitter data, device and
 * location. Writers use put or a single editor with apply. Readers use get with a fixed default,
 * so a key never written reads as that default. The four public name fields are a snapshot taken
 * in the constructor, retaken only by setLogin or setApiToken on the same instance; other
 * instances keep their old copy. StaticLoadOP turns stored operator text into the shared
 * Constant.OP that the operator screens read.
 */
package com.talvetor.appsession;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.model.ClickOperatorBean;
import com.talvetor.model.FingerCaptureData;
import com.talvetor.model.LoginResponse;
import com.talvetor.model.NoticeBean;
import com.talvetor.model.SettingsResponse;
import com.talvetor.utils.Constant;

import java.util.List;

/**
 * The stored session: one private preferences file shared by every instance, so a value written
 * through one instance is read by all. Getters never return null: text and flags default to "",
 * amounts to "0" and the login state to "logout".
 */
public class SessionManager {

   public static final String TAG = "SessionManager";
   /**
    * Every instance opens the same private file under this name, which is what lets one screen's
    * writes reach another screen's instance.
    */
   private static final String PREF_NAME = "talvetor_session";
   public SharedPreferences pref;
   // Read as properties from Kotlin (PayuMActivity); the same values as the getters of the same
   // names, refreshed whenever this instance stores a login.
   public String USER_FIRST, USER_LAST, USER_NAME, USER_API_TOKEN;

   /**
    * The context only opens the file; any context gives the same file, since the name and mode are
    * fixed.
    */
   public SessionManager(Context context) {
      pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
      // Must follow the pref assignment, because the getters it calls read through pref.
      loadKotlinNames();
   }

   private void loadKotlinNames() {
      USER_FIRST = getUSER_FIRST();
      USER_LAST = getUSER_LAST();
      USER_NAME = getUSER_NAME();
      USER_API_TOKEN = getUSER_API_TOKEN();
   }

   /**
    * The default only fills an absent key; a key written with any value returns that value.
    */
   private String get(String key, String defaultValue) {
      return pref.getString(key, defaultValue);
   }

   /**
    * apply() updates the in-memory values at once and writes the file in the background, so a get
    * right after a put sees the new value.
    */
   private void put(String key, String value) {
      pref.edit().putString(key, value).apply();
   }

   /** Stores the login reply, argument by argument in the order LoginRequest passes them. */
   public void setLogin(Context context, String autologin, String username, String password,
                        String balance, String lastlogin, String lastactivity, String email,
                        String showad, String addunitid, String apiToken, String language,
                        String firstName, String lastName, String pincode, String address,
                        String district, String state, String outletName, String enablemobile,
                        String enablepostpaid, String enabledth, String enabledatacard,
                        String enableelectricity, String enablegas, String enablebroadband,
                        String enableinsurance, String enablemoneytransferimps,
                        String enabledthconnection, String enablebusbooking, String enablelandline,
                        String enablewaterbill, String enabletrafficchallan,
                        String enablewalletrecharge, String dob, String role,
                        String recharge_providername, String recharge_mn, String recharge_amt,
                        String recharge_timestamp, String recharge_status, String allowaddbalance,
                        String allowreversebalance, String allowrequestpayment,
                        String allowupdatepaymentrequests, String show_background,
                        String backgroundimagepath, String enableclareimps,
                        String separatedmrbalance, String dmrbalance, String iconpath,
                        String enablemembers, String aadhaarnumber, String pancard, String gstin,
                        String isaadharverified, String ispancardverified, String isgstinverified,
                        String aadhaarfilepath, String pancardfilepath, String validateaadharandpan,
                        String blank, String showcustomermobileinelectricity,
                        String enabletranservedmr, String downlinemasterdistpackage,
                        String downlinedistributorpackage, String downlineretailerpackage,
                        String allowcreatevendor, String allowcreatedealer,
                        String allowcreatemdealer, String allowcreatesdealer,
                        String enableinstantpaydmr, String enableekoimps, String kycAadhaarNumber,
                        String kycPanCard, String kycAadhaarFilePath, String kycAadhaarFile2Path,
                        String kycPanCardFilePath, String kycProfilePicturePath,
                        String kycShopPicturePath, String kycGstFilePath, String enablekyc,
                        String kycstatus, String kycremark, String enablempalnbankloan,
                        String saletarget, String totalsales, String remainingtarget,
                        String totalsuccess, String totalfailed, String totalpending,
                        String totalrefund, String pgminamt, String pgmaxamt, String enablepg,
                        String enableaeps, String enableaepssettlement, String enableekosettlement,
                        String enablepgmain, String enablepgdmr, String razorpay_key,
                        String razorpay_key_dmr, String enableupinative, String enablescantopay,
                        String showqrcode, String pgupinativeminamt, String pgupinativemaxamt,
                        String enableloan, String enablefastag, String enablecabletv,
                        String enableclubsandassociations, String enablecreditcard,
                        String enableeducationfees, String enablehealthinsurance,
                        String enablehospital, String enablehousingsociety,
                        String enablelifeinsurance, String enablelpggas,
                        String enablemunicipalservices, String enablemunicipaltaxes,
                        String enablemutualfund, String enablesubscriptionfees,
                        String enablepancardapplication, String enablejiophonebooking,
                        String utiusername, String utipassword, String pancardbookingopcode,
                        String pancardbookingamount, String jiophonebookingopcode,
                        String jiophonebookingamount, String enablerazorpayupiintent,
                        String upinativeapi, String bulkpaytoken, String filesdomain,
                        String fingpaymerchantloginpin, String enableipayaeps,
                        String enablefingpayaeps, String enablevoicenotification,
                        String referral_code, String referral_message, String payumerchantkey,
                        String payumerchantsalt, String isekokycapproved, String enableaadhaarpay,
                        String enablecredit) {
      // One editor and one apply, so all the keys below change together in memory and no reader
      // sees the new token beside the old user name.
      try {
         SharedPreferences.Editor editor = pref.edit();
         // The autologin argument becomes the login state that getUSER_LOGIN reads.
         editor.putString("userlogin", autologin);
         editor.putString("username", username);
         editor.putString("balance", balance);
         // The screens shown here send this token as AppConfig.API_TOKEN with their requests.
         editor.putString("apitoken", apiToken);
         editor.putString("firstname", firstName);
         editor.putString("lastname", lastName);
         editor.putString("outletname", outletName);
         editor.putString("enablemobile", enablemobile);
         editor.putString("enablepostpaid", enablepostpaid);
         editor.putString("enabledth", enabledth);
         editor.putString("enabledatacard", enabledatacard);
         editor.putString("enableelectricity", enableelectricity);
         editor.putString("enablegas", enablegas);
         editor.putString("enablebroadband", enablebroadband);
         editor.putString("enableinsurance", enableinsurance);
         editor.putString("enabledthconnection", enabledthconnection);
         editor.putString("enablelandline", enablelandline);
         editor.putString("enablewaterbill", enablewaterbill);
         editor.putString("enabletrafficchallan", enabletrafficchallan);
         editor.putString("enablewalletrecharge", enablewalletrecharge);
         editor.putString("role", role);
         editor.putString("allowaddbalance", allowaddbalance);
         editor.putString("allowreversebalance", allowreversebalance);
         editor.putString("allowrequestpayment", allowrequestpayment);
         editor.putString("allowupdatepaymentrequests", allowupdatepaymentrequests);
         editor.putString("enableclareimps", enableclareimps);
         editor.putString("separatedmrbalance", separatedmrbalance);
         editor.putString("dmrbalance", dmrbalance);
         editor.putString("iconpath", iconpath);
         editor.putString("aadhaarnumber", aadhaarnumber);
         editor.putString("allowcreatevendor", allowcreatevendor);
         editor.putString("allowcreatedealer", allowcreatedealer);
         editor.putString("allowcreatemdealer", allowcreatemdealer);
         editor.putString("enableinstantpaydmr", enableinstantpaydmr);
         editor.putString("enableekoimps", enableekoimps);
         editor.putString("kycprofilepicturepath", kycProfilePicturePath);
         editor.putString("enablekyc", enablekyc);
         editor.putString("kycstatus", kycstatus);
         editor.putString("enablepg", enablepg);
         editor.putString("enableaeps", enableaeps);
         editor.putString("enableaepssettlement", enableaepssettlement);
         editor.putString("enablepgmain", enablepgmain);
         editor.putString("enablepgdmr", enablepgdmr);
         editor.putString("enableupinative", enableupinative);
         editor.putString("showqrcode", showqrcode);
         editor.putString("pgupinativeminamt", pgupinativeminamt);
         editor.putString("pgupinativemaxamt", pgupinativemaxamt);
         editor.putString("enableloan", enableloan);
         editor.putString("enablefastag", enablefastag);
         editor.putString("enablecabletv", enablecabletv);
         editor.putString("enableclubsandassociations", enableclubsandassociations);
         editor.putString("enablecreditcard", enablecreditcard);
         editor.putString("enableeducationfees", enableeducationfees);
         editor.putString("enablehealthinsurance", enablehealthinsurance);
         editor.putString("enablehospital", enablehospital);
         editor.putString("enablehousingsociety", enablehousingsociety);
         editor.putString("enablelifeinsurance", enablelifeinsurance);
         editor.putString("enablelpggas", enablelpggas);
         editor.putString("enablemunicipalservices", enablemunicipalservices);
         editor.putString("enablemunicipaltaxes", enablemunicipaltaxes);
         editor.putString("enablemutualfund", enablemutualfund);
         editor.putString("enablesubscriptionfees", enablesubscriptionfees);
         editor.putString("upinativeapi", upinativeapi);
         editor.putString("filesdomain", filesdomain);
         editor.putString("fingpay_merchantloginpin", fingpaymerchantloginpin);
         editor.putString("referralcode", referral_code);
         editor.putString("referralmessage", referral_message);
         editor.putString("payumerchantkey", payumerchantkey);
         editor.putString("payumerchantsalt", payumerchantsalt);
         editor.apply();
         // Runs after apply, so the public name fields pick up the values just stored.
         loadKotlinNames();
      } catch (Exception e) {
         // A failure before apply leaves every earlier value in place; it is only printed and
         // recorded.
         e.printStackTrace();
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }

   /** The raw login reply, the source of LOGIN_RESPONSE(). */
   public void setLogin(String response) {
      // Kept as raw text and parsed on each read by LOGIN_RESPONSE, so readers see the latest
      // reply stored.
      put("loginresponse", response);
   }

   public LoginResponse LOGIN_RESPONSE() {
      // Parses the stored text on every call, so each call returns a new object.
      LoginResponse response = parse(get("loginresponse", ""), LoginResponse.class);
      // Never null: whenever parse gives null, an empty LoginResponse is returned instead.
      return response != null ? response : new LoginResponse();
   }

   private <T> T parse(String json, Class<T> type) {
      try {
         // Any parse failure is caught and recorded here; callers only see null.
         return new Gson().fromJson(json, type);
      } catch (Exception e) {
         e.printStackTrace();
         FirebaseCrashlytics.getInstance().recordException(e);
         return null;
      }
   }

   /** The notice bar text: the messages of the login notices, one after another. */
   public void setNotices(List<NoticeBean> notices) {
      // For example, messages "A" and "B" give "A | B". An empty list stores empty text, which
      // replaces any earlier notice.
      StringBuilder text = new StringBuilder();
      for (NoticeBean notice : notices) {
         if (text.length() > 0) text.append(" | ");
         text.append(notice.getMessage());
      }
      put("appnotice", text.toString());
   }

   public String getUSER_APP_NOTICE() { return get("appnotice", ""); }

   /** The login state and token; the callers' third value has no reader and is not stored. */
   public void setApiToken(String loginState, String apiToken, String unused) {
      // The login state and token are written in one edit, so they change together.
      pref.edit().putString("userlogin", loginState).putString("apitoken", apiToken).apply();
      loadKotlinNames();
   }

   /**
    * Overwrites the balance that setLogin stored; getUSER_BALANCE reads "0" until one of them has
    * run.
    */
   public void setBalance(String balance) { put("balance", balance); }

   /**
    * Reads "logout" until a login state is stored.
    */
   public String getUSER_LOGIN() { return get("userlogin", "logout"); }
   public String getUSER_NAME() { return get("username", ""); }
   public String getUSER_BALANCE() { return get("balance", "0"); }
   public String getUSER_API_TOKEN() { return get("apitoken", ""); }
   public String getUSER_FIRST() { return get("firstname", ""); }
   public String getUSER_LAST() { return get("lastname", ""); }
   public String getUSER_OUTLETNAME() { return get("outletname", ""); }
   public String getUSER_ROLE() { return get("role", ""); }
   /**
    * Not a stored key: the id comes from parsing the raw login reply on each call.
    */
   public String getID() { return LOGIN_RESPONSE().getUserid(); }
   /**
    * The prepaid flag is kept under "enablemobile", the key setLogin writes it to.
    */
   public String getEnablePrepaid() { return get("enablemobile", ""); }
   public String getEnablePostpaid() { return get("enablepostpaid", ""); }
   public String getEnableDth() { return get("enabledth", ""); }
   public String getEnableDatacard() { return get("enabledatacard", ""); }
   public String getEnableElectricity() { return get("enableelectricity", ""); }
   public String getEnableGas() { return get("enablegas", ""); }
   public String getEnableBroadband() { return get("enablebroadband", ""); }
   public String getEnableInsurence() { return get("enableinsurance", ""); }
   public String getEnableDthconnection() { return get("enabledthconnection", ""); }
   public String getEnableLandline() { return get("enablelandline", ""); }
   public String getEnableWaterbill() { return get("enablewaterbill", ""); }
   public String getEnableTrafficchallan() { return get("enabletrafficchallan", ""); }
   public String getEnableWalletrecharge() { return get("enablewalletrecharge", ""); }
   public String getAllowAdd() { return get("allowaddbalance", ""); }
   public String getAllowReverse() { return get("allowreversebalance", ""); }
   public String getAllowPaymentRequest() { return get("allowrequestpayment", ""); }
   public String getAllowUserPaymentrequestlist() { return get("allowupdatepaymentrequests", ""); }
   public String getEnableImps_Clare() { return get("enableclareimps", ""); }
   public String getPrefEnableSeparatedmrbalance() { return get("separatedmrbalance", ""); }
   /**
    * Amount-like values default to "0", where the flags and texts default to "".
    */
   public String getDMRBAL() { return get("dmrbalance", "0"); }
   public String getIconPath() { return get("iconpath", ""); }
   public String getPrefAadhaarNumber() { return get("aadhaarnumber", ""); }
   public String getPrefAllowCreateVendor() { return get("allowcreatevendor", ""); }
   public String getPrefAllowCreateDealer() { return get("allowcreatedealer", ""); }
   public String getPrefAllowCreateMDealer() { return get("allowcreatemdealer", ""); }
   public String getEnableIPay() { return get("enableinstantpaydmr", ""); }
   public String getEnableImps_EKO() { return get("enableekoimps", ""); }
   public String getKycProfilepicturepath() { return get("kycprofilepicturepath", ""); }
   public String getKycEnable() { return get("enablekyc", ""); }
   public String getKycStatus() { return get("kycstatus", ""); }
   public String getPrefenablepg() { return get("enablepg", ""); }
   public String getEnableaeps() { return get("enableaeps", ""); }
   public String getEnableaepssettlement() { return get("enableaepssettlement", ""); }
   public String getPrefenablepgmain() { return get("enablepgmain", ""); }
   public String getPrefenablepgdmr() { return get("enablepgdmr", ""); }
   public String enableupinative() { return get("enableupinative", ""); }
   public String EnableShowQRCode() { return get("showqrcode", ""); }
   /**
    * Both UPI amount limits read "0" until a login reply has stored them.
    */
   public String PgUpiMinAmount() { return get("pgupinativeminamt", "0"); }
   public String PgUpiMaxAmount() { return get("pgupinativemaxamt", "0"); }
   public String enableloan() { return get("enableloan", ""); }
   public String enablefastag() { return get("enablefastag", ""); }
   public String enablecabletv() { return get("enablecabletv", ""); }
   public String enableclubsandassociations() { return get("enableclubsandassociations", ""); }
   public String enablecreditcard() { return get("enablecreditcard", ""); }
   public String enableeducationfees() { return get("enableeducationfees", ""); }
   public String enablehealthinsurance() { return get("enablehealthinsurance", ""); }
   public String enablehospital() { return get("enablehospital", ""); }
   public String enablehousingsociety() { return get("enablehousingsociety", ""); }
   public String enablelifeinsurance() { return get("enablelifeinsurance", ""); }
   public String enablelpggas() { return get("enablelpggas", ""); }
   public String enablemunicipalservices() { return get("enablemunicipalservices", ""); }
   public String enablemunicipaltaxes() { return get("enablemunicipaltaxes", ""); }
   public String enablemutualfund() { return get("enablemutualfund", ""); }
   public String enablesubscriptionfees() { return get("enablesubscriptionfees", ""); }
   public String filesdomain() { return get("filesdomain", ""); }
   public String fingpay_merchantLoginPin() { return get("fingpay_merchantloginpin", ""); }
   public String referalcode() { return get("referralcode", ""); }
   public String referalmsg() { return get("referralmessage", ""); }
   public String payumerchantkey() { return get("payumerchantkey", ""); }
   public String payumerchantsalt() { return get("payumerchantsalt", ""); }

   /** True when key is one of the names in the stored list (comma separated or a JSON array). */
   public boolean upinativeapi(String key) {
      // The regex splits on brackets, quotes, commas and whitespace. For example, stored ["X","Y"]
      // gives the names X and Y, so upinativeapi("Y") is true. The match is exact and
      // case-sensitive, so "y" is false.
      for (String name : get("upinativeapi", "").split("[\\[\\]\",\\s]+")) {
         if (name.equals(key)) return true;
      }
      return false;
   }

   // Settings (getsettings reply)
   public void setSettings(String response) { put("settingsresponse", response); }

   public SettingsResponse SETTINGS_RESPONSE() {
      // Same fallback as LOGIN_RESPONSE: never null, and a new empty object whenever parse gives
      // null.
      SettingsResponse response = parse(get("settingsresponse", ""), SettingsResponse.class);
      return response != null ? response : new SettingsResponse();
   }

   /**
    * Each setting below is plain text under its own key, written one at a time; its getter reads
    * "" until it is set.
    */
   public void setPrefSettingsWhatsappNo(String value) { put("whatsappno", value); }
   public String getPrefSettingsWhatsappNo() { return get("whatsappno", ""); }
   public void setPrefSettingsIPayName(String value) { put("ipayname", value); }
   public String getPrefSettingsIPayName() { return get("ipayname", ""); }
   public void setPrefSettingsEkoName(String value) { put("ekoname", value); }
   public String getPrefSettingsEkoName() { return get("ekoname", ""); }
   public void setPrefSettingsClareName(String value) { put("clarename", value); }
   public String getPrefSettingsClareName() { return get("clarename", ""); }
   public void setPrefSettingsCheckgst(String value) { put("checkgst", value); }
   public String getPrefSettingsCheckgst() { return get("checkgst", ""); }
   public void setPrefSettingsForcegst(String value) { put("forcegst", value); }
   public String getPrefSettingsForcegst() { return get("forcegst", ""); }
   public void setEnablePinCode(String value) { put("enablepincode", value); }
   public String getEnablePinCode() { return get("enablepincode", ""); }
   /**
    * The tariff values are stored as given, JSON text or an address, and are not parsed here.
    */
   public void setTariffsMOBILE_OP(String json) { put("tariffsmobileop", json); }
   public String getTariffsMOBILE_OP() { return get("tariffsmobileop", ""); }
   public void setTariffsDTH_OP(String json) { put("tariffsdthop", json); }
   public String getTariffsDTH_OP() { return get("tariffsdthop", ""); }
   public void setTariffsURL_ROFFER(String url) { put("tariffsurlroffer", url); }
   public String getTariffsURL_ROFFER() { return get("tariffsurlroffer", ""); }
   public void setTariffsURL_DTHROFFER(String url) { put("tariffsurldthroffer", url); }
   public String getTariffsURL_DTHROFFER() { return get("tariffsurldthroffer", ""); }

   // Offers (getofferdata reply)
   public void setPrefEnableOffers(String value) { put("enableoffers", value); }
   /**
    * The offer flag, title and content are separate keys, so each must be set on its own.
    */
   public String getPrefEnableOffers() { return get("enableoffers", ""); }
   public void setPrefTitle(String value) { put("offertitle", value); }
   public String getPrefTitle() { return get("offertitle", ""); }
   public void setPrefContent(String value) { put("offercontent", value); }
   public String getPrefContent() { return get("offercontent", ""); }

   // Wallet top-up charges
   public void setdcupi(String value) { put("dcupi", value); }
   /**
    * The charges are kept as text; turning them into numbers is left to callers.
    */
   public String getdcupi() { return get("dcupi", ""); }
   public void setccwallet(String value) { put("ccwallet", value); }
   public String getccwallet() { return get("ccwallet", ""); }
   public void setnetbanking(String value) { put("netbanking", value); }
   public String getnetbanking() { return get("netbanking", ""); }

   /** The operators as a JSON array text; StaticLoadOP turns it into Constant.OP. */
   public void setOP(String json) { put("operators", json); }
   /**
    * Returns the raw text. Constant.OP changes only when text goes through StaticLoadOP.
    */
   public String getOP() { return get("operators", ""); }

   /**
    * Takes the JSON as an argument, so it can load either a fresh reply or the stored getOP()
    * text.
    */
   public void StaticLoadOP(String json) {
      try {
         List<ClickOperatorBean> operators = new Gson().fromJson(json,
           new TypeToken<List<ClickOperatorBean>>() {}.getType());
         // When the parse gives null, the previous Constant.OP is kept, so this method never sets
         // it to null.
         if (operators != null) Constant.OP = operators;
      } catch (Exception e) {
         // Malformed JSON also keeps the previous list; the error is only printed and recorded.
         e.printStackTrace();
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }

   // AEPS devices (getsettingsaeps reply) and the time of its next refresh, in epoch ms
   public void setAepsDevicelist(String json) { put("aepsdevicelist", json); }
   public String AepsDevicelist() { return get("aepsdevicelist", ""); }
   /**
    * Stored as a long, so it is read through getTime24, not through get(), which reads strings.
    */
   public void setTime24(long time) { pref.edit().putLong("time24", time).apply(); }
   /**
    * 0 when never set.
    */
   public long getTime24() { return pref.getLong("time24", 0L); }

   // Money transfer: the provider type ("IPAY"/"DMR6") and the remitter in use
   public void setDMRType(String type) { put("dmrtype", type); }
   /**
    * The remitter values below are separate keys, and each setter replaces only its own value.
    */
   public String getDMRType() { return get("dmrtype", ""); }
   public void setPrefIPayCustomer(String mobile) { put("ipaycustomer", mobile); }
   public String getPrefIPayCustomer() { return get("ipaycustomer", ""); }
   public void setPref_IPAY_ID(String value) { put("ipayid", value); }
   public String getPref_IPAY_ID() { return get("ipayid", ""); }
   public void setPref_IPAY_NAME(String value) { put("ipayname_remitter", value); }
   public String getPref_IPAY_NAME() { return get("ipayname_remitter", ""); }
   public void setPref_IPAY_CONSUMEDLIMIT(String value) { put("ipayconsumedlimit", value); }
   /**
    * Both limits read "0" until they are set.
    */
   public String getPref_IPAY_CONSUMEDLIMIT() { return get("ipayconsumedlimit", "0"); }
   public void setPref_IPAY_REMAININGLIMIT(String value) { put("ipayremaininglimit", value); }
   public String getPref_IPAY_REMAININGLIMIT() { return get("ipayremaininglimit", "0"); }
   public void setPref_IPAY_IS_VERIFIED(String value) { put("ipayisverified", value); }
   public String getPref_IPAY_IS_VERIFIED() { return get("ipayisverified", ""); }
   public void setReferenceKey(String value) { put("referencekey", value); }
   public String getReferenceKey() { return get("referencekey", ""); }
   public void setReferenceKeyTemp(String value) { put("referencekeytemp", value); }
   public String getReferenceKeyTemp() { return get("referencekeytemp", ""); }
   public void setRemitter_Aadhaarnumber(String value) { put("remitteraadhaarnumber", value); }
   public String getRemitter_Aadhaarnumber() { return get("remitteraadhaarnumber", ""); }
   public void setKyccharge(String value) { put("kyccharge", value); }
   public String getKyccharge() { return get("kyccharge", "0"); }

   public void setFingerCapture_Data(String raw) { put("fingercapturedata", raw); }

   /**
    * Builds a new FingerCaptureData from the raw text on each call; nothing is cached.
    */
   public FingerCaptureData FINGER_CAPTURE_DATA_RESPONSE() {
      return new FingerCaptureData(get("fingercapturedata", ""));
   }

   // Device, push registration and location
   public void setDeviceID(String value) { put("deviceid", value); }
   /**
    * Stays "" until LoginActivity.login stores the device's id.
    */
   public String getDeviceID() { return get("deviceid", ""); }
   public void setRegID(String value) { put("regid", value); }
   public String getRegID() { return get("regid", ""); }

   public void setLocation(String latitude, String longitude) {
      // All three keys change in one edit. deviceloc is the two values joined by a comma, so 12.9
      // and 77.5 give "12.9,77.5".
      pref.edit().putString("latitude", latitude).putString("longitude", longitude)
        .putString("deviceloc", latitude + "," + longitude).apply();
   }

   /**
    * Latitude and longitude read "0.0" until setLocation runs, while getDeviceLOC reads "".
    */
   public String getLatitude() { return get("latitude", "0.0"); }
   public String getLongitude() { return get("longitude", "0.0"); }
   public String getDeviceLOC() { return get("deviceloc", ""); }

   /** The user whose outstanding list is shown; the logged-in user until another is chosen. */
   public void setPrefSelectusername(String username) { put("selectusername", username); }
   /**
    * The default is read at call time, so with nothing selected this follows whoever is logged in.
    * Once a user is set, the choice stays, since setLogin does not write this key.
    */
   public String getPrefSelectusername() { return get("selectusername", getUSER_NAME()); }
}
