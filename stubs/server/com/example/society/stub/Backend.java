// Stand-in for the app backend (UrlUtils paths): handlers over the seeded in-memory tables.
package com.example.society.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*
 * Endpoints (path under society.baseUri: params -> answer). POST = form fields (OkNetUtils.postForm), GET = query.
 * Every answer is {code, msg, data}: code "100" = done, "101" = refused with msg (messageListUp: "200").
 * "page" = currentResult (page number from 1, default 1) and showCount (default 10).
 * User U = {REGISTER_ID, PHONENUMBER, NICKNAME, HEADADDRESS, CONTROLMANGER, DEMO} (LoginBean.DataBean).
 * Authentic A = {AUTHENTIC_ID, REGISTER_ID, NAME, IDCARD, FACADEID, FICEURL, ADDRESS, PHONE, TYPE, STATUS ("0" review, "1" passed, "2" refused), CREATE_TIME}.
 * --- register, login
 * appregister/check        POST phone                   -> data: the 6-digit code that register/ForgetPsd require
 * appregister/register     POST phone,password,code     -> data {REGISTER_ID, PHONENUMBER}; a phone registers once
 * appregister/loginApp     POST phone,password,deviceId -> data U; wrong password/unknown phone refused
 * appregister/ForgetPsd    POST phone,password,code     -> data null; sets the password
 * --- home, messages
 * appregister/countStatus  POST REGISTER_ID             -> data U (also MyPresenter.postUserBean)
 * appdictionaries/getDict  POST province (may be empty),city (name or BIANMA, may be empty),district -> data {DICTIONARIES_ID, APP_NAME}; unknown refused
 * appround/showRound       POST TOWN_ID                 -> data [{MESSAGE_ID, TITLE, IMAGE_URL, CONTENT}] of that town
 * appinfo/messageListUp    GET  TOWN_ID,pageNum         -> code "200", data [{MESSAGE_ID, TITLE, CONTENT, CREATE_TIME}] (10 a page)
 * appuser/messageCount     GET  userId                  -> data {messageCount: unread}
 * appuser/messageList      GET  userId,page             -> data [{MESSAGE_ID, TITLE, CONTENT, CREATE_TIME, IS_READ "0"/"1"}]
 * appuser/readMessage      POST userId,MESSAGE_ID       -> marks it read
 * appuser/dynamicList      GET  userId,page,tagId       -> status "0", data [{DYNAMIC_ID, NICKNAME, CONTENT, CREATE_TIME}]
 * --- certification, injury audit
 * appauthenticc/uploadIdOrHumanFaceTwoNew, TYPE "1"/"4" (id card): POST REGISTER_ID,TYPE,IDCARD,FACADEID
 *     -> {code, msg, IS_SHOW, REGISTER_ID, data A}: makes a record; NAME from the insured table, else read from the card
 *        image stored under FACADEID (as BaiduAi's OCR reads it); IS_SHOW (manual review) when the card is not insured
 *        or its row says IS_SHOW
 * appauthenticc/uploadIdOrHumanFaceTwoNew (other TYPE) and appauthenticc/uploadIdOrHumanFaceNew (face):
 *     POST TYPE,REGISTER_ID,AUTHENTIC_ID,IDCARD,FACADEID,FICEURL,face_liveness,score,PROVINCE,CITY,COUNTY
 *     -> {code, msg, IS_SHOW, data {AUTHENTIC_ID}}; score < 80 refused (STATUS "2", IS_SHOW true), else STATUS "1" ("0" when IS_SHOW);
 *        a record it makes (AUTHENTIC_ID unknown) takes NAME as above
 * appexamine/setInformation POST address,phone,userId (= AUTHENTIC_ID) -> sets ADDRESS, PHONE of the record
 * appauthentic/injury/save  POST userId,name,idCard,insuredUnit,description,province,city,district,provinceId,cityId,
 *     cardUrl,score,faceLiveness,photoUrl,imgUrls (comma-joined) -> data: the row, plus injuryId, status "0", createTime
 * appauthentic/injury/list  POST userId,page            -> data [injury rows of the user, newest first]
 * --- certification tab, qualifications, statistician, my
 * appauthentic/listAuthentic POST REGISTER_ID,page      -> data [A of the user, newest first]
 * appauthentic/qualification/recordList GET userId,page -> data {total, list [{id_card, user_id, name, card_url, is_audit (1 passed), create_time}]}
 * appauthentic/qualification/details GET id_card        -> data {list [those rows of the card]}
 * appauthentic/qualification/delete POST id_card,userId -> removes that user's rows of the card
 * appauthenticc/saveNew     POST REGISTER_ID,NAME,IDCARD,FACADEID,PHONE,FICEURL -> data {STATISTIC_ID, ...} (statistician)
 * appregister/userHeadPhoto POST REGISTER_ID,HEADADDRESS -> data U
 * appregister/editNick      POST REGISTER_ID,NICKNAME   -> data U
 * Seed tables (seed.json): users, dict, banners, notices, messages, dynamics, insured, authentic, injuries,
 * qualifications, statisticians; "{oss}" in the seed becomes society.ossUrl.
 */
final class Backend {
    private static final Random RANDOM = new Random();

    static Object handle(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            // --- register, login
            case "appregister/check": {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                Map<String, Object> row = row(s, "codes", "phone", p.get("phone"));
                if (row == null) {
                    s.table("codes").add(row = map("phone", p.get("phone")));
                }
                row.put("code", code);
                return answer("100", "验证码已发送", code);
            }
            case "appregister/register": {
                if (!codeOk(s, p)) {
                    return fail("验证码错误");
                }
                if (row(s, "users", "PHONENUMBER", p.get("phone")) != null) {
                    return fail("该手机号已注册");
                }
                Map<String, Object> user = map("REGISTER_ID", id("U"), "PHONENUMBER", p.get("phone"), "PASSWORD", p.get("password"),
                        "NICKNAME", "", "HEADADDRESS", "", "CONTROLMANGER", "0", "DEMO", "0");
                s.table("users").add(user);
                return ok(map("REGISTER_ID", user.get("REGISTER_ID"), "PHONENUMBER", p.get("phone")));
            }
            case "appregister/loginApp": {
                Map<String, Object> user = row(s, "users", "PHONENUMBER", p.get("phone"));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (!String.valueOf(user.get("PASSWORD")).equals(p.get("password"))) {
                    return fail("密码错误");
                }
                user.put("DEVICE_ID", p.get("deviceId"));
                return ok(user(user));
            }
            case "appregister/ForgetPsd": {
                Map<String, Object> user = row(s, "users", "PHONENUMBER", p.get("phone"));
                if (user == null || !codeOk(s, p)) {
                    return fail(user == null ? "该手机号未注册" : "验证码错误");
                }
                user.put("PASSWORD", p.get("password"));
                return answer("100", "修改成功", null);
            }
            // --- home, messages
            case "appregister/countStatus": {
                Map<String, Object> user = row(s, "users", "REGISTER_ID", p.get("REGISTER_ID"));
                return user == null ? fail("用户不存在") : ok(user(user));
            }
            case "appdictionaries/getDict": {
                for (Map<String, Object> d : s.table("dict")) {
                    String province = p.get("province"), city = p.get("city");
                    if (d.get("district").equals(p.get("district"))
                            && (isEmpty(province) || province.equals(d.get("province")))
                            && (isEmpty(city) || city.equals(d.get("city")) || city.equals(d.get("cityId")))) {
                        return ok(map("DICTIONARIES_ID", d.get("DICTIONARIES_ID"), "APP_NAME", d.get("APP_NAME")));
                    }
                }
                return fail("该地区暂未开通");
            }
            case "appround/showRound":
                return ok(where(s, "banners", "TOWN_ID", p.get("TOWN_ID")));
            case "appinfo/messageListUp":
                return answer("200", "成功", page(where(s, "notices", "TOWN_ID", p.get("TOWN_ID")), p.get("pageNum"), null));
            case "appuser/messageCount": {
                int unread = 0;
                for (Map<String, Object> m : where(s, "messages", "userId", p.get("userId"))) {
                    unread += "0".equals(m.get("IS_READ")) ? 1 : 0;
                }
                return ok(map("messageCount", unread));
            }
            case "appuser/messageList":
                return ok(page(where(s, "messages", "userId", p.get("userId")), p.get("currentResult"), p.get("showCount")));
            case "appuser/readMessage": {
                Map<String, Object> m = row(s, "messages", "MESSAGE_ID", p.get("MESSAGE_ID"));
                if (m == null) {
                    return fail("消息不存在");
                }
                m.put("IS_READ", "1");
                return ok(null);
            }
            case "appuser/dynamicList": {
                Map<String, Object> r = ok(page(s.table("dynamics"), p.get("currentResult"), p.get("showCount")));
                r.put("status", "0");
                return r;
            }
            // --- certification, injury audit
            case "appauthenticc/uploadIdOrHumanFaceTwoNew":
                return "1".equals(p.get("TYPE")) || "4".equals(p.get("TYPE")) ? idCard(s, p) : face(s, p);
            case "appauthenticc/uploadIdOrHumanFaceNew":
                return face(s, p);
            case "appexamine/setInformation": {
                Map<String, Object> a = row(s, "authentic", "AUTHENTIC_ID", p.get("userId"));
                if (a == null) {
                    return fail("认证记录不存在");
                }
                a.put("ADDRESS", p.get("address"));
                a.put("PHONE", p.get("phone"));
                return answer("100", "提交成功", null);
            }
            case "appauthentic/injury/save": {
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.put("injuryId", id("I"));
                row.put("status", "0");
                row.put("createTime", now());
                s.table("injuries").add(0, row);
                return ok(row);
            }
            case "appauthentic/injury/list":
                return ok(page(where(s, "injuries", "userId", p.get("userId")), p.get("currentResult"), p.get("showCount")));
            // --- certification tab, qualifications, statistician, my
            case "appauthentic/listAuthentic":
                return ok(page(where(s, "authentic", "REGISTER_ID", p.get("REGISTER_ID")), p.get("currentResult"), p.get("showCount")));
            case "appauthentic/qualification/recordList": {
                List<Map<String, Object>> all = where(s, "qualifications", "user_id", p.get("userId"));
                return ok(map("total", all.size(), "list", page(all, p.get("currentResult"), p.get("showCount"))));
            }
            case "appauthentic/qualification/details":
                return ok(map("list", where(s, "qualifications", "id_card", p.get("id_card"))));
            case "appauthentic/qualification/delete": {
                boolean removed = s.table("qualifications").removeIf(q -> String.valueOf(q.get("id_card")).equals(p.get("id_card"))
                        && String.valueOf(q.get("user_id")).equals(p.get("userId")));
                return removed ? answer("100", "删除成功", null) : fail("记录不存在");
            }
            case "appauthenticc/saveNew": {
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.put("STATISTIC_ID", id("S"));
                s.table("statisticians").add(row);
                return ok(row);
            }
            case "appregister/userHeadPhoto":
                return setUser(s, p, "HEADADDRESS");
            case "appregister/editNick":
                return setUser(s, p, "NICKNAME");
            default:
                return null;
        }
    }

    private static Object idCard(StubServer s, Map<String, String> p) {
        if (row(s, "users", "REGISTER_ID", p.get("REGISTER_ID")) == null) {
            return fail("请先登录");
        }
        Map<String, Object> insured = row(s, "insured", "IDCARD", p.get("IDCARD"));
        Map<String, Object> a = map("AUTHENTIC_ID", id("A"), "REGISTER_ID", p.get("REGISTER_ID"),
                "NAME", name(s, insured, p.get("FACADEID")), "IDCARD", p.get("IDCARD"), "FACADEID", p.get("FACADEID"),
                "FICEURL", "", "ADDRESS", "", "PHONE", "", "TYPE", p.get("TYPE"), "STATUS", "0", "CREATE_TIME", now());
        s.table("authentic").add(0, a);
        Map<String, Object> r = answer("100", "上传成功", a);
        r.put("IS_SHOW", review(insured));
        r.put("REGISTER_ID", p.get("REGISTER_ID"));
        return r;
    }

    private static Object face(StubServer s, Map<String, String> p) {
        Map<String, Object> a = row(s, "authentic", "AUTHENTIC_ID", p.get("AUTHENTIC_ID"));
        Map<String, Object> insured = row(s, "insured", "IDCARD", p.get("IDCARD"));
        if (a == null) {
            a = map("AUTHENTIC_ID", id("A"), "REGISTER_ID", p.get("REGISTER_ID"), "NAME", name(s, insured, p.get("FACADEID")),
                    "IDCARD", p.get("IDCARD"), "FACADEID", p.get("FACADEID"), "ADDRESS", "", "PHONE", "", "TYPE", p.get("TYPE"),
                    "CREATE_TIME", now());
            s.table("authentic").add(0, a);
        }
        boolean review = review(insured);
        a.put("FICEURL", p.get("FICEURL"));
        double score = Double.parseDouble(p.containsKey("score") ? p.get("score") : "0");
        if (score < 80) {
            a.put("STATUS", "2");
            Map<String, Object> r = fail("认证未通过：照片对比差异大");
            r.put("IS_SHOW", true); // FaceActivity.setdata offers manual review (or closes) only on IS_SHOW
            return r;
        }
        a.put("STATUS", review ? "0" : "1");
        Map<String, Object> r = answer("100", review ? "已提交人工审核" : "认证成功", map("AUTHENTIC_ID", a.get("AUTHENTIC_ID")));
        r.put("IS_SHOW", review);
        return r;
    }

    /** The insured table's name of the card, else the name that the card image stored under FACADEID carries, else "". */
    private static Object name(StubServer s, Map<String, Object> insured, String facadeId) {
        if (insured != null) {
            return insured.get("NAME");
        }
        byte[] img = facadeId == null ? null : s.oss.get(facadeId);
        return img == null ? "" : BaiduAi.fields(img).getOrDefault("姓名", "");
    }

    private static boolean review(Map<String, Object> insured) {
        return insured == null || Boolean.TRUE.equals(insured.get("IS_SHOW"));
    }

    private static Object setUser(StubServer s, Map<String, String> p, String field) {
        Map<String, Object> user = row(s, "users", "REGISTER_ID", p.get("REGISTER_ID"));
        if (user == null || isEmpty(p.get(field))) {
            return fail(user == null ? "用户不存在" : "内容不能为空");
        }
        user.put(field, p.get(field));
        return ok(user(user));
    }

    private static boolean codeOk(StubServer s, Map<String, String> p) {
        Map<String, Object> row = row(s, "codes", "phone", p.get("phone"));
        return row != null && row.get("code").equals(p.get("code"));
    }

    private static Map<String, Object> user(Map<String, Object> row) {
        Map<String, Object> u = new LinkedHashMap<>(row);
        u.remove("PASSWORD");
        u.remove("DEVICE_ID");
        return u;
    }

    private static Map<String, Object> row(StubServer s, String table, String key, Object value) {
        List<Map<String, Object>> rows = where(s, table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<Map<String, Object>> where(StubServer s, String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String page, String size) {
        int n = isEmpty(size) ? 10 : Integer.parseInt(size);
        int from = Math.min(all.size(), ((isEmpty(page) ? 1 : Integer.parseInt(page)) - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    private static Map<String, Object> ok(Object data) {
        return answer("100", "成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return answer("101", msg, null);
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String id(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
