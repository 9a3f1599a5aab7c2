/*
 * Holds the server endpoint addresses as public static strings, each formed by appending a fixed
 * path to a base address. The base comes from the system property society.baseUri, or a built-in
 * default when the property is absent. It is read once during class initialisation, and every
 * endpoint is computed from it in that same step. The property must therefore be set before
 * anything first touches UrlUtils, and later changes to it have no effect. A separate storage
 * address is read the same way from society.ossUrl. The class has no methods and only carries
 * values.
 */
package com.example.society.network;

/**
 * 网络请求的URL
 */

public class UrlUtils {

    /**
     * Paths are appended with no separator, so this value must end with a slash: a base of X/ plus
     * itemlist gives X/itemlist, while a base of X gives Xitemlist. Reassigning this field later
     * would not update the endpoint strings, which were already built.
     */
    private static String baseUri = System.getProperty("society.baseUri", "https://www.app-backend.example/");
    /**
     * This field is final, unlike baseUri and the endpoints, and none of the endpoints below is
     * built from it.
     */
    public static final String base_oss_url = System.getProperty("society.ossUrl", "https://oss-bucket.example/");


    /**
     * Like every endpoint here, this field is not final, so it can be reassigned at run time. Such
     * a change affects only this one field.
     */
    public static String shop = baseUri + "itemlist";

    public static String getShopList = baseUri + "apprights/select";

    public static String editpassword = baseUri + "apprights/editpassword";

    // 账号检测
    public static String check = baseUri + "appregister/check";

    // 登陆注册
    public static String register = baseUri + "appregister/register";

    // 登陆
    public static String loginApp = baseUri + "appregister/loginApp";

    // 获取统计信息以 区号为单位
    public static String countStatus = baseUri + "appregister/countStatus";

    /**
     * 获取信息分类列表
     */
    public static String appmsg_categoryListAll = baseUri + "appmsg/categoryListAll";

    /**
     * 获取信息列表
     */
    public static String listMsg = baseUri + "appmsg/listMsg";

    /**
     * 已读信息
     */
    public static String msgDetail = baseUri + "appmsg/msgDetail";

    // 修改手机号
    public static String editPhoneNum = baseUri + "appregister/editPhoneNum";

    // 修改密码
    public static String editPsd = baseUri + "appregister/editPsd";

    // 上传图像
    public static String userHeadPhoto = baseUri + "appregister/userHeadPhoto";

    // 检查版本
    public static String newVersion = baseUri + "appinfo/newVersion";

    /**
     * 咨询查询列表
     */
    public static String appcategory_listMsg = baseUri + "appcategory/listMsg";

    /**
     * 查询问卷调查
     */
    public static String showRound = baseUri + "appround/showRound";

    /**
     * 忘记密码
     */
    public static String ForgetPsd = baseUri + "appregister/ForgetPsd";

    /**
     * 修改昵称
     */
    public static String editNick = baseUri + "appregister/editNick";

    /**
     * 查看信息接口
     */
    public static String viewMsg = baseUri + "appviewmsg/viewMsg";

    /**
     * IMEI码判断
     */
    public static String checkImei = baseUri + "appregister/checkImei";


    /**
     * 信息详情
     */
    public static String messageDetails = baseUri + "appinfo/messageDetails";

    /**
     * 分类列表
     */
    public static String columnListAll = baseUri + "appinfo/columnListAll";

    /**
     * 分类新闻信息
     */
    public static String messageList = baseUri + "appinfo/messageList";

    /**
     * 获取滚动数据
     */
    public static String totalCertification = baseUri + "appinfo/totalCertification";


    /**
     * Uses the appinfo/ prefix, like messageList and columnListAll above.
     */
    public static String messageListUp = baseUri + "appinfo/messageListUp";


    /**
     * 身份确认查询
     */
    public static String findInsuredByID = baseUri + "appauthentic/findInsuredByID";

    /**
     * 采集用户当前的经纬度
     */
    public static String saveLocation = baseUri + "appauthentic/saveLocation";

    /**
     * 上传身份证,返回身份证信息
     */
    public static String newUploadId = baseUri + "appauthenticc/uploadIdOrHumanFaceTwoNew";

    // 上传图像
    public static String uploadID = baseUri + "appauthentic/uploadIdOrHumanFace";
    // 上传图像
    public static String uploadIdOrHumanFaceNew = baseUri + "appauthenticc/uploadIdOrHumanFaceNew";

    // 上传图像2
    public static String newUploadIdOrHumanFaceTwo = baseUri + "appauthenticc/uploadIdOrHumanFaceTwoNew";

    /**
     * 码表信息查询
     */
    public static String getDict = baseUri + "appdictionaries/getDict";

    /**
     * 检测查询/查询医疗互助申请记录
     */
    public static String listAuthentic = baseUri + "appauthentic/listAuthentic";


    /**
     * The statistics group that starts here mixes prefixes: this entry is under appregister/, the
     * area, organisation and linkage lookups are under appdictionaries/, and toStatistics is under
     * appinfo/.
     */
    public static String StatisticAnalysis = baseUri + "appregister/personnel";

    /**
     * 统计单位
     */
    public static String StatisticAnalysisArea = baseUri + "appdictionaries/getArea";

    public static String AppdictionariesGetOrganization = baseUri + "appdictionaries/getOrganization";

    public static String StatisticAnalysislinkage = baseUri + "appdictionaries/linkage";

    public static String toStatistics = baseUri + "appinfo/toStatistics";

    // 机构统计
    public static String toStatisticsInstitution = baseUri + "appinfo/toStatisticsInstitution";
    // 获取企业
    public static String AppdictionariesGetEnterprise = baseUri + "appdictionaries/getEnterprise";

    /**
     * Java names are case-sensitive, so complaintList here and ComplaintList further down are two
     * separate fields with different paths.
     */
    public static String complaint = baseUri + "appinfo/complaint";

    public static String complaintList = baseUri + "appinfo/complaintList";

    /**
     * This is the only endpoint under the appexamine/ prefix.
     */
    public static String setInformation = baseUri + "appexamine/setInformation";

    public static String appauthenticdelete = baseUri + "appauthentic/delete";

    public static String appauthenticsave = baseUri + "appauthentic/save";

    /**
     * This path uses the appauthenticc/ prefix, which the other ...New upload and save paths
     * share, while appauthenticsave above uses appauthentic/.
     */
    public static String newappauthenticsave = baseUri + "appauthenticc/saveNew";


    // 个人中心

    // 获取问卷数据接口
    public static String appfaqList = baseUri + "appfaq/list";

    // 获取总指南接口
    public static String appguidancelist = baseUri + "appguidance/list";

    //查询全部标签接口
    public static String appuser_tagAllList = baseUri + "appuser/tagAllList";

    //社区列表接口
    public static String appuser_communityList = baseUri + "appuser/communityList";

    //新建/开通社区接口
    public static String add_community = baseUri + "appuser/add/community";

    //新建动态接口
    public static String add_dynamic = baseUri + "appuser/add/dynamic";

    //新建点赞接口
    public static String add_count = baseUri + "appuser/add/count";

    //查询单个动态详情
    public static String dynamicDetails = baseUri + "appuser/dynamicDetails";

    //新建评论接口
    public static String add_commentt = baseUri + "appuser/add/comment";

    //查询身份
    public static String community_admin = baseUri + "appuser/community/admin";

    //退出社区接口
    public static String exit_community = baseUri + "appuser/exit/community";

    //动态列表接口
    public static String dynamicList = baseUri + "appuser/dynamicList";

    //文件上传存储
    public static String file_save = baseUri + "appuser/file/save";

    /**
     * 单个社区下信息接口
     */
    public static String userOpenCommunity = baseUri + "appuser/userOpenCommunity";
    /**
     * 单个用户下动态接口
     */
    public static String dynamicListByUser = baseUri + "appuser/dynamicListByUser";

    /**
     * 删除动态接口
     */
    public static String deleteDynamic = baseUri + "appuser/deleteDynamic";

    /**
     * 我的信息未读总数接口
     */
    public static String messageCount = baseUri + "appuser/messageCount";

    /**
     * 我的信息列表接口
     */
    public static String appuser_messageList = baseUri + "appuser/messageList";

    /**
     * 修改信息为已读
     */
    public static String readMessage = baseUri + "appuser/readMessage";

    /**
     * 删除信息
     */
    public static String deleteMessage = baseUri + "appuser/deleteMessage";

    /**
     * 投诉信息查询接口
     */
    public static String ComplaintList = baseUri + "appComplanint/ComplaintList";

    /**
     * 模糊查询问卷题目答案
     */
    public static String questionnaire = baseUri + "appauthentic/questionnaire";

    /**
     * 点赞、喜欢、评论信息接口
     */
    public static String dynamicMessage = baseUri + "appuser/dynamicMessage";


    /**
     * The injury endpoints begin here and share the appauthentic/injury/ prefix with
     * injury_noneList below, so a change to that server path must be made in each of them.
     */
    public static String injury_list = baseUri + "appauthentic/injury/list";

    public static String injury_save = baseUri + "appauthentic/injury/save";

    public static String injury_aType = baseUri + "appauthentic/injury/aType";

    // 拓展所有社区接口
    public static String findCommunity = baseUri + "appuser/findCommunity";

    /**
     * 非机关事业单位列表
     * 非在岗公务员列表
     * 非当兵列表
     */
    public static String injury_noneList = baseUri + "appauthentic/injury/noneList";

    //资格认定-资格认定类型列表
    public static String qualification_list = baseUri + "appauthentic/qualification/list";

    /**
     * Together with qualification_list above, the four qualification endpoints share the
     * appauthentic/qualification/ prefix and differ only in their last segment.
     */
    public static String qualification_recordList = baseUri + "appauthentic/qualification/recordList";

    public static String qualification_details = baseUri + "appauthentic/qualification/details";

    public static String qualification_delete = baseUri + "appauthentic/qualification/delete";

    public static String qualification_save = baseUri + "appauthentic/qualification/save";
}
