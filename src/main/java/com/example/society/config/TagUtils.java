/*
 * Gathers string keys and a few int codes that serve as shared names, so a value stored under one
 * of these constants can be found again by other code using the same constant. The class holds
 * only static fields and no methods, and every field except community_id is final and fixed when
 * the class loads.
 */
package com.example.society.config;

public class TagUtils {
    /**
     * This field is not final, so any class may reassign it at run time, and readers then get the
     * latest assignment rather than the text shown here.
     */
    public static String community_id = "community_id";

    public static final String mAllQUS = "mAllQus";
    public static final String mAllCITIES = "mAllCities";

    public static final String messageListPager_child_tag = "messageListPager_child_tag";
    public static final String messageListPager_child_title = "messageListPager_child_title";
    public static final String messageListPager_child_COLUMN_ID="messageListPager_child_COLUMN_ID";
    public static final String consult_child_tag = "consult_child_tag";
    public static final String consult_child_title = "consult_child_title";


    public static final String COMMUNITYF2PAGERADAPTER_TAG = "COMMUNITYF2PAGERADAPTER_TAG";

    /**
     * Constant names and their values do not always match (LOGIN_ALLDATA holds "UserData"), so
     * code should refer to the constant and not rebuild the string from its name.
     */
    public static final String LOGIN_ALLDATA = "UserData";
    public static final String USERDATADATA = "UserDatadata";
    public static final String MESSAGEDETAILS = "messagedetails";

    public static final String CHECKCOMMUNITY_TAG = "CheckCommunity_tag";


    /**
     * These three codes are 1, 2 and 3, each a different value, so comparing against one of them
     * picks out exactly one case. A new code needs a value none of these already uses.
     */
    public final static int INTENT_CERTIFICATE = 1;
    public final static int  INTENT_FACE = 2;
    public final static int  INTENT_FACE_SAVE = 3;


    public static final String JURISDICTION = "JURISDICTION";

    public final static String PROVINCE= "province";
    public final static String AREA = "area";
    public final static String CITY = "city";
    public final static String DISTRICT = "district";
    public final static String MSG = "msg ";

    public final static String ID_CARD = "id_card";
    public final static String OCRTOKEN = "OcrToken";
    public final static String HELP = "help";


    public final static String PHOTO_PHOTO = "photo_photo";
    public final static String WEB = "web";
    public final static String AUTHENTIC_ID = "authenticId";
    public final static String HOME_TYPE = "home_type";


    public final static String LATITUDE = "latitude";
    public final static String LONGITUDE = "logitude ";

    // 用户ID key
    public final static String USERID = "UserId";


    public final static String LISTAUTHENTIC_DATA = "listauthentic_data";
    public final static String LISTAUTHENTIC_TYPE = "listauthentic_type";


    public final static String Statistic_Analysis_data = "statisticanalysis_data";
    public final static String Statistic_Analysis_pos = "statisticanalysis_pos";


    public final static String COLUMNLISTALL = "columnlistall";

    public final static String BANNERMESSAGEDETAILS = "bannermessageDetails";

    public final static String  QUALIFICATION_BEAN="qualificationbean";
}
