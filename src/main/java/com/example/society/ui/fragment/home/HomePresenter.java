/*
 * Drives the home screen by sending form or GET requests and handing each reply either to the view
 * or to an adapter taken from mView.getListAdapter() by fixed index: 0 for banners, 4 for the
 * latest messages and 5 for the dynamic feed. postDict comes first in the chain. It turns a
 * province, city and district into a dictionary id, stores it under "columnlistall", and only then
 * starts postmessageListUp and postshowRound with that id. The requests that need a user read
 * "UserId" from SpUtils, and each reply checks its own success marker: code "100", code "200" or
 * status "0".
 */
package com.example.society.ui.fragment.home;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.BaseBean;
import com.example.society.base.GetDictBean;
import com.example.society.base.community.DynamicListBean;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.base.login.LoginBean;
import com.example.society.base.msg.MessageCountBean;
import com.example.society.base.my.ShowRoundBean;
import com.example.society.network.UrlUtils;
import com.example.society.ui.fragment.home.adapter.HomeBannerAdapter;
import com.example.society.ui.fragment.home.adapter.HomeDynamicListAdapter;
import com.example.society.ui.fragment.home.adapter.MessageListUpAdapter;
import com.google.gson.Gson;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeContract.UiView> implements HomeContract.Presenter {


    @Override
    public void postCountStatus() {
        Map<String, String> params = new HashMap<>();
        // "UserId" is the value MyFragment.setdata writes after user info loads, so this reads
        // whatever id was last cached there.
        params.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
        OkNetUtils.postForm(mView.getContext(), UrlUtils.countStatus, params, new OkCallBack<BaseBean<LoginBean.DataBean>>() {

            @Override
            public void onSuccess(BaseBean<LoginBean.DataBean> login) throws Exception {
                // Only code "100" hands the data to the view. Any other code shows the server's
                // message as a centered toast and leaves the view unchanged.
                if ("100".equals(login.getCode())) {
                    mView.userdata(login.getT());
                } else {
                    ToastUtils.show(login.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }

            @Override
            public void onFail(Exception e) {


            }
        });
    }

    @Override
    public void postshowRound(String TOWN_ID) {
        Map<String, String> params = new HashMap<>();
        params.put("TOWN_ID", TOWN_ID);
        OkNetUtils.postForm(mView.getContext(), UrlUtils.showRound, params, new OkCallBack<BaseBean<List<ShowRoundBean.DataBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ShowRoundBean.DataBean>> banners) throws Exception {
                // The cast assumes the view's adapter list holds a HomeBannerAdapter at index 0.
                // The banner list is passed without checking any code.
                HomeBannerAdapter adapter = (HomeBannerAdapter) mView.getListAdapter().get(0);
                adapter.flushT(banners.getT());
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void postDict(String province, String city, String district) {  //获取村 id
        Map<String, String> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        // The reply is read as a raw String and parsed by hand instead of through BaseBean, so the
        // "data" object can be checked for null before Gson maps it.
        OkNetUtils.postForm(mView.getContext(), UrlUtils.getDict, params, new OkCallBack<String>() {

            @Override
            public void onSuccess(String body) throws Exception {
                JSONObject json = new JSONObject(body);
                if ("100".equals(json.optString("code"))) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        GetDictBean.DataBean databean = new Gson().fromJson(data.toString(), GetDictBean.DataBean.class);
                        mView.setdictdata(databean.getAPP_NAME());
                        SpUtils.builder(true).put("columnlistall", databean.getDICTIONARIES_ID()).build(true);
                        // Both follow-up requests start only here, after code "100" with a
                        // non-null data object. Messages are requested from page "1".
                        postmessageListUp(databean.getDICTIONARIES_ID(), "1");   //获取通知消息
                        postshowRound(databean.getDICTIONARIES_ID());  //获取banner
                    }
                } else {
                    // Any code other than "100" shows a fixed fallback name and starts no
                    // follow-up requests. Code "100" with no data object does nothing at all.
                    mView.setdictdata("示例社区");
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void postmessageListUp(String TOWNID, String pageNum) {  //获取消息

        Map<String, String> params = new HashMap<>();
        params.put("TOWN_ID", TOWNID);
        params.put("pageNum", pageNum);
        OkNetUtils.get(mView.getContext(), UrlUtils.messageListUp, params, new OkCallBack<BaseBean<List<MessageListUpBean.DataBean>>>() {

            @Override
            public void onFail(Exception e) {
                // The flag passed to setMessageList is "0" on failure and "1" on code "200". Any
                // other code leaves the flag unchanged and only shows a toast.
                mView.setMessageList("0");    //用于是否展示消息View
            }

            @Override
            public void onSuccess(BaseBean<List<MessageListUpBean.DataBean>> messageListUpBean) throws Exception {

                // This endpoint's success code is "200", not the "100" the other calls check.
                if ("200".equals(messageListUpBean.getCode())) {
                    mView.setMessageList("1");
                    //最新消息适配器
                    MessageListUpAdapter adapter = (MessageListUpAdapter) mView.getListAdapter().get(4);
                    adapter.flush(messageListUpBean.getT());
                } else {
                    ToastUtils.show(messageListUpBean.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });

    }

    @Override
    public void postdata() {
        // Only the first page is ever requested here. page resets to 1 and goes out as
        // currentResult, with showCount fixed at 10 and an empty tagId.
        page = 1;
            Map map = new HashMap();
            map.put("userId", SpUtils.builder(false).getString("UserId"));
            map.put("currentResult", page + "");
            map.put("showCount", "10");
            map.put("tagId", "");

            OkNetUtils.get(mView.getContext(), UrlUtils.dynamicList, map, new OkCallBack<BaseBean<List<DynamicListBean.DataBean>>>() {
                @Override
                public void onSuccess(BaseBean<List<DynamicListBean.DataBean>> data) throws Exception {
                    // Status "0" with a non-empty list refreshes the feed, while status "0" with a
                    // null or empty list leaves the adapter as it is. Any other status passes null
                    // to the adapter's flush.
                    if (data.getStatus().equals("0")) {
                        List<DynamicListBean.DataBean> list = data.getT();
                        if (list != null && list.size() > 0) {
                            Log.e("onSuccess1: ", list.size() + "");
                            handlerAdapter(true, list);
                        }
                    } else {
                        handlerAdapter(true, null);
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();

                    // respon(true) sits in onAfter, outside the status checks in onSuccess.
                    mView.respon(true);
                }

                @Override
                public void onFail(Exception e) {

                }

                private void handlerAdapter(boolean isFrist, List<DynamicListBean.DataBean> list) {
                    // The cast assumes a HomeDynamicListAdapter sits at index 5 of the view's
                    // adapter list.
                    HomeDynamicListAdapter adapter = (HomeDynamicListAdapter) mView.getListAdapter().get(5);
                    adapter.flush(list);

                }
            });


    }

    @Override
    public void getmessageCount() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SpUtils.builder(false).getString("UserId"));
        OkNetUtils.get(mView.getContext(), UrlUtils.messageCount, params, new OkCallBack<MessageCountBean>() {

            @Override
            public void onSuccess(MessageCountBean countBean) throws Exception {
                // The whole count bean goes to the view with no code check.
                mView.setdataMessageCountBean(countBean);
            }


            @Override
            public void onFail(Exception e) {


            }
        });
    }
}
