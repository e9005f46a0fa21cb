/*
 * Backend addresses, fixed once when the class loads. System properties read at that moment set
 * the base and image prefix; later changes to them are not seen. Each endpoint is the base with a
 * path appended directly.
 */
package com.pritera.txwjdoctor.utils;

/**
 * The backend's addresses. The base address and the diagnosis-image prefix are settings (system
 * properties txwj.server and txwj.images), defaulting to the production addresses.
 */
public class HttpConstants {

    /**
     * Endpoints are appended with no separator, so a value set through txwj.server must end with
     * '/'.
     */
    public static final String HTTP_BASE = System.getProperty("txwj.server", "http://www.app-server.example/service-web/");
    public static final String HTTP_IMAGES = System.getProperty("txwj.images", "http://203.0.113.11/app-web/");
    /** The doctor's home page, shown and shared; the doctor's id follows. */
    public static final String HTTP_SHARE_HOMEPAGE = "http://www.share-site.example//duoduo-web//share.html?userId=";

    /**
     * Each endpoint below is built on HTTP_BASE, so overriding txwj.server moves all of them
     * together.
     */
    public static final String HTTP_LOGIN = HTTP_BASE + "login";
    public static final String HTTP_CODE = HTTP_BASE + "code";
    public static final String HTTP_REGISTER = HTTP_BASE + "register";
    public static final String HTTP_FORGET = HTTP_BASE + "forget";
    public static final String HTTP_MAIN = HTTP_BASE + "main";
    public static final String HTTP_UP_USERSTATE = HTTP_BASE + "up_userstate";
    public static final String HTTP_UPDATEUSERINFO = HTTP_BASE + "updateuserinfo";
    public static final String HTTP_UPDATEPHONE = HTTP_BASE + "updatephone";
    /**
     * UserActivity posts to this as multipart, with the file part "file" and the stored token in
     * the "token" header.
     */
    public static final String HTTP_UPLOADAVATAR = HTTP_BASE + "upload_avatar";
    public static final String HTTP_ADDBANKCARD = HTTP_BASE + "addbankcard";
    public static final String HTTP_FINDBANKCARD = HTTP_BASE + "findbankcard";
    public static final String HTTP_GET_ORDINARY = HTTP_BASE + "get_ordinary";
    public static final String HTTP_ADD_ORDINARY = HTTP_BASE + "add_ordinary";
    public static final String HTTP_FIND_AllUSER = HTTP_BASE + "find_alluser";
    public static final String HTTP_FIND_CHATUSER = HTTP_BASE + "find_chatuser";
    public static final String HTTP_GET_DIAGNOSIS = HTTP_BASE + "get_diagnosis";
    public static final String HTTP_UPDATA_DIAGNOSIS = HTTP_BASE + "updata_diagnosis";
    public static final String HTTP_UPDATA_DIAGNOSISZD = HTTP_BASE + "updata_diagnosiszd";
    public static final String HTTP_GET_XXDIAGNOSIS = HTTP_BASE + "get_xxdiagnosis";
}
