/*
 * Sends login requests through Volley and turns the server's JSON reply into a stored session.
 * serverRequest builds the form parameters, either from the stored session for an automatic login
 * or from the caller's map, then queues a string request. That request's callbacks first restore
 * the call's listener, username, login state and URL, then hand off to onResponse or
 * onErrorResponse. onResponse reads statuscode: SUCCESS and LOGINOTP bodies are read field by
 * field and, when otpstatus allows, written to SessionManager with the notice list before the
 * listener is told. onErrorResponse maps HTTP status codes to AppConfig messages and records each
 * failure in Crashlytics; getInstance must run first, since only it creates the static session.
 */
package com.talvetor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.NoticeBean;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.talvetor.network.ServerRequest;
import com.talvetor.utils.Constant;
import com.talvetor.utils.MapQuery;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared handler for login calls. Each request it queues hands its reply to onResponse or
 * onErrorResponse with the listener, username, login state and URL of its own serverRequest call,
 * so a second login started before the first one answers does not take over the first one's reply.
 */
public class LoginRequest implements Response.Listener<String>, Response.ErrorListener {
   /**
    * Created by the first getInstance call and returned by every later one; the context passed to
    * later calls is ignored, so the instance keeps the context it was first given.
    */
   public static LoginRequest mInstance;
   /**
    * Static and set only inside getInstance together with mInstance, from the same first context;
    * the automatic-login branch of serverRequest and both session-writing branches of onResponse
    * read it, so it must exist before either runs.
    */
   public static SessionManager session;
   /**
    * The context given at construction; onResponse passes it as the first argument of the long
    * session.setLogin call.
    */
   public Context mContext;
   /**
    * Rebuilt as a new empty list at the start of every onResponse call and filled from the notices
    * array; the same list object is then handed to both Constant.NOTICES and session.setNotices.
    */
   public List<NoticeBean> listview;
   public RequestQueue mRequestQueue;
   public static final String TAG = "LoginRequest";
   /**
    * Login state passed as the first argument of session.setLogin in the SUCCESS branch.
    * serverRequest sets it to the stored value for an automatic login, or to "login" or "logout"
    * from clearall, and the request callbacks restore it just before onResponse reads it.
    */
   public String autologin = "logout";
   /**
    * username holds the type argument of the latest serverRequest call and is what onResponse
    * stores as the user name in the session.
    */
   public String username, password;
   /**
    * Receives every outcome through onStatus; replaced on each serverRequest call and restored per
    * request by the callbacks, so each reply reaches the listener that started it.
    */
   public RequestListener requestListener;
   /**
    * Copies the clearall flag of the latest non-automatic serverRequest call; an automatic login
    * leaves the previous value in place.
    */
   public boolean check = false;
   /**
    * Holds the URL of the request being handled and goes into each Crashlytics record as its
    * message; it reads "blank" only until the first serverRequest call.
    */
   public String paramsval = "blank";

   /**
    * Takes the request queue from CustomVolleyRequestQueue for the given context; it does not
    * create the static session, which only getInstance does.
    */
   public LoginRequest(Context context) {
      this.mContext = context;
      mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext)
        .getRequestQueue();
   }

   /**
    * Lazy creation with a plain null check: the first caller's context builds both the instance
    * and the SessionManager, and every later call returns the stored instance unchanged. Example:
    * getInstance(a) then getInstance(b) gives the same object, still bound to a.
    */
   public static LoginRequest getInstance(Context context) {
      if (mInstance == null) {
         mInstance = new LoginRequest(context);
         session = new SessionManager(context);
      }
      return mInstance;
   }

   /**
    * Builds and queues one login request. type becomes the username stored on success, status "1"
    * picks the automatic path, clearall decides the login state otherwise, url is the endpoint and
    * also the tag in crash records, and params is the caller's form data for a manual login. The
    * method returns right after queueing; the outcome arrives later through listener.onStatus.
    */
   public void serverRequest(RequestListener listener,
                             String type,
                             String status,
                             boolean clearall,
                             String url,
                             Map<String, String> params) {
      // Setting the fields here keeps them current for code that reads them right after the call;
      // the callbacks below set them again when the reply comes.
      requestListener = listener;
      // The type argument is what gets stored as the user name; for an automatic login the caller
      // supplies it too, since the branch below does not read a name from the session.
      username = type;
      // "1" means an automatic login with the stored session data
      if (status.equals("1")) {
         // A fresh map replaces whatever the caller passed, so for an automatic login params may
         // be null and none of its entries reach the server; the token, device id, reg id and
         // version all come from the stored session and AppConfig.
         params = new HashMap<>();
         params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
         params.put(AppConfig.IP, session.getDeviceID());
         params.put(AppConfig.REG, session.getRegID());
         params.put(AppConfig.VER, AppConfig.VERSION_NAME);
         params.put(AppConfig.FORMAT, AppConfig.JSON);
         // The login state is taken from the session, so a successful automatic login stores back
         // the same state it started with.
         autologin = session.getUSER_LOGIN();
      } else {
         // Only the version entry is added here; the caller's map is used as given and is changed
         // in place, so a null map throws NullPointerException before any request is queued.
         params.put(AppConfig.VER, AppConfig.VERSION_NAME);
         check = clearall;
         // Example: clearall true gives autologin "login", false gives "logout"; on a SUCCESS
         // reply that value becomes the first argument of session.setLogin.
         if (clearall) {
            autologin = "login";
         } else {
            autologin = "logout";
         }
      }

      // Final copies of this call's values for the lambdas; without them the callbacks would read
      // whatever the latest serverRequest call left in the fields. Example: login A with clearall
      // true, then login B with clearall false before A answers; A's reply first sets autologin
      // back to "login" and the listener back to A's, so onResponse stores A's state and reports
      // to A.
      final RequestListener caller = listener;
      final String user = type, state = autologin, tag = url;
      Request<String> request =
        new CustomStringVolleyRequest(url, params, response -> {
           requestListener = caller; username = user; autologin = state; paramsval = tag;
           onResponse(response);
        }, error -> {
           requestListener = caller; username = user; autologin = state; paramsval = tag;
           onErrorResponse(error);
        });
      // The logged line is the URL followed by the encoded parameters, including the session token
      // or the caller's form values, and is written only when AppConfig.LOG is on.
      if (AppConfig.LOG) {
         Log.e(TAG, url + MapQuery.urlEncodeUTF8(params));
      }
      // Set here as well so the field names the newest URL even before any reply; each callback
      // resets it to its own URL when it runs.
      paramsval = url;
      // ServerRequest.TIMEOUT is the first attempt's timeout in milliseconds, and Volley's default
      // retry count and backoff multiplier apply on top of it. With a multiplier of 1, each retry
      // adds the current timeout to itself, so a retry waits twice as long as the first attempt.
      request.setRetryPolicy(new DefaultRetryPolicy(
        ServerRequest.TIMEOUT,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      // Queueing is the last step, so the retry policy is already set when the queue can start the
      // request.
      mRequestQueue.add(request);
   }

   /**
    * Reports a failed request to the listener restored by the callback, then records it in
    * Crashlytics. The record is written on every path through this method, including when the
    * switch or the listener throws and the catch block reports the general error.
    */
   @Override
   public void onErrorResponse(VolleyError volleyError) {
      try {
         // Errors that carry a network response with a body get the message of their status code.
         // Timeouts and connection failures have no networkResponse and get the general error.
         if (volleyError.networkResponse != null) {
            // A networkResponse whose data is null skips the switch and the log line; only the
            // Crashlytics record below is written for it.
            if (volleyError.networkResponse.data != null) {
               // Example: a reply with status 503 and a body gives onStatus("ERROR",
               // AppConfig.ERROR503); a 401 or 502 with a body falls to the default and gets
               // AppConfig.ERROR. The first argument is "ERROR" in every case, so the listener
               // tells these apart only by the message.
               switch (volleyError.networkResponse.statusCode) {
                  case 404:
                     requestListener.onStatus("ERROR",
                       AppConfig.ERROR404);
                     break;
                  case 500:
                     requestListener.onStatus("ERROR",
                       AppConfig.ERROR500);
                     break;
                  case 503:
                     requestListener.onStatus("ERROR",
                       AppConfig.ERROR503);
                     break;
                  case 504:
                     requestListener.onStatus("ERROR",
                       AppConfig.ERROR504);
                     break;
                  default:
                     requestListener.onStatus("ERROR", AppConfig.ERROR);
               }
               // Logged only for errors that reached the switch, and only when AppConfig.LOG is
               // on.
               if (AppConfig.LOG) {
                  Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
               }
            }
         } else {
            // Example: a timeout or an unreachable host arrives here with no networkResponse and
            // the listener gets AppConfig.ERROR.
            requestListener.onStatus("ERROR", AppConfig.ERROR);
         }

      } catch (Exception e) {

         // Any exception thrown inside the try, including one raised by the listener itself, ends
         // here and the listener is then sent the general error.
         e.printStackTrace();
         requestListener.onStatus("ERROR", AppConfig.ERROR);
      }
      // The message joins the URL restored by the callback with the VolleyError's text, so the
      // record shows which endpoint failed. It is wrapped in a new Exception, so the recorded
      // stack trace points to this method rather than to the network layer.
      FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+
        volleyError.toString()));
   }

   /**
    * Sorts the body into outcomes by its statuscode field and reports each through onStatus;
    * SUCCESS and LOGINOTP write the session first. Any JSON error on the way, such as a required
    * key that is absent, jumps to the catch block, so a partly read reply never reaches
    * session.setLogin.
    */
   @Override
   public void onResponse(String response) {

      try {
         // A new list on each call, so notices from an earlier reply never mix with this one.
         listview = new ArrayList<>();
         // Example: a body of "[]" gives onStatus("ELSE", "Server not Responding!") and nothing is
         // parsed. A body of "{}" is not matched here; it parses, then fails on the statuscode
         // lookup and goes to the catch block.
         if (response.equals("null") || response.equals("") || response.equals("[]")) {
            requestListener.onStatus("ELSE", "Server not Responding!");
         } else {
            // Any other body that is not a JSON object makes this constructor throw and ends in
            // the catch block with the generic error text.
            JSONObject jsonObj = new JSONObject(response);
            // The outcome word comes from the statuscode key and the text shown to the user from
            // the status key; the two names are easy to swap when editing.
            String status = jsonObj.getString("statuscode");
            String msg = jsonObj.getString("status");

            // Each getString below throws JSONException when its key is absent, so every key read
            // in this branch must be present in a SUCCESS body. Values are coerced to text: a
            // numeric balance of 12.5 becomes "12.5", and a JSON null becomes the text "null",
            // which is stored like any other value.
            if (status.equals("SUCCESS")) {

               String balance = jsonObj.getString("balance");
              String dmrbalance = jsonObj.getString("dmrbalance");
               String lastlogin = jsonObj.getString("lastlogin");
               String lastactivity = jsonObj.getString("lastactivity");
               String email = jsonObj.getString("email");
               String showad = jsonObj.getString("showad");
               String addunitid = jsonObj.getString("addunitid");
               String enablemobile = jsonObj.getString("enablemobile");
               String enabledth = jsonObj.getString("enabledth");
               String enabledatacard = jsonObj.getString("enabledatacard");
               String enablepostpaid = jsonObj.getString("enablepostpaid");
               String enableelectricity = jsonObj.getString("enableelectricity");
               String enablegas = jsonObj.getString("enablegas");
               String enablebroadband = jsonObj.getString("enablebroadband");
               String enableinsurance = jsonObj.getString("enableinsurance");
               String enablemoneytransferimps = jsonObj.getString("enablemoneytransferimps");
               String enabledthconnection = jsonObj.getString("enabledthconnection");
               String enablebusbooking = jsonObj.getString("enablebusbooking");
               String enablelandline = jsonObj.getString("enablelandline");
               String enablewaterbill = jsonObj.getString("enablewaterbill");
               String enabletrafficchallan = jsonObj.getString("enabletrafficchallan");
               String enablewalletrecharge = jsonObj.getString("enablewalletrecharge");
               String enablepancardapplication = jsonObj.getString("enablepancardapplication");
               String enablejiophonebooking = jsonObj.getString("enablejiophonebooking");
               String enableloan = jsonObj.getString("enableloan");
               String enablefastag = jsonObj.getString("enablefastag");
               String enablecabletv = jsonObj.getString("enablecabletv");
               String enableclubsandassociations = jsonObj.getString("enableclubsandassociations");
               String enablecreditcard = jsonObj.getString("enablecreditcard");
               String enableeducationfees = jsonObj.getString("enableeducationfees");
               String enablehealthinsurance = jsonObj.getString("enablehealthinsurance");
               String enablehospital = jsonObj.getString("enablehospital");
               String enablehousingsociety = jsonObj.getString("enablehousingsociety");
               String enablelifeinsurance = jsonObj.getString("enablelifeinsurance");
               String enablelpggas = jsonObj.getString("enablelpggas");
               String enablemunicipalservices = jsonObj.getString("enablemunicipalservices");
               String enablemunicipaltaxes = jsonObj.getString("enablemunicipaltaxes");
               String enablemutualfund = jsonObj.getString("enablemutualfund");
               String enablesubscriptionfees = jsonObj.getString("enablesubscriptionfees");
               String firstName = jsonObj.getString("firstname");
               String lastName = jsonObj.getString("lastname");
               String outletName = jsonObj.getString("outletname");
               String pincode = jsonObj.getString("pincode");
               String address = jsonObj.getString("address");
               String district = jsonObj.getString("district");
               String state = jsonObj.getString("state");
               String dob = jsonObj.getString("dob");
               String role = jsonObj.getString("role");
               String allowaddbalance = jsonObj.getString("allowaddbalance");
               String allowreversebalance = jsonObj.getString("allowreversebalance");
               String allowrequestpayment = jsonObj.getString("allowrequestpayment");
               String allowupdatepaymentrequests = jsonObj.getString("allowupdatepaymentrequests");
               // otpstatus decides below whether anything is written; it is compared as text, so
               // only the exact string "false" lets the session be stored.
               String otpstatus = jsonObj.getString("otpstatus");
               // apiToken is read in this branch only and becomes the stored token for later
               // automatic logins.
               String apiToken = jsonObj.getString("apiToken");
               String show_background = jsonObj.getString("showbackground");
               String backgroundimagepath = jsonObj.getString("backgroundimagepath");
               String enableclareimps = jsonObj.getString("enableclareimps");
               String separatedmrbalance = jsonObj.getString("separatedmrbalance");
               String iconpath = jsonObj.getString("iconpath");
               String enablemembers = jsonObj.getString("enablemembers");
               String aadhaarnumber = jsonObj.getString("aadhaarnumber");
               String pancard = jsonObj.getString("pancard");
               String gstin = jsonObj.getString("gstin");
               String isaadharverified = jsonObj.getString("isaadharverified");
               String ispancardverified = jsonObj.getString("ispancardverified");
               String isgstinverified = jsonObj.getString("isgstinverified");
               String aadhaarfilepath = jsonObj.getString("aadhaarfilepath");
               String pancardfilepath = jsonObj.getString("pancardfilepath");
               String validateaadharandpan = jsonObj.getString("validateaadharandpan");
               String showcustomermobileinelectricity = jsonObj.getString("showcustomermobileinelectricity");
               String enabletranservedmr = jsonObj.getString("enabletranservedmr");
               String downlinemasterdistpackage = jsonObj.getString("downlinemasterdistpackage");
               String downlinedistributorpackage = jsonObj.getString("downlinedistributorpackage");
               String downlineretailerpackage = jsonObj.getString("downlineretailerpackage");
               String enableekoimps = jsonObj.getString("enableekoimps");
               String allowcreatevendor = jsonObj.getString("allowcreatevendor");
               String allowcreatedealer = jsonObj.getString("allowcreatedealer");
               String allowcreatemdealer = jsonObj.getString("allowcreatemdealer");
               String allowcreatesdealer = jsonObj.getString("allowcreatesdealer");
               String enableinstantpaydmr = jsonObj.getString("enableinstantpaydmr");
              // The kyc values start as empty strings so the session gets "" for each of them when
              // the body carries no kyc object.
              String kycAadhaarNumber = "", kycPanCard = "", kycAadhaarFilePath = "", kycAadhaarFile2Path = "";
              String kycPanCardFilePath = "", kycProfilePicturePath = "", kycShopPicturePath = "", kycGstFilePath = "";
              String enablekyc = jsonObj.getString("enablekyc");
              String kycstatus = jsonObj.getString("kycstatus");
              String kycremark = jsonObj.getString("kycremark");
              // has guards against an absent key and the "null" text check catches a JSON null;
              // only then is kyc read as an object, and all eight of its keys become required.
              // Example: "kyc": null leaves every kyc value as "".
              if(jsonObj.has("kyc")) {
                if(!jsonObj.getString("kyc").equals("null")) {
                  JSONObject kycNode = jsonObj.getJSONObject("kyc");
                  kycAadhaarNumber = kycNode.getString("aadhaarnumber");
                  kycPanCard = kycNode.getString("pancard");
                  kycAadhaarFilePath = kycNode.getString("aadhaarfilepath");
                  kycAadhaarFile2Path = kycNode.getString("aadhaarfile2path");
                  kycPanCardFilePath = kycNode.getString("pancardfilepath");
                  kycProfilePicturePath = kycNode.getString("profilepicturepath");
                  kycShopPicturePath = kycNode.getString("shoppicturepath");
                  kycGstFilePath = kycNode.getString("gstfilepath");
                }
              }
               // The body key enablemplan is held under the local name enablempalnbankloan and
               // passed to setLogin in that position.
               String enablempalnbankloan = jsonObj.getString("enablemplan");

               String saletarget = jsonObj.getString("saletarget");
               String totalsales = jsonObj.getString("totalsales");
               String remainingtarget = jsonObj.getString("remainingtarget");
               String totalsuccess = jsonObj.getString("totalsuccess");
               String totalfailed = jsonObj.getString("totalfailed");
               String totalpending = jsonObj.getString("totalpending");
               String totalrefund = jsonObj.getString("totalrefund");

               // These payment values are kept as text exactly as received; nothing here checks
               // that the amounts are numbers or that the minimum is below the maximum.
               String pgminamt = jsonObj.getString("pgminamt");
               String pgmaxamt = jsonObj.getString("pgmaxamt");
               String enablepg = jsonObj.getString("enablepg");
               String enableaeps = jsonObj.getString("enableaeps");
               String enableaepssettlement = jsonObj.getString("enableaepssettlement");
              String enableekosettlement = jsonObj.getString("enableekosettlement");
               String enablepgmain = jsonObj.getString("enablepgmain");
               String enablepgdmr = jsonObj.getString("enablepgdmr");
               String razorpay_key = jsonObj.getString("razorpay_key");
               String razorpay_key_dmr = jsonObj.getString("razorpay_key_dmr");
              String enableupinative = jsonObj.getString("enableupinative");
              String enablerazorpayupiintent = jsonObj.getString("enablerazorpayupiintent");
              String enablescantopay = jsonObj.getString("enablescantopay");
              String upinativeapi = jsonObj.getString("upinativeapi");
              String showqrcode = jsonObj.getString("showqrcode");
              String pgupinativeminamt = jsonObj.getString("pgupinativeminamt");
              String pgupinativemaxamt = jsonObj.getString("pgupinativemaxamt");
              String utiusername = jsonObj.getString("utiusername");
              String utipassword = jsonObj.getString("utipassword");
              String pancardbookingopcode = jsonObj.getString("pancardbookingopcode");
              String pancardbookingamount = jsonObj.getString("pancardbookingamount");
              String jiophonebookingopcode = jsonObj.getString("jiophonebookingopcode");
              String jiophonebookingamount = jsonObj.getString("jiophonebookingamount");
              String bulkpaytoken = jsonObj.getString("bulkpaytoken");
              String filesdomain = jsonObj.getString("filesdomain");
              String fingpaymerchantloginpin = jsonObj.getString("fingpay_merchantLoginPin");
              String enableipayaeps = jsonObj.getString("enableipayaeps");
              String enablefingpayaeps = jsonObj.getString("enablefingpayaeps");
              String enablevoicenotification = jsonObj.getString("enablevoicenotification");
             String referral_code = jsonObj.getString("referralcode");
             String referral_message = jsonObj.getString("referralmessage");
             String payumerchantkey = jsonObj.getString("payumerchantkey");
             String payumerchantsalt = jsonObj.getString("payumerchantsalt");
             String isekokycapproved = jsonObj.getString("isekokycapproved");
             String enableaadhaarpay = jsonObj.getString("enableaadhaarpay");
             String enablecredit = jsonObj.getString("enablecredit");
              // notices is required and must be an array; each element needs both message and
              // type. An empty array gives an empty list, which is still stored.
              JSONArray notices = jsonObj.getJSONArray("notices");
              // Beans are added in array order. Example: two notices give beans at list positions
              // 0 and 1.
              for (int i = 0; i < notices.length(); i++) {
                 JSONObject element = notices.getJSONObject(i);
                 NoticeBean ob = new NoticeBean();
                 ob.setMessage(element.getString("message"));
                 ob.setType(element.getString("type"));
                 listview.add(ob);
              }
              String recharge_providername, recharge_mn, recharge_amt,
                recharge_timestamp, recharge_status;
              // Unlike kyc, lastrecharge is read without a has check, so the key must be present;
              // only a JSON null takes the defaults below.
              if (!jsonObj.getString("lastrecharge").equals("null")) {
                 JSONObject stat = jsonObj.getJSONObject("lastrecharge");
                 recharge_providername = stat.getString("providername");
                 recharge_mn = stat.getString("mn");
                 recharge_amt = stat.getString("amt");
                 recharge_timestamp = stat.getString("timestamp");
                 recharge_status = stat.getString("status");
              } else {
                 // Defaults when there is no last recharge: empty provider, number and status,
                 // amount "0.0" and timestamp "null", the same text a JSON null timestamp would
                 // give.
                 recharge_providername = "";
                 recharge_mn = "";
                 recharge_amt = "0.0";
                 recharge_timestamp = "null";
                 recharge_status = "";
              }
              // Without a pending OTP the session is stored with the received API token
              if (otpstatus.equals("false")) {
                 // Arguments are positional and nearly all are Strings, so a swapped pair still
                 // compiles; any change must follow SessionManager.setLogin's parameter order
                 // exactly. autologin and username are the values restored by this request's
                 // callback. When otpstatus is anything but "false", this whole block is skipped
                 // and onStatus is not called from this branch.
                 session.setLogin(mContext, autologin, username, ""
                   , balance, lastlogin, lastactivity
                   , email, showad, addunitid, apiToken, "hi", firstName,
                   lastName, pincode, address, district, state,
                   outletName, enablemobile, enablepostpaid,
                   enabledth, enabledatacard, enableelectricity, enablegas
                   , enablebroadband, enableinsurance, enablemoneytransferimps,
                   enabledthconnection, enablebusbooking, enablelandline
                   , enablewaterbill, enabletrafficchallan, enablewalletrecharge,
                   dob, role, recharge_providername, recharge_mn, recharge_amt,
                   recharge_timestamp, recharge_status, allowaddbalance,
                   allowreversebalance, allowrequestpayment,
                   allowupdatepaymentrequests, show_background, backgroundimagepath
                   , enableclareimps, separatedmrbalance, dmrbalance, iconpath
                   , enablemembers, aadhaarnumber, pancard, gstin
                   , isaadharverified, ispancardverified, isgstinverified
                   , aadhaarfilepath, pancardfilepath, validateaadharandpan
                   , "", showcustomermobileinelectricity, enabletranservedmr,
                   downlinemasterdistpackage, downlinedistributorpackage,
                   downlineretailerpackage, allowcreatevendor, allowcreatedealer,
                   allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr,
                   enableekoimps,kycAadhaarNumber, kycPanCard, kycAadhaarFilePath,
                   kycAadhaarFile2Path, kycPanCardFilePath, kycProfilePicturePath,
                   kycShopPicturePath, kycGstFilePath, enablekyc, kycstatus, kycremark, enablempalnbankloan,
                   saletarget, totalsales, remainingtarget, totalsuccess, totalfailed,
                   totalpending, totalrefund, pgminamt, pgmaxamt, enablepg, enableaeps,
                   enableaepssettlement, enableekosettlement,enablepgmain, enablepgdmr,
                   razorpay_key, razorpay_key_dmr, enableupinative, enablescantopay,
                   showqrcode, pgupinativeminamt, pgupinativemaxamt, enableloan, enablefastag,
                   enablecabletv, enableclubsandassociations, enablecreditcard,
                   enableeducationfees, enablehealthinsurance, enablehospital,
                   enablehousingsociety, enablelifeinsurance, enablelpggas,
                   enablemunicipalservices, enablemunicipaltaxes, enablemutualfund,
                   enablesubscriptionfees, enablepancardapplication, enablejiophonebooking,
                   utiusername, utipassword, pancardbookingopcode, pancardbookingamount,
                   jiophonebookingopcode, jiophonebookingamount,enablerazorpayupiintent,
                   upinativeapi, bulkpaytoken, filesdomain, fingpaymerchantloginpin,
                   enableipayaeps,enablefingpayaeps,enablevoicenotification, referral_code,
                   referral_message, payumerchantkey, payumerchantsalt, isekokycapproved,
                   enableaadhaarpay,enablecredit);
                 // Constant.NOTICES and the session receive the same list object, so a later
                 // change made through either reference is visible through the other.
                 Constant.NOTICES = listview;
                 session.setNotices(listview);
                 // The raw body also goes to the one-argument setLogin overload, after the
                 // field-by-field call has stored each value.
                 session.setLogin(response);
                 // The listener is told only after the session is written, so code it runs can
                 // already read the new values. status is "SUCCESS" at this point.
                 requestListener.onStatus(status, msg);
              }
            } else if (status.equals("LOGINOTP")) {
               // Reads the same keys as the SUCCESS branch except apiToken, which is never read
               // here, so a LOGINOTP body without it still parses; every other key is required in
               // the same way.
               String balance = jsonObj.getString("balance");
              String dmrbalance = jsonObj.getString("dmrbalance");
               String lastlogin = jsonObj.getString("lastlogin");
               String lastactivity = jsonObj.getString("lastactivity");
               String email = jsonObj.getString("email");
               String showad = jsonObj.getString("showad");
               String addunitid = jsonObj.getString("addunitid");
               String enablemobile = jsonObj.getString("enablemobile");
               String enabledth = jsonObj.getString("enabledth");
               String enabledatacard = jsonObj.getString("enabledatacard");
               String enablepostpaid = jsonObj.getString("enablepostpaid");
               String enableelectricity = jsonObj.getString("enableelectricity");
               String enablegas = jsonObj.getString("enablegas");
               String enablebroadband = jsonObj.getString("enablebroadband");
               String enableinsurance = jsonObj.getString("enableinsurance");
               String enablemoneytransferimps = jsonObj.getString("enablemoneytransferimps");
               String enabledthconnection = jsonObj.getString("enabledthconnection");
               String enablebusbooking = jsonObj.getString("enablebusbooking");
               String enablelandline = jsonObj.getString("enablelandline");
               String enablewaterbill = jsonObj.getString("enablewaterbill");
               String enabletrafficchallan = jsonObj.getString("enabletrafficchallan");
               String enablewalletrecharge = jsonObj.getString("enablewalletrecharge");
               String enablepancardapplication = jsonObj.getString("enablepancardapplication");
               String enablejiophonebooking = jsonObj.getString("enablejiophonebooking");
               String enableloan = jsonObj.getString("enableloan");
               String enablefastag = jsonObj.getString("enablefastag");
               String enablecabletv = jsonObj.getString("enablecabletv");
               String enableclubsandassociations = jsonObj.getString("enableclubsandassociations");
               String enablecreditcard = jsonObj.getString("enablecreditcard");
               String enableeducationfees = jsonObj.getString("enableeducationfees");
               String enablehealthinsurance = jsonObj.getString("enablehealthinsurance");
               String enablehospital = jsonObj.getString("enablehospital");
               String enablehousingsociety = jsonObj.getString("enablehousingsociety");
               String enablelifeinsurance = jsonObj.getString("enablelifeinsurance");
               String enablelpggas = jsonObj.getString("enablelpggas");
               String enablemunicipalservices = jsonObj.getString("enablemunicipalservices");
               String enablemunicipaltaxes = jsonObj.getString("enablemunicipaltaxes");
              String enablemutualfund = jsonObj.getString("enablemutualfund");
              String enablesubscriptionfees = jsonObj.getString("enablesubscriptionfees");

               String firstName = jsonObj.getString("firstname");
               String lastName = jsonObj.getString("lastname");
               String outletName = jsonObj.getString("outletname");
               String pincode = jsonObj.getString("pincode");
               String address = jsonObj.getString("address");
               String district = jsonObj.getString("district");
               String state = jsonObj.getString("state");
               String dob = jsonObj.getString("dob");
               String role = jsonObj.getString("role");
               String allowaddbalance = jsonObj.getString("allowaddbalance");
               String allowreversebalance = jsonObj.getString("allowreversebalance");
               String allowrequestpayment = jsonObj.getString("allowrequestpayment");
               String allowupdatepaymentrequests = jsonObj.getString("allowupdatepaymentrequests");
               String otpstatus = jsonObj.getString("otpstatus");
               String show_background = jsonObj.getString("showbackground");
               String backgroundimagepath = jsonObj.getString("backgroundimagepath");
               String enableclareimps = jsonObj.getString("enableclareimps");
               String separatedmrbalance = jsonObj.getString("separatedmrbalance");
               String iconpath = jsonObj.getString("iconpath");
               String enablemembers = jsonObj.getString("enablemembers");
               String aadhaarnumber = jsonObj.getString("aadhaarnumber");
               String pancard = jsonObj.getString("pancard");
               String gstin = jsonObj.getString("gstin");
               String isaadharverified = jsonObj.getString("isaadharverified");
               String ispancardverified = jsonObj.getString("ispancardverified");
               String isgstinverified = jsonObj.getString("isgstinverified");
               String aadhaarfilepath = jsonObj.getString("aadhaarfilepath");
               String pancardfilepath = jsonObj.getString("pancardfilepath");
               String validateaadharandpan = jsonObj.getString("validateaadharandpan");
               String showcustomermobileinelectricity = jsonObj.getString("showcustomermobileinelectricity");
               String enabletranservedmr = jsonObj.getString("enabletranservedmr");
              String downlinemasterdistpackage = jsonObj.getString("downlinemasterdistpackage");
              String downlinedistributorpackage = jsonObj.getString("downlinedistributorpackage");
              String downlineretailerpackage = jsonObj.getString("downlineretailerpackage");
              String enableekoimps = jsonObj.getString("enableekoimps");
              String allowcreatevendor = jsonObj.getString("allowcreatevendor");
              String allowcreatedealer = jsonObj.getString("allowcreatedealer");
              String allowcreatemdealer = jsonObj.getString("allowcreatemdealer");
              String allowcreatesdealer = jsonObj.getString("allowcreatesdealer");
              String enableinstantpaydmr = jsonObj.getString("enableinstantpaydmr");
              String kycAadhaarNumber = "", kycPanCard = "", kycAadhaarFilePath = "", kycAadhaarFile2Path = "";
              String kycPanCardFilePath = "", kycProfilePicturePath = "", kycShopPicturePath = "", kycGstFilePath = "";
              String enablekyc = jsonObj.getString("enablekyc");
              String kycstatus = jsonObj.getString("kycstatus");
              String kycremark = jsonObj.getString("kycremark");
              if(jsonObj.has("kyc")) {
                if(!jsonObj.getString("kyc").equals("null")) {
                  JSONObject kycNode = jsonObj.getJSONObject("kyc");
                  kycAadhaarNumber = kycNode.getString("aadhaarnumber");
                  kycPanCard = kycNode.getString("pancard");
                  kycAadhaarFilePath = kycNode.getString("aadhaarfilepath");
                  kycAadhaarFile2Path = kycNode.getString("aadhaarfile2path");
                  kycPanCardFilePath = kycNode.getString("pancardfilepath");
                  kycProfilePicturePath = kycNode.getString("profilepicturepath");
                  kycShopPicturePath = kycNode.getString("shoppicturepath");
                  kycGstFilePath = kycNode.getString("gstfilepath");
                }
              }
              String enablempalnbankloan = jsonObj.getString("enablemplan");
              String saletarget = jsonObj.getString("saletarget");
              String totalsales = jsonObj.getString("totalsales");
              String remainingtarget = jsonObj.getString("remainingtarget");
              String totalsuccess = jsonObj.getString("totalsuccess");
              String totalfailed = jsonObj.getString("totalfailed");
              String totalpending = jsonObj.getString("totalpending");
              String totalrefund = jsonObj.getString("totalrefund");

              String pgminamt = jsonObj.getString("pgminamt");
              String pgmaxamt = jsonObj.getString("pgmaxamt");
              String enablepg = jsonObj.getString("enablepg");
              String enableaeps = jsonObj.getString("enableaeps");
              String enableaepssettlement = jsonObj.getString("enableaepssettlement");
              String enableekosettlement = jsonObj.getString("enableekosettlement");

              String enablepgmain = jsonObj.getString("enablepgmain");
              String enablepgdmr = jsonObj.getString("enablepgdmr");
              String razorpay_key = jsonObj.getString("razorpay_key");
              String razorpay_key_dmr = jsonObj.getString("razorpay_key_dmr");
              String enableupinative = jsonObj.getString("enableupinative");
              String enablerazorpayupiintent = jsonObj.getString("enablerazorpayupiintent");
              String enablescantopay = jsonObj.getString("enablescantopay");
              String upinativeapi = jsonObj.getString("upinativeapi");
              String showqrcode = jsonObj.getString("showqrcode");
              String pgupinativeminamt = jsonObj.getString("pgupinativeminamt");
              String pgupinativemaxamt = jsonObj.getString("pgupinativemaxamt");
              String utiusername = jsonObj.getString("utiusername");
              String utipassword = jsonObj.getString("utipassword");
              String pancardbookingopcode = jsonObj.getString("pancardbookingopcode");
              String pancardbookingamount = jsonObj.getString("pancardbookingamount");
              String jiophonebookingopcode = jsonObj.getString("jiophonebookingopcode");
              String jiophonebookingamount = jsonObj.getString("jiophonebookingamount");
              String bulkpaytoken = jsonObj.getString("bulkpaytoken");
              String filesdomain = jsonObj.getString("filesdomain");
              String fingpaymerchantloginpin = jsonObj.getString("fingpay_merchantLoginPin");
              String enableipayaeps = jsonObj.getString("enableipayaeps");
              String enablefingpayaeps = jsonObj.getString("enablefingpayaeps");
              String enablevoicenotification = jsonObj.getString("enablevoicenotification");
              String referral_code = jsonObj.getString("referralcode");
              String referral_message = jsonObj.getString("referralmessage");
              String payumerchantkey = jsonObj.getString("payumerchantkey");
              String payumerchantsalt = jsonObj.getString("payumerchantsalt");
              String isekokycapproved = jsonObj.getString("isekokycapproved");
              String enableaadhaarpay = jsonObj.getString("enableaadhaarpay");
              String enablecredit = jsonObj.getString("enablecredit");
              JSONArray notices = jsonObj.getJSONArray("notices");
              for (int i = 0; i < notices.length(); i++) {
                 JSONObject element = notices.getJSONObject(i);
                 NoticeBean ob = new NoticeBean();
                 ob.setMessage(element.getString("message"));
                 ob.setType(element.getString("type"));
                 listview.add(ob);
              }
              String recharge_providername, recharge_mn, recharge_amt,
                recharge_timestamp, recharge_status;
              if (!jsonObj.getString("lastrecharge").equals("null")) {
                 JSONObject stat = jsonObj.getJSONObject("lastrecharge");
                 recharge_providername = stat.getString("providername");
                 recharge_mn = stat.getString("mn");
                 recharge_amt = stat.getString("amt");
                 recharge_timestamp = stat.getString("timestamp");
                 recharge_status = stat.getString("status");

              } else {
                 recharge_providername = "";
                 recharge_mn = "";
                 recharge_amt = "0.0";
                 recharge_timestamp = "null";
                 recharge_status = "";
              }
              // While the OTP is pending the session stays logged out without an API token
              if (otpstatus.equals("true")) {
                 // Argument order matches the SUCCESS call one for one; only the first argument
                 // and the token position differ, taking fixed text instead of autologin and
                 // apiToken. This block runs only when otpstatus is exactly "true".
                 session.setLogin(mContext, "logout", username, ""
                   , balance, lastlogin, lastactivity
                   , email, showad, addunitid, "0", "hi", firstName,
                   lastName, pincode, address, district, state,
                   outletName, enablemobile, enablepostpaid,
                   enabledth, enabledatacard, enableelectricity, enablegas
                   , enablebroadband, enableinsurance, enablemoneytransferimps,
                    enabledthconnection, enablebusbooking, enablelandline
                   , enablewaterbill, enabletrafficchallan, enablewalletrecharge,
                   dob, role, recharge_providername, recharge_mn, recharge_amt,
                   recharge_timestamp, recharge_status, allowaddbalance,
                   allowreversebalance, allowrequestpayment,
                   allowupdatepaymentrequests, show_background, backgroundimagepath
                   , enableclareimps, separatedmrbalance, dmrbalance, iconpath
                   , enablemembers, aadhaarnumber, pancard, gstin
                   , isaadharverified, ispancardverified, isgstinverified
                   , aadhaarfilepath, pancardfilepath, validateaadharandpan
                   , "", showcustomermobileinelectricity, enabletranservedmr,
                   downlinemasterdistpackage, downlinedistributorpackage,
                   downlineretailerpackage, allowcreatevendor, allowcreatedealer,
                   allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr,
                   enableekoimps, kycAadhaarNumber, kycPanCard, kycAadhaarFilePath,
                   kycAadhaarFile2Path, kycPanCardFilePath, kycProfilePicturePath,
                   kycShopPicturePath, kycGstFilePath, enablekyc, kycstatus, kycremark, enablempalnbankloan,
                   saletarget, totalsales, remainingtarget, totalsuccess, totalfailed,
                   totalpending, totalrefund, pgminamt, pgmaxamt, enablepg, enableaeps,
                   enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr,
                   razorpay_key, razorpay_key_dmr, enableupinative, enablescantopay,
                   showqrcode, pgupinativeminamt, pgupinativemaxamt, enableloan, enablefastag,
                   enablecabletv, enableclubsandassociations, enablecreditcard,
                   enableeducationfees, enablehealthinsurance, enablehospital,
                   enablehousingsociety, enablelifeinsurance, enablelpggas,
                   enablemunicipalservices, enablemunicipaltaxes, enablemutualfund,
                   enablesubscriptionfees, enablepancardapplication, enablejiophonebooking,
                   utiusername, utipassword, pancardbookingopcode, pancardbookingamount,
                   jiophonebookingopcode, jiophonebookingamount, enablerazorpayupiintent,
                   upinativeapi, bulkpaytoken, filesdomain, fingpaymerchantloginpin,
                   enableipayaeps, enablefingpayaeps, enablevoicenotification, referral_code,
                   referral_message, payumerchantkey, payumerchantsalt, isekokycapproved,
                   enableaadhaarpay, enablecredit);
                 // Same order as in the SUCCESS branch: the shared list goes to Constant.NOTICES
                 // and the session, then the raw body is stored, then the listener hears
                 // "LOGINOTP" with the server's message.
                 Constant.NOTICES = listview;
                 session.setNotices(listview);
                 session.setLogin(response);
                 requestListener.onStatus(status, msg);
              }
            } else if (status.equals("FAILED")) {
               // FAILED leaves the session untouched and passes both the code and the server's
               // message to the listener.
               requestListener.onStatus(status, msg);
            } else {
               // Any other statuscode value reaches the listener as "ERROR" together with the
               // server's own message text, and the session is not written.
               requestListener.onStatus("ERROR", msg);
            }

         }
      } catch (Exception e) {
         // Parse errors, absent keys and exceptions from the session or the listener all land
         // here, and the listener gets this fixed text instead of the server's message.
         requestListener.onStatus("ERROR", "Something wrong happening!!!");
         // Records the URL with the exception, not the body, which holds the token, passwords and
         // keys.
         FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval, e));
         // The exception text is logged only when AppConfig.LOG is on; the Crashlytics record
         // above is written in either case.
         if (AppConfig.LOG) {
            Log.e(TAG, e.toString());
         }
      }

      // Runs after every outcome, including the catch path and the empty-body case, so the whole
      // body is logged whenever AppConfig.LOG is on.
      if (AppConfig.LOG) {
         Log.e(TAG, "Response  :: " + response);
      }

   }

}
