/*
 * Global holder for the SDK's request parameter names, server result codes, localized error
 * messages and region-specific endpoint URLs. init(Context) must run before any URL or message is
 * read, because every URL field and message_map stay null until then. It fills message_map from
 * string resources keyed by StateCode values, then passes ZQApiClient's project id to initUrl.
 * initUrl maps that id to a host group and a Location, and initOtherUrl then builds every endpoint
 * by appending a path to the chosen host. All of these are mutable statics, so a later init
 * recomputes them for the current project id.
 */
package com.dravinex.gamesdk.api;

import android.content.Context;

import com.dravinex.gamesdk.utils.ResourceUtil;

import java.util.HashMap;

public class ServerConstants {

    /**
     * Base hosts chosen by initUrl; every endpoint is built from one of them by string
     * concatenation, so building before they are set would give URLs that start with the text
     * null.
     */
    public static String URL_HOST;
    public static String URL_AD_HOST;
    public static String URL_BILL_HOST;
    /**
     * Unlike the hosts, this is a complete endpoint, and only the Southeast group and the default
     * case assign it; the America and Arab groups leave whatever it already held, which is null if
     * no earlier init set it.
     */
    public static String URL_BILL_PORT;


    // 基本参数
    public static final String PARAMS_ITYPE = "type";
    public static final String PARAMS_UID = "uid";
    public static final String PARAMS_TOKET = "token";
    public static final String PARAMS_SCODE = "scode";
    public static final String PARAMS_SIGN = "sign";
    public static final String PARAMS_APPID = "appid";
    public static final String PARAMS_DA = "da";
    public static final String PARAMS_IMEI = "imei";
    public static final String PARAMS_IMSI = "imsi";
    public static final String PARAMS_PL = "pl";
    public static final String PARAMS_TEL = "tel";
    public static final String PARAMS_SC = "sc";
    public static final String PARAMS_CODE = "code";
    // 参数
    public static final String PARAMS_NICK = "nick";
    public static final String PARAMS_PWD = "pwd";
    public static final String PARAMS_IMG = "img";
    public static final String PARAMS_ACC = "acc";
    public static final String PARAMS_NEWPWD = "newpwd";

    // 返回值
    public static final String STATUS = "status";
    public static final String STATUS_ISOK = "isok";
    public static final String STATUS_THIRDID = "thirdid";
    public static final String ITYPE_QUICK = "1";
    public static final String ITYPE_PHONE = "2";
    public static final String ITYPE_EMAIL = "3";
    public static final String ITYPE_FACEBOOK = "4";

    /**
     * These two keys are capitalized, unlike the other lowercase keys, so a case-sensitive lookup
     * must use them exactly as written.
     */
    public static final String RETURN_CODE = "ReturnCode";
    public static final String CHECKSUM = "CheckSum";

    public static final String ZQORDERID = "zqorderid";

    /**
     * Result codes: 0 for success, 100 to 117 and 400 to 402 for specific failures, plus -1 and
     * -100; init gives most of them a message, but 108, 109, 117 and R_SUCCESS have no entry, so
     * message_map.get returns null for them.
     */
    public static class StateCode {
        public static final int R_NOT_CONNECT = -1;
        public static final int R_APPID_INVALID = 100;
        public static final int R_USERID_NOT_EXIST = 101;
        public static final int R_ACC_REPEARD = 102;
        public static final int R_ACC_NOT_FIND = 103;
        public static final int R_ACC_ERROR = 104;
        public static final int R_ITYPE_ERROR = 105;
        public static final int R_PWD_ERROR = 106;
        public static final int R_PWD_TYPE_ERROR = 107;
        public static final int R_EXPERIENCE_NEED = 108;
        public static final int R_EXPERIENCE_UNEED = 109;
        public static final int R_EXPERIENCE_ERROR = 110;
        public static final int R_TOKEN_ERROR = 111;
        public static final int R_CODE_ERROR = 112;
        public static final int R_CODE_OVERDUE = 113;
        public static final int R_NICK_REPEAD = 114;
        public static final int R_NICK_TYPE_ERROR = 115;
        public static final int R_PHOTO_ERROR = 116;
        public static final int R_HAS_BIND = 117;

        public static final int R_SUCCESS = 0;
        public static final int R_SQL_ERROR = 400;
        public static final int R_PAMARS_ERROR = 401;
        public static final int R_SERVER_ERROR = 402;
        public static final int R_UNKNOWN_ERROR = -100;
    }

    /**
     * Set by init and used there to resolve the message strings.
     */
    private static Context context;

    public enum Location {
        Arab, America, Southeast
    }

    /**
     * Region of the selected host group, set by initUrl together with the hosts and null before
     * init runs.
     */
    public static Location location;

    /**
     * Filled by initOtherUrl: the first eighteen of these are built on URL_HOST, the next five on
     * URL_AD_HOST and the last three on URL_BILL_HOST.
     */
    public static String URL_REGQUICK;
    public static String URL_REGCODE;
    public static String URL_REGCODECHK;
    public static String URL_REG;
    public static String URL_LOGIN;
    public static String URL_FINDPWD;
    public static String URL_FINDPWDCODE;
    public static String URL_APP;
    public static String URL_CODECHK;
    public static String URL_BINDTEL;
    public static String URL_UPWD;
    public static String URL_UNICK;
    public static String URL_UIMG;
    public static String URL_USERINFO;
    public static String URL_SHARE_DATA;
    public static String URL_SHARE_GAMEINFO;
    public static String URL_PACKAGE_CHECK;
    public static String URL_UPLOAD_LOCATION;
    public static String URL_ONOPEN;
    public static String URL_ON_LOGIN_GAME;
    public static String URL_ONNEWROLES;
    public static String URL_ONLEVELUP;
    public static String URL_AF;
    public static String URL_ONCREATE;
    public static String URL_PAYCHANNEL;
    public static String URL_PAYCHANNEL2;


    /**
     * Maps a StateCode value to its message text; init replaces it with a new HashMap on each
     * call, and codes it does not put return null.
     */
    public static HashMap<Integer, Integer> message_map;

    public static final String USER_ID = "user_id";//游戏定义的角色id
    public static final String DEVICE_ID = "device_id";
    public static final String SDKTYPE = "sdk_type";

    public static final String USERID = "userid";
    public static final String SERVERID = "serverid";
    public static final String CHILDID = "childid";
    public static final String PRODUCTID = "productid";
    public static final String ORDERID = "orderid";
    public static final String DEVICEID = "deviceid";
    public static final String TIME = "time";
    public static final String ZQID = "zqid";
    public static final String ZQ_USER_ID = "zq_user_id";
    public static final String PAYMONEY = "paymoney";
    public static final String CHANNELID = "channelid";
    public static final String ROLEID = "roleid";
    public static final String ROLELV = "rolelv";
    public static final String VIPLV = "viplv";
    public static final String GAMENAME = "game_name";
    public static final String SERVERNAME = "server_name";
    public static final String ORDERMONEY = "order_money";
    public static final String GAMEORDERID = "game_orderid";
    public static final String PRODUCTIONINDEX = "production_index";
    public static final String CHANNEL = "channel";
    public static final String DEVICENO = "deviceno";
    public static final String ZONEID = "zoneid";
    public static final String PROJECTID = "projectid";
    public static final String GAMEID = "gameid";
    public static final String ZONENAME = "zonename";
    public static final String CURRENCY = "currency";
    public static final String CURRENCYCODE = "currencyCode";
    public static final String AMT = "amt";
    public static final String COUNTRY = "country";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PAYUNIT = "payunit";
    public static final String RESULT = "result";
    public static final String FACEBOOK = "facebook";
    public static final String RATING = "rating";
    public static final String ADDRESS = "address";
    public static final String REFACEBOOKS = "refacebooks";



    /**
     * Repeated calls resolve the strings again through the latest Context; R_SQL_ERROR and
     * R_SERVER_ERROR both resolve r_server_error, so the two codes show the same message.
     */
    public static void init(Context c) {
        context = c;
        message_map = new HashMap<>();
        message_map.put(StateCode.R_NOT_CONNECT, ResourceUtil.getString(context, "r_not_connect"));
        message_map.put(StateCode.R_APPID_INVALID, ResourceUtil.getString(context, "r_appid_invalid"));
        message_map.put(StateCode.R_USERID_NOT_EXIST, ResourceUtil.getString(context, "r_userid_not_exist"));
        message_map.put(StateCode.R_ACC_REPEARD, ResourceUtil.getString(context, "r_acc_repeard"));
        message_map.put(StateCode.R_ACC_NOT_FIND, ResourceUtil.getString(context, "r_acc_not_find"));
        message_map.put(StateCode.R_ACC_ERROR, ResourceUtil.getString(context, "r_acc_error"));
        message_map.put(StateCode.R_ITYPE_ERROR, ResourceUtil.getString(context, "r_itype_error"));
        message_map.put(StateCode.R_PWD_ERROR, ResourceUtil.getString(context, "r_pwd_error"));
        message_map.put(StateCode.R_PWD_TYPE_ERROR, ResourceUtil.getString(context, "r_pwd_type_error"));
        message_map.put(StateCode.R_EXPERIENCE_ERROR, ResourceUtil.getString(context, "r_experience_error"));
        message_map.put(StateCode.R_TOKEN_ERROR, ResourceUtil.getString(context, "r_token_error"));
        message_map.put(StateCode.R_CODE_ERROR, ResourceUtil.getString(context, "r_code_error"));
        message_map.put(StateCode.R_CODE_OVERDUE, ResourceUtil.getString(context, "r_code_overdue"));
        message_map.put(StateCode.R_NICK_REPEAD, ResourceUtil.getString(context, "r_nick_repead"));
        message_map.put(StateCode.R_NICK_TYPE_ERROR, ResourceUtil.getString(context, "r_nick_type_error"));
        message_map.put(StateCode.R_SQL_ERROR, ResourceUtil.getString(context, "r_server_error"));
        message_map.put(StateCode.R_PAMARS_ERROR, ResourceUtil.getString(context, "r_pamars_error"));
        message_map.put(StateCode.R_SERVER_ERROR, ResourceUtil.getString(context, "r_server_error"));
        message_map.put(StateCode.R_UNKNOWN_ERROR, ResourceUtil.getString(context, "r_unknown_error"));
        message_map.put(StateCode.R_PHOTO_ERROR, ResourceUtil.getString(context, "r_photo_error"));

        // The project id must already be set on ZQApiClient, because switching on a null String in
        // initUrl throws NullPointerException.
        initUrl(ZQApiClient.getInstance().getProjectId());
    }

    // Picks the server hosts for the project's region
    private static void initUrl(String projectId) {
        // Each case list picks a host group and a Location: T031 gives the America group, T028 the
        // Southeast group and T024 the Arab group, while TEST001 and any unlisted id fall through
        // to the default with the Southeast settings.
        switch (projectId) {
            case "T012":
            case "T013":
            case "T014":
            case "T015":
            case "T016":
            case "T027":
            case "T031":
            case "T035":
            case "T036":
            case "T037":
                URL_HOST = "https://pass.sdk.example/";
                URL_BILL_HOST = "https://bill.sdk.example/";
                URL_AD_HOST = "https://ad.sdk.example/";
                location = Location.America;
                break;
            case "T017":
            case "T018":
            case "T019":
            case "T020":
            case "T022":
            case "T028":
            case "T029":
            case "T032":
            case "T033":
                URL_HOST = "https://pass-east.sdk.example/";
                URL_BILL_HOST = "https://bill-east.sdk.example/";
                URL_AD_HOST = "https://ad-east.sdk.example/";
                URL_BILL_PORT= "https://billport-east.sdk.example/api/sdkapi.ashx";
                location = Location.Southeast;
                break;
            case "T021":
            case "T023":
            case "T024":
            case "T025":
            case "T026":
                URL_HOST = "https://pass-middle.sdk.example/";
                URL_BILL_HOST = "https://bill-middle.sdk.example/";
                URL_AD_HOST = "https://ad-middle.sdk.example/";
                location = Location.Arab;
                break;
            case "TEST001": //测试
            default:
                URL_HOST = "https://pass-east.sdk.example/";
                URL_BILL_HOST = "https://bill-east.sdk.example/";
                URL_AD_HOST = "https://ad-east.sdk.example/";
                URL_BILL_PORT= "https://billport-east.sdk.example/api/sdkapi.ashx";
                location = Location.Southeast;
                break;
        }

        // Runs after the switch so every endpoint comes from the hosts just chosen, overwriting
        // endpoints from any earlier init.
        initOtherUrl();
    }

    /**
     * Each URL is a host plus a fixed path, and every host set above ends in a slash, so URL_LOGIN
     * is the chosen host followed by login/; paths ending in a slash and paths naming a page are
     * both kept as given.
     */
    private static void initOtherUrl() {
        URL_REGQUICK = URL_HOST + "regquick/";
        URL_REGCODE = URL_HOST + "regcode/telcode.aspx/";
        URL_REGCODECHK = URL_HOST + "regcodechk/";
        URL_REG = URL_HOST + "reg/";
        URL_LOGIN = URL_HOST + "login/";
        URL_FINDPWD = URL_HOST + "findpwd/";
        URL_FINDPWDCODE = URL_HOST + "findpwdcode/findpwdemail.aspx/";
        URL_APP = URL_HOST + "app/";
        URL_CODECHK = URL_HOST + "codechk/";
        URL_BINDTEL = URL_HOST + "bindtel/";
        URL_UPWD = URL_HOST + "upwd/";
        URL_UNICK = URL_HOST + "unick/";
        URL_UIMG = URL_HOST + "uimg/";
        URL_USERINFO = URL_HOST + "userinfo/";
        URL_SHARE_DATA = URL_HOST + "recommend/";
        URL_SHARE_GAMEINFO = URL_HOST + "recommend/GameInfo.aspx";
        URL_PACKAGE_CHECK = URL_HOST + "package_mdixesd/Check.aspx";
        URL_UPLOAD_LOCATION = URL_HOST + "login_gps/gps.aspx";

        // These five use URL_AD_HOST, so they follow the ad host of the selected region.
        URL_ONOPEN = URL_AD_HOST + "Open/Default.aspx";
        URL_ON_LOGIN_GAME = URL_AD_HOST + "Login/login.aspx";
        URL_ONNEWROLES = URL_AD_HOST + "NewRoles/role.aspx";
        URL_ONLEVELUP = URL_AD_HOST + "LevelUp/level.aspx";
        URL_AF = URL_AD_HOST + "af/api.aspx";

        // These three use URL_BILL_HOST and do not depend on URL_BILL_PORT, which stays separate.
        URL_ONCREATE = URL_BILL_HOST + "Bill/Default.aspx";
        URL_PAYCHANNEL = URL_BILL_HOST + "PayChannel/PayInfo.aspx";
        URL_PAYCHANNEL2 = URL_BILL_HOST + "PayChannel/PyaInfov2.aspx";


    }

}
