/*
 * Holds the upload settings used by the object-storage client. The endpoint and the STS credential
 * server can each be overridden by a JVM system property and fall back to a built-in default. The
 * bucket name and the folder prefixes that uploaded object keys are placed under are fixed.
 */
package com.example.society.oss;

public class OSSConfig {

    //oss服务地址
    public static final String OSS_STS_ENDPOINT = System.getProperty("society.ossEndpoint", "https://oss-cn-qingdao.aliyuncs.com");

    /**
     * oss STS 凭证服务器
     * */
    public static final String OSS_STS_SERVER = System.getProperty("society.ossStsServer", "http://203.0.113.15:7080");

    public static final String OSS_BUCKET = "jhmsadmin";  //存储空间
    public static final String OSS_FILE_PATH = "uploadFiles/uploaDynamic/";  //动态云存储目录

    public static final String OSS_FACE_PATH = "uploadFiles/live/";  //人脸云存储目录

    public static final String OSS_IDCARD_PATH = "uploadFiles/uploadIdcard/";  //身份证头像云存储目录

    public static final String OSS_INJURYINSURANCE_PATH = "uploadFiles/injuryInsurance/";  //工伤赔付云存储目录

    public static final String OSS_UPLOADVIDEO_PATH = "uploadFiles/uploadVideo/";  //视频云存储目录

}
