/*
 * Runs the home screen. On view setup it clears stored coordinates, flattens a bundled area JSON
 * into city and district lists, caches them in preferences, and asks the presenter for a status
 * request. The presenter answers through the UiView callbacks. userdata checks the account against
 * the stored UserId, builds the sectioned RecyclerView and restores the saved province, city and
 * district to choose the next request. A city picker opens from the title's left text, or from the
 * first tile while no address is set; it reports picks back through postDict and preferences. A
 * Baidu location listener, registered in onStart and removed in onDestroy, fills city and
 * district_id, which the picker's onLocate reads.
 */
package com.example.society.ui.fragment.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.society.R;
import com.example.society.app.BaseApp;
import com.example.society.base.AddressBean;
import com.example.society.base.community.DynamicListBean;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.base.login.LoginBean;
import com.example.society.base.msg.MessageCountBean;
import com.example.society.base.my.ShowRoundBean;
import com.example.society.databinding.FragmentHomeBinding;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.communityinfo.CommunityInfoActivity;
import com.example.society.ui.activity.home.MessageList.MessageListActivity;
import com.example.society.ui.activity.home.MessageList.messageDetails.MessageDetailsActivity;
import com.example.society.ui.activity.home.authentic.AuthenticActivity;
import com.example.society.ui.activity.home.banner.BannerDetailsActivity;
import com.example.society.ui.activity.home.consult.ConsultActivity;
import com.example.society.ui.activity.home.feedback.FeedbackActivity;
import com.example.society.ui.activity.home.gongshangshenhe.list.InductrialInjuryAuditListActivity;
import com.example.society.ui.activity.home.guidance.GuidanceActivity;
import com.example.society.ui.activity.home.question.QuestionActivity;
import com.example.society.ui.activity.home.statistic.StatisticAnalysisActivity;
import com.example.society.ui.activity.home.statisticsave.StatisticSaveActivity;
import com.example.society.ui.activity.login.LoginActivity;
import com.example.society.ui.activity.msg.MsgActivity;
import com.example.society.ui.fragment.home.adapter.BannerPagerAdapter;
import com.example.society.ui.fragment.home.adapter.HomeBannerAdapter;
import com.example.society.ui.fragment.home.adapter.HomeDynamicListAdapter;
import com.example.society.ui.fragment.home.adapter.HomeThreenewAdapter;
import com.example.society.ui.fragment.home.adapter.MessageListUpAdapter;
import com.example.society.ui.fragment.home.adapter.SixAdapter;
import com.example.society.ui.fragment.home.adapter.TwoAdapter;
import com.example.society.ui.mvp.MvpFragment;
import com.example.society.utils.GetFromAssetsCounty;
import com.example.society.utils.LocationService;
import com.example.society.utils.TextUtils;
import com.example.society.widget.DefaultDialog;
import com.example.tbslibrary.app.TbsAppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnFullListener;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnItemListener;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnLoadListenerImp;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnPagerItemListener;
import com.purewhite.ywc.purewhitelibrary.adapter.swipe.SwipLoadListener;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.VlayoutAdapter;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.window.anim.WindowAnimStyle;
import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;
import com.purewhite.ywc.purewhitelibrary.window.utils.WindowPureUtils;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.util.PinYinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the presenter's UiView, so the presenter drives this screen through setdictdata,
 * setMessageList, userdata, setdataMessageCountBean, respon and getListAdapter.
 */
public class HomeFragment extends MvpFragment<FragmentHomeBinding, HomePresenter> implements HomeContract.UiView {
    private VirtualLayoutManager virtualLayoutManager;
    /**
     * Holds the section adapters in display order; it stays null until initRecycler runs on the
     * first userdata callback.
     */
    private ArrayList<DelegateAdapter.Adapter> mList = null;
    private VlayoutAdapter vlayoutAdapter;
    private DialogUtils dialogExit;

    private LocationService locationService;
    private String address;

    /**
     * Index i of provinceList and index i of provinceIdList come from the same AddressBean, so the
     * two lists stay parallel.
     */
    ArrayList<String> provinceList = new ArrayList<>();
    List<String> provinceIdList = new ArrayList<>();
    List<AddressBean> provinceBeanList = new ArrayList<>();
    /**
     * Reused while parsing; after initareaOther it holds the cities of the last province
     * processed.
     */
    List<AddressBean.SubBean> cityBeanList = new ArrayList<>();

    //区县数据
    private List<String> districtBeanList;
    private OptionsPickerView pvOptions;
    private int anim;
    /**
     * Starts as a fixed province name, is replaced in userdata from the "province" preference, and
     * is sent as the first argument of every postDict call.
     */
    private String province_id = "河北省";
    private String city_id = "";
    /**
     * Set from the "district" preference in userdata and overwritten by each location fix;
     * onLocate reads it to build the located city.
     */
    private String district_id = "";
    private String province;
    /**
     * Written only by the location listener; onLocate requires it to be non-empty before reporting
     * a successful location.
     */
    private String city;
    //得到城市json数据
    private String desData = "";
    /**
     * Starts at "2", so tapping the first tile opens the picker until setMessageList stores the
     * presenter's value.
     */
    private String messageListState = "2"; //咨询信息状态  0 没有信息  2 需先选择地址  其他 进入咨询列表
    /**
     * Starts as an empty bean so the role checks in onItemListener can run before userdata
     * arrives; the "1".equals comparisons treat missing values as not "1".
     */
    private LoginBean.DataBean userInfoBean = new LoginBean.DataBean();
    /**
     * Becomes "1" after the first successful fix, which makes onStart skip starting location
     * again.
     */
    private String typeaddress = "";

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // Clears coordinates left from an earlier session until a new fix arrives; the longitude
        // key, trailing space included, must match the key written in onReceiveLocation.
        SpUtils.builder(true).put("latitude", "").build(true);
        SpUtils.builder(true).put("logitude ", "").build(true);

        initareaOther();

        mDataBinding.titleBarLayout.leftText.setVisibility(View.VISIBLE);
        mDataBinding.titleBarLayout.leftImg.setVisibility(View.GONE);

        mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.home));

        mPresenter.postCountStatus();

        // All three title views route to onClickUtils, which tells them apart by view id.
        setOnClickListener(mDataBinding.titleBarLayout.centerText,
                mDataBinding.titleBarLayout.leftText, mDataBinding.titleBarLayout.imgInfor);


    }

    @Override
    protected void soleLoad() {
        super.soleLoad();

    }


    /**
     * Parses the area JSON as a tree of province, then city (sub), then district name (sub). It
     * flattens the tree into City records: flag 1 for cities, and flag 2 for districts, which
     * carry their belongCity. Cities are sorted by pinyin; districts keep file order. For example,
     * one province with 2 cities of 3 districts each gives 2 city entries and 6 district entries.
     * Any exception is printed and stops the work, which can leave the lists partly filled and
     * unsaved.
     */
    private void initareaOther() {

        try {
            // The cached "area" text is used if present; otherwise it is read from the asset and
            // stored for later runs.
            desData = SpUtils.builder(false).getString("area");
            if (TextUtils.isNullorEmpty(desData)) {
                desData = GetFromAssetsCounty.getFromAssets(getContext(), "area_hebei.json");
                SpUtils.builder(true).put("area", desData).build(true);
            }

            desData = com.zaaach.citypicker.util.GetFromAssetsCounty.getFromAssets(getContext(), "area_hebei.json");
            // The anonymous TypeToken subclass keeps the generic type List<AddressBean>, so Gson
            // builds AddressBean elements rather than plain maps.
            provinceBeanList = new Gson().fromJson(desData, new TypeToken<List<AddressBean>>() {
            }.getType());

            String provinceName;
            String provinceId;
            // A recreated view runs this again on the same fragment, so the lists start empty.
            provinceList.clear();
            provinceIdList.clear();
            mAllCities.clear();
            mAllQus.clear();

            for (int i = 0; i < provinceBeanList.size(); i++) {
                provinceName = provinceBeanList.get(i).getName();
                provinceId = provinceBeanList.get(i).getCode();
                provinceList.add(provinceName);   //添加省名字
                provinceIdList.add(provinceId);   //添加省ID
                cityBeanList = provinceBeanList.get(i).getSub();   //取得当前省所有市的数据

                for (int j = 0; j < cityBeanList.size(); j++) {
                    String cityName = cityBeanList.get(j).getName();    //取当前所有市的名字
                    // A city's code comes from getBIANMA, not getCode as it does for provinces.
                    String cityId = cityBeanList.get(j).getBIANMA();
                    String pinYin = cityBeanList.get(j).getPinyin();
                    City city = new City();
                    city.setName(cityName);
                    city.setCode(cityId);
                    city.setProvince(provinceBeanList.get(i).getName());
                    city.setPinyin(pinYin);
                    city.setFlag(1);
                    mAllCities.add(city);
                    districtBeanList = cityBeanList.get(j).getSub();

                    for (int k = 0; k < districtBeanList.size(); k++) {
                        String districtName = districtBeanList.get(k);
                        City district = new City();
                        district.setName(districtName);
                        // Districts are plain strings in the JSON, so their pinyin is computed
                        // from the name, while city pinyin is read from the data.
                        district.setPinyin(PinYinUtil.getPingYin(districtName));
                        district.setFlag(2);
                        district.setBelongCity(cityName);
                        mAllQus.add(district);
                    }
                }
            }

            //按照拼音进行排序
            Collections.sort(mAllCities, new Comparator<City>() {
                @Override
                public int compare(City o1, City o2) {
                    return o1.getPinyin().compareTo(o2.getPinyin());
                }
            });

            // The lists are saved only when non-empty, so an empty parse leaves any earlier cached
            // value in preferences.
            if (mAllCities != null && mAllCities.size() > 0) {
                Log.i("mAllCities", "initarea: " + mAllCities.toString());
                // checkaddress later reads this key back as a JSON string of City objects.
                SpUtils.builder(true).put("mAllCities", mAllCities).build(true);

            }

            if (mAllQus != null && mAllQus.size() > 0) {
                Log.i("mAllQus", "initarea: " + mAllQus.toString());
                SpUtils.builder(true).put("mAllQus", mAllQus).build(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onClickUtils(View v) {
        // Dispatches the three title views plus dialog_sure, which arrives here because
        // logOutDialog registers this fragment as the dialog's click listener.
        switch (v.getId()) {
            case R.id.center_text:
                skipActivity(ConsultActivity.class);
                break;
            case R.id.img_infor:
                skipActivity(MsgActivity.class,100);
                break;
            case R.id.left_text:
                checkaddress();
                break;
            case R.id.dialog_sure://确定退出登录
                // Clearing every preference removes the stored UserId, address and cached city
                // lists before the login screen opens and the host activity finishes.
                SpUtils.builder(true).clear().build(true);
                skipActivity(LoginActivity.class);
                getActivity().finish();
                break;
        }
    }


    /**
     * Passed to enableAnimation when the picker opens; it starts false.
     */
    private boolean enable;
    /**
     * Rebuilt on every checkaddress call; mAllCities and mAllQus are filled by initareaOther or
     * restored from preferences.
     */
    private List<City> hotCities = new ArrayList<>();
    private List<City> mAllCities = new ArrayList<>();
    private List<City> mAllQus = new ArrayList<>();

    private void checkaddress() {
        // Clearing first keeps the list at exactly three hot cities however often the picker is
        // opened.
        hotCities.clear();
        HotCity hotCity = new HotCity("衡水市", "河北省", "11");
        hotCity.setFlag(1);
        HotCity hotCity1 = new HotCity("廊坊市", "河北省", "10");
        hotCity1.setFlag(1);
        HotCity hotCity2 = new HotCity("承德市", "河北省", "08");
        hotCity2.setFlag(1);
        hotCities.add(hotCity);
        hotCities.add(hotCity1);
        hotCities.add(hotCity2);

        // Restores from preferences only when the in-memory list is empty, for example when
        // initareaOther failed before adding anything; a null string leaves the list as it is.
        if (null != mAllCities && mAllCities.size() == 0) {
            String citiesJson = SpUtils.builder(false).getString("mAllCities");
            if (citiesJson != null) {
                mAllCities = new Gson().fromJson(citiesJson, new TypeToken<List<City>>() {
                }.getType());
            }
        }

        if (null != mAllQus && mAllQus.size() == 0) {
            String qusJson = SpUtils.builder(false).getString("mAllQus");
            if (qusJson != null) {
                mAllQus = new Gson().fromJson(qusJson, new TypeToken<List<City>>() {
                }.getType());
            }
        }


        // Placeholder shown in the picker's located slot until onLocate reports a real result.
        LocatedCity city = new LocatedCity();
        city.setName("石家庄市");
        city.setCode("01");
        city.setProvince("河北省");
        city.setPinyin("定位城市");
        city.setFlag(1);


        CityPicker.from(getActivity()).enableAnimation(enable).setAnimationStyle(R.style.CustomAnim).setLocatedCity(null)
                .setLocatedCity(city)
                .setHotCities(hotCities).setAllCities(mAllCities)
                .setAllQues(mAllQus)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        Log.e("onPick: ", "河北省" + mAllCities.get(position).getName());
                        city_id = SpUtils.builder(false).getString("city");
                        Log.e("onPick: ", "河北省" + city_id + mAllCities.get(position).getName());
                        mPresenter.postDict(province_id, city_id, data.getName());
                        mDataBinding.titleBarLayout.leftText.setText(data.getName());

                        SpUtils.builder(true).put("province", "河北省").build(true);
                        SpUtils.builder(true).put("district", data.getName()).build(true);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only shows a toast; saved address and title text are left
                        // unchanged.
                        Toast.makeText(getContext(), "取消选择", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLocate() {

                        if (!TextUtils.isNullorEmpty(district_id) && !TextUtils.isNullorEmpty(HomeFragment.this.city)) {

                            //回传定位结果，显示定位城市时使用
                            LocatedCity city = new LocatedCity(district_id, HomeFragment.this.city, "01");
                            city.setProvince("河北省");
                            city.setPinyin("定位城市");
                            city.setFlag(1);
                            CityPicker.from(getActivity()).locateComplete(city, LocateState.SUCCESS);
                        } else {
                            CityPicker.from(getActivity()).locateComplete(new LocatedCity("定位失败", "", ""), LocateState.FAILURE);
                        }

                    }
                }).show();

    }

    /**
     * Builds a new layout manager, a new VlayoutAdapter and five section adapters on every call,
     * that is on every userdata callback. The sections are the banner, the four-tile grid, the
     * role panel, the help grid and the message list; clicks are told apart by adapter type, not
     * by section order.
     */
    private void initRecycler(LoginBean.DataBean userInfoBean) {


        List<String> data = Arrays.asList(getResources().getStringArray(
                R.array.tab_homefragment_two));

        List<String> data6 = Arrays.asList(getResources().getStringArray(
                R.array.tab_homefragment_six));


        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 1);
        viewPool.setMaxRecycledViews(1, 1);
        viewPool.setMaxRecycledViews(2, 1);
        viewPool.setMaxRecycledViews(3, 1);
        viewPool.setMaxRecycledViews(4, 1);
        viewPool.setMaxRecycledViews(5, 10);
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        mDataBinding.recyclerView.setLayoutManager(virtualLayoutManager);
        vlayoutAdapter = new VlayoutAdapter(virtualLayoutManager);
        mDataBinding.recyclerView.setAdapter(vlayoutAdapter);
        mList = new ArrayList<>();


        HomeBannerAdapter one = new HomeBannerAdapter(0, onPagerItemListener);
        one.setOnItemListener(onItemListener);
        one.setItemClick(true);
        mList.add(one);

        TwoAdapter two = new TwoAdapter(data);
        two.setOnItemListener(onItemListener);
        mList.add(two);



        // Passes CONTROLMANGER and DEMO to the role panel; onItemListener uses the same two fields
        // to decide which panel items react.
        HomeThreenewAdapter three = new HomeThreenewAdapter(TextUtils.isNullorEmpty("" + userInfoBean.getCONTROLMANGER()) ? "" : userInfoBean.getCONTROLMANGER(), TextUtils.isNullorEmpty("" + userInfoBean.getDEMO()) ? "" : userInfoBean.getDEMO());
        three.setOnItemListener(onItemListener);
        mList.add(three);

        SixAdapter four = new SixAdapter(data6);
        four.setOnItemListener(onItemListener);
        mList.add(four);

        //咨询信息
        MessageListUpAdapter fiveMessageUp = new MessageListUpAdapter(4);
        fiveMessageUp.setOnItemListener(onItemListener);
        fiveMessageUp.setItemClick(true);
        mList.add(fiveMessageUp);
        // Hands the section list to the vlayout adapter; the presenter reaches the same list
        // through getListAdapter.
        vlayoutAdapter.setAdapters(mList);
    }

    @Override
    public List<DelegateAdapter.Adapter> getListAdapter() {
        return mList;
    }

    @Override
    public void setdictdata(String dictData) {

        // Replaces the "home" title set in initView with the dict result.
        mDataBinding.titleBarLayout.centerText.setText(dictData);
    }

    @Override
    public void setMessageList(String messageList) {

        // Stores the value that the first tile's click checks.
        messageListState = messageList;

    }

    @Override
    public void userdata(LoginBean.DataBean bean) {

        userInfoBean = bean;

        String userId = SpUtils.builder(false).getString("UserId");
        if (!bean.getREGISTER_ID().equals(userId)) {
            //异地登录
            logOutDialog();
        }
        initRecycler(userInfoBean);

        province_id = SpUtils.builder(false).getString("province");
        city_id = SpUtils.builder(false).getString("city");
        district_id = SpUtils.builder(false).getString("district");
        Log.e("userdata: ", province_id + "," + city_id + "," + district_id);
        if (TextUtils.isNullorEmpty(city_id)) {

            mDataBinding.titleBarLayout.leftText.setText("请选择地址");
            mPresenter.postshowRound("");
        } else {
            mPresenter.postDict(province_id, city_id, district_id);
            mDataBinding.titleBarLayout.leftText.setText(district_id);
        }


    }

    @Override
    public void setdataMessageCountBean(MessageCountBean countBean) {
        // Requires countBean.data to be non-null. A count of 3 shows the badge with "3"; zero or a
        // negative count hides it.
        if (countBean.data.messageCount > 0) {
            mDataBinding.titleBarLayout.tvInfoSize.setVisibility(View.VISIBLE);
            mDataBinding.titleBarLayout.tvInfoSize.setText(""+countBean.data.messageCount);
        } else {
            mDataBinding.titleBarLayout.tvInfoSize.setVisibility(View.GONE);

        }

    }

    private void logOutDialog() {

        if (dialogExit == null) {
            dialogExit = DialogUtils.builder()
                    .setContentView(R.layout.dialog_exit)
                    .setOnClickListener(this)
                    .setAnim(WindowAnimStyle.left_anim_window)
                    .buildDialog(getContext())
                    .setTextView(R.id.dialog_content, "此账号已在其他设备登录，请重新登录", false)
                    .setTextView(R.id.dialog_sure, "确定", true)
                    .setSplace(0.8f, 0);
        }

        dialogExit.show();

    }

    /**
     * Pull-up, retry, pull-down and full-page retry all issue the same postdata request; respon
     * reports completion.
     */
    private OnLoadListenerImp onLoadListenerImp = new OnLoadListenerImp() {
        @Override
        public void pullUp() {
            mPresenter.postdata();
        }

        @Override
        public void loadAgain() {
            mPresenter.postdata();
        }
    };
    private SwipLoadListener swipLoadListener = new SwipLoadListener() {

        @Override
        public void pullDown() {//下拉
            mPresenter.postdata();
        }
    };
    private OnFullListener onFullListener = new OnFullListener() {
        @Override
        public void loadAgain() {
            mPresenter.postdata();
        }
    };


    private OnPagerItemListener onPagerItemListener = new OnPagerItemListener() {

        @Override
        public void onClick(PagerAdapter adapter, View view, int position, boolean isVirtual) {
            if (adapter instanceof BannerPagerAdapter) {
                ShowRoundBean.DataBean dataBean = ((BannerPagerAdapter) adapter).obtainT(position);
                if (!TextUtils.isNullorEmpty(dataBean.getMESSAGE_ID())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bannermessageDetails", dataBean);
                    skipActivity(BannerDetailsActivity.class,bundle);
                }
            }
        }
    };


    private OnItemListener onItemListener = new OnItemListener() {

        @Override
        public void onClick(RecyclerView.Adapter adapter, View view, int position, boolean isVirtual) {
            if (adapter instanceof TwoAdapter) {
                // Tiles 1 and 2 open the same activity and are told apart only by the "home_type"
                // extra.
                switch (position) {
                    case 0:
                        // With the default state "2", a tap opens the picker; "0" shows a toast;
                        // any other value opens the message list.
                        if ("0".equals(messageListState)) {
                            ToastUtils.show("此地区暂无咨询信息", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else if ("2".equals(messageListState)) {
                            checkaddress();
                        } else {
                            skipActivity(MessageListActivity.class);
                        }
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("home_type", "1");
                        skipActivity(CertificateActivity.class, bundle);

                        break;
                    case 2:

                        Bundle bundle2 = new Bundle();
                        bundle2.putString("home_type", "2");
                        skipActivity(CertificateActivity.class, bundle2);
                        break;
                    case 3:
                        skipActivity(InductrialInjuryAuditListActivity.class);
                        break;
                }

            }

            // Role matrix: DEMO "1" alone enables ll_canbaoren and ll_guanliyuan. Both set to "1"
            // adds ll_tongjifenxi. CONTROLMANGER "1" alone enables only ll_tongjifenxi. With
            // neither set, panel clicks are ignored.
            if (!"1".equals(userInfoBean.getCONTROLMANGER()) && "1".equals(userInfoBean.getDEMO())) {
                if (adapter instanceof HomeThreenewAdapter) {

                    switch (view.getId()) {
                        case R.id.ll_canbaoren:
                            skipActivity(AuthenticActivity.class);
                            break;
                        case R.id.ll_guanliyuan:

                            skipActivity(StatisticSaveActivity.class);
                            break;
                    }
                }
            } else if ("1".equals(userInfoBean.getCONTROLMANGER()) && "1".equals(userInfoBean.getDEMO())) {
                //统计分析
                if (adapter instanceof HomeThreenewAdapter) {

                    switch (view.getId()) {
                        case R.id.ll_canbaoren:
                            skipActivity(AuthenticActivity.class);
                            break;
                        case R.id.ll_guanliyuan:

                            skipActivity(StatisticSaveActivity.class);
                            break;
                        case R.id.ll_tongjifenxi:
                            skipActivity(StatisticAnalysisActivity.class);
                            break;
                    }

                }
            } else if ("1".equals(userInfoBean.getCONTROLMANGER()) && !"1".equals(userInfoBean.getDEMO())) {
                //只是管理员不是经办
                //统计分析
                if (adapter instanceof HomeThreenewAdapter) {

                    switch (view.getId()) {
                        case R.id.ll_tongjifenxi:
                            skipActivity(StatisticAnalysisActivity.class);
                            break;
                    }
                }
            }

            if (adapter instanceof MessageListUpAdapter) {
                // tv_more opens the full list; any other view id in this section opens the item at
                // position, passed under "messagedetails".
                switch (view.getId()) {

                    case R.id.tv_more:
                        skipActivity(MessageListActivity.class);

                        break;

                    default:
                        MessageListUpBean.DataBean dataBean = ((MessageListUpAdapter) adapter).obtain(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("messagedetails", dataBean);
                        skipActivity(MessageDetailsActivity.class,bundle);
                        break;

                }

            }

            if (adapter instanceof SixAdapter) {
                // Only positions 0 to 2 are handled; other positions in this section do nothing.
                switch (position) {
                    case 0:
                        skipActivity(QuestionActivity.class);
                        break;

                    case 1:
                        skipActivity(GuidanceActivity.class);
                        break;

                    case 2:
                        skipActivity(FeedbackActivity.class);
                        break;

                }

            }

            if (adapter instanceof HomeDynamicListAdapter) {
                // A dynamic item opens its detail page with the bean passed under
                // "dynamicDetails".
                DynamicListBean.DataBean dataBean = ((HomeDynamicListAdapter) adapter).obtain(position);
                //跳转动态页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("dynamicDetails", dataBean);
                skipActivity(CommunityInfoActivity.class,bundle);
            }


        }

    };

    /**
     * 显示自定义提示框
     */

    private DefaultDialog mDefaultDialog;

    /**
     * The dialog is created once and takes each call's title and message. Dismissing before show
     * keeps a single visible instance.
     */
    private void showMessageDialog(String title, String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(getContext());
            // The builder's title and message matter only for the first build; later calls apply
            // theirs through setTitle and setMessage below.
            builder.setTitle(title)
                    .setMessage(message).setNegativeButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the reused instance through the field, which has been assigned by the
                    // time a button can be pressed.
                    mDefaultDialog.dismiss();

                }
            });

            mDefaultDialog = builder.create();

            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.setTitle(title);
        mDefaultDialog.setMessage(message);


        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }



    //-----------------------百度定位-----------------------

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any location is accepted unless its type is TypeServerError, the same code that
            // onLocDiagnosticMessage handles.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                // A fix fills province, city and district_id, stores the coordinates, shows the
                // district in the title and sets typeaddress to "1", so each start yields at most
                // one fix.
                province = location.getProvince();//省
                city = location.getCity();//市
                district_id = location.getDistrict();//区

                double latitude = location.getLatitude();    //获取纬度信息
                double longitude = location.getLongitude();    //获取经度信息

                SpUtils.builder(true).put("latitude", latitude).build(true);
                SpUtils.builder(true).put("logitude ", longitude).build(true);
                mDataBinding.titleBarLayout.leftText.setText(district_id);
                typeaddress = "1";
                // Stopping here, together with typeaddress, keeps onStart from asking for another
                // fix after the first one.
                locationService.stop();//获取到地址后停止定位

            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Only two diagnostic cases show a dialog; every diagnostic, with or without a dialog,
            // stops location below.
            switch (locType) {
                case 67://定位失败|网络异常
                    showMessageDialog("定位失败", "请您检查您的网络状态");
                    break;
                case BDLocation.TypeServerError:
                    if (diagnosticType == 8) {
                        showMessageDialog("定位失败", "请确认您定位的开关打开状态，是否赋予APP定位权限");
                    }
                    break;
                default:
                    break;
            }

            locationService.stop();// 停止定位


        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = ((BaseApp) TbsAppUtils.getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        //设置定位参数
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        //开启定位

        if(!typeaddress.equals("1")){
            locationService.start();// 定位SDK
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != locationService){
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        WindowPureUtils.onDialogDestory(dialogExit);

    }

    @Override
    public void onResume() {
        // Refreshes the unread badge every time the fragment resumes; the count arrives in
        // setdataMessageCountBean.
        mPresenter.getmessageCount();
        super.onResume();
        }

    @Override
    public void respon(boolean Allpagesize) {

        mDataBinding.swipeLayout.refreshComplete(Allpagesize);

    }

}
