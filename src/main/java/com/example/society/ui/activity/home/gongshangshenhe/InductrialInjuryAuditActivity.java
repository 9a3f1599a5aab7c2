/*
 * Collects an injury audit submission and passes it to the presenter's postsave. The submission
 * holds one camera photo, up to eight gallery images, a description, an insured unit and a
 * district picked from a city list. savePic downscales each captured or picked image and
 * overwrites it in place with a time-and-address watermark. The address comes from the location
 * listener that onStart starts. initView first builds city and district lists from area JSON and
 * caches them in shared preferences, and checkaddress hands those lists to the city picker. A
 * successful save finishes with RESULT_OK, while the title-bar back button and the back key set
 * result code 1000.
 */
package com.example.society.ui.activity.home.gongshangshenhe;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.example.society.R;
import com.example.society.base.AddressBean;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.databinding.ActivityInductrialInjuryAuditBinding;
import com.example.society.image.FullyGridLayoutManager;
import com.example.society.image.GlideEngine;
import com.example.society.image.GridImageAdapter;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.DateUtils;
import com.example.society.utils.GetFromAssetsCounty;
import com.example.society.utils.ImageWatermarkUtils;
import com.example.society.utils.LocationService;
import com.example.society.utils.TextUtils;
import com.example.society.widget.DefaultDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.network.imageload.ImageLoader;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.util.PinYinUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class InductrialInjuryAuditActivity extends MvpActivity<ActivityInductrialInjuryAuditBinding, InductrialInjuryAuditPresenter> implements InductrialInjuryAuditContract.UiView {

    /**
     * Read from the launching intent and copied unchanged into the submission map.
     */
    private String score;
    private String faceLiveness;
    private UploadIdFirstBean uploadIDBean;
    /**
     * Request code that separates gallery results from camera results, which come back under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private final int PICTURES = 1000;
    /**
     * Shared with the adapter and passed back to the gallery as its preselection; each gallery
     * result replaces the whole list.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Camera result list, kept so a later tap on the photo can preview it.
     */
    private List<LocalMedia> photoList;
    private GridImageAdapter adapter;
    File file = null;
    String path = "";
    /**
     * Empty until the first camera capture; once set, tapping the photo opens a preview instead of
     * the camera.
     */
    String photoPath = "";
    private DefaultDialog mDefaultDialog;
    private String desData = "";
    private HashMap<String, String> hashMap;
    private int maxSelectNum = 8;
    private int themeId;
    private int anim;
    private boolean enable;
    private String province;
    private String city;
    private String district;
    Bitmap newbm;
    /**
     * Last bitmap decoded by savePic; submission checks it as evidence that at least one image was
     * processed.
     */
    private Bitmap bm;
    private Bitmap newBitmap1;
    List<AddressBean> provinceBeanList = new ArrayList<>();
    List<AddressBean.SubBean> cityBeanList = new ArrayList<>();
    private List<String> districtBeanList;
    /**
     * province_id holds a province name that prefixes the picked location shown in tvCity; city_id
     * is filled from preferences when a district is picked.
     */
    private String province_id = "河北省", city_id = "", district_id = "";
    /**
     * Starts empty, so images watermarked before the first location fix carry only the time
     * followed by "@".
     */
    private String address = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_inductrial_injury_audit;
    }

    /**
     * 显示和绑定数据
     */
    @Override
    protected void initView() {
        // Runs first so mAllCities and mAllQus are filled before the city picker can be opened.
        initareaOther();
        // Its data supplies the name, ID number and image id placed in the submission map.
        uploadIDBean = (UploadIdFirstBean) getIntent().getSerializableExtra("id_card");
        score = getIntent().getStringExtra("score");
        faceLiveness = getIntent().getStringExtra("faceLiveness");
        mDataBinding.titleBarLayout.centerText.setText("工伤审核");
        themeId = R.style.picture;
        // The GridLayoutManager set further down replaces this one, so the grid in use is the
        // three-column GridLayoutManager.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mDataBinding.recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter keeps this list reference; because onActivityResult reassigns mSelectList,
        // the new list is set on the adapter there as well.
        adapter.setList(mSelectList);
        adapter.setSelectMax(maxSelectNum);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only when images exist, and the tapped position indexes into
                // mSelectList.
                if (mSelectList.size() > 0) {
                    PictureSelector.create(InductrialInjuryAuditActivity.this)
                            .themeStyle(themeId)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, mSelectList);
                }
            }
        });
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mDataBinding.recyclerView.setHasFixedSize(true);
        mDataBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery screens return another code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    photoList = PictureSelector.obtainMultipleResult(data);
                    // Uses the compressed file when compression produced one, otherwise the
                    // Android Q copy path.
                    if (TextUtils.isNullorEmpty(photoList.get(0).getCompressPath())) {
                        photoPath = photoList.get(0).getAndroidQToPath();
                    } else {
                        photoPath = photoList.get(0).getCompressPath();
                    }
                    file = new File(photoPath);
                    // The watermark is written before ImageLoader displays the file, so the shown
                    // photo already carries it.
                    savePic(photoPath);
                    ImageLoader.newInstance().init(mDataBinding.imgPhoto, photoPath);
                    break;
                case PICTURES:
                    // Every returned image is watermarked in place; path and file end up pointing
                    // at the last one.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mSelectList.size(); i++) {
                        if (TextUtils.isNullorEmpty(mSelectList.get(i).getCompressPath())) {
                            path = mSelectList.get(i).getAndroidQToPath();
                        } else {
                            path = mSelectList.get(i).getCompressPath();
                        }
                        file = new File(path);
                        savePic(path);
                    }
                    adapter.setList(mSelectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    private void savePic(String p) {
        // The watermark text is datetime + "@" + address, so with no location fix yet it ends with
        // "@".
        String datetime = DateUtils.getNowFORMAT_ONE();
        if (address == null) {
            address = "";
        }
        // 缩小解码图片，加上时间和地址水印后写回原文件
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // Decodes at a quarter of the width and height, so a 4000x3000 photo becomes about
        // 1000x750 before the watermark is drawn.
        options.inSampleSize = 4;
        bm = BitmapFactory.decodeFile(p,
                options);
        try {
            // Opening the stream on the same path overwrites the source, which is why decoding has
            // to finish first.
            FileOutputStream fos = new FileOutputStream(p);
            String text = datetime + "@" + address;
            newbm = ImageWatermarkUtils.drawTextToLeftBottom(this,
                    bm, text, 5, ContextCompat.getColor(this, R.color.submit), 10,
                    10);
            // Written as JPEG at quality 100 whatever the file extension is.
            newbm.compress(Bitmap.CompressFormat.JPEG, 100,
                    fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onClickUtils(View view) {
        switch (view.getId()) {
            case R.id.img_photo:
                // A non-empty photoPath means a photo was already taken, so the tap previews it
                // rather than retaking.
                if (!TextUtils.isNullorEmpty(photoPath)) {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, photoList);
                } else {
                    //打开相机
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .previewImage(true)
                            .compress(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

                break;
            case R.id.left_img:
                // 1000 lets the caller tell a back-out from a successful save.
                setResult(1000);
                finish();
                break;
            case R.id.tv_city:
                checkaddress();

                break;
            case R.id.tv_submit:
                String des = mDataBinding.edFeedback.getText().toString();
                // This local shadows the city field; the map below uses the field set by the
                // picker, not the text shown here.
                String city = mDataBinding.tvCity.getText().toString();
                String etCanbaodanwei = mDataBinding.etCanbaodanwei.getText().toString();
                // Requires a non-empty description, location text and insured unit, plus a
                // non-null bm, which savePic sets only after it has decoded an image.
                if (TextUtils.isNullorEmpty(des)
                        || mSelectList == null || bm == null
                        || TextUtils.isNullorEmpty(city) || TextUtils.isNullorEmpty(etCanbaodanwei)) {
                    ToastUtils.show("请填完完整");
                    return;
                }
                // Built fresh on every submit, so values from an earlier attempt never linger.
                hashMap = new HashMap<>();
                hashMap.put("userId", SpUtils.builder(false).getString("UserId"));
                hashMap.put("score", score);
                hashMap.put("faceLiveness", faceLiveness);
                hashMap.put("description", des);
                hashMap.put("cardUrl", "https://media.example/" + uploadIDBean.getData().getFACADEID());
                hashMap.put("name", uploadIDBean.getData().getNAME());
                hashMap.put("idCard", uploadIDBean.getData().getIDCARD());
                // Province name and provinceId are fixed values; only city, district and cityId
                // depend on the picker.
                hashMap.put("province", "河北省");
                hashMap.put("city", this.city);
                hashMap.put("district", this.district);
                hashMap.put("provinceId", "01");
                hashMap.put("cityId", city_id);
                hashMap.put("insuredUnit", etCanbaodanwei);
                // Sends the map, the camera photo path and the gallery list; setdatasave is the
                // UiView callback that ends the screen.
                mPresenter.postsave(hashMap, photoPath, mSelectList);
                break;
        }
    }

    /**
     * Passing mSelectList as selectionMedia keeps earlier picks checked, and maxSelectNum caps the
     * total at 8; results return under PICTURES.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //打开相册
            PictureSelector.create(InductrialInjuryAuditActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)// 主题样式设置
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxSelectNum) // 最大图片选择数量
                    .minSelectNum(1)
                    .imageSpanCount(3)// 每行显示个数
                    .compress(true)// 是否压缩
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .selectionMedia(mSelectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PICTURES);//结果回调onActivityResult code
        }
    };

    @Override
    public void setdatasave() {
        // The back key and the title-bar back button report 1000 instead, so the caller can tell
        // a submission from a plain exit.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Shows a one-button dialog with the given title and message, creating it on the first call.
     */
    private void showMessageDialog(String title, String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(getContext());
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refers to the field, which is already assigned by the time the
                            // button can be pressed.
                            mDefaultDialog.dismiss();
                        }
                    });
            // The dialog is built only once. Later calls reuse it with their own title and message.
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.setTitle(title);
        mDefaultDialog.setMessage(message);

        // Dismissing first means an already visible dialog is shown again with the new text.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();

    }

    //声明定位回调监听器
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server errors leave address unchanged.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                Log.e("onReceiveLocation: ", String.valueOf(location.getAddress().city));
                // Parts are joined without separators, and the floor is appended only when
                // non-empty, so province, city, district, street and number "12" become one
                // continuous string.
                address = location.getProvince()
                        + location.getCity()
                        + location.getDistrict()
                        + location.getStreet()
                        + location.getStreetNumber()
                        + (TextUtils.isNullorEmpty(location.getFloor()) ? ""
                        : location.getFloor());
                Log.e("onReceiveLocation: ", location.getProvince()
                        + location.getCity()
                        + location.getDistrict()
                        + location.getStreet()
                        + location.getStreetNumber()
                        + location.getFloor());
                // Stops after the first usable fix, so address keeps that value until onStart
                // starts location again.
                locationService.stop();// 停止定位
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        //定位诊断回调
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);

            // Only code 67, and TypeServerError with diagnostic type 8, produce a message dialog.
            // Location is stopped after any diagnostic, whether or not a dialog was shown.
            if (locType != BDLocation.TypeNetWorkLocation) {
                // Codes other than the two checked here produce no dialog.
                if (locType == 67) {
                    showMessageDialog("定位失败", "请您检查您的网络状态");
                } else if (locType == BDLocation.TypeServerError && diagnosticType == 8) {
                    showMessageDialog("定位失败", "请确认您定位的开关打开状态，是否赋予APP定位权限");
                }
            }
            locationService.stop();// 停止定位

        }

    };
    /**
     * Created with the activity; onStart registers the listener and starts it each time the screen
     * becomes visible, and onDestroy unregisters and stops it.
     */
    private LocationService locationService = new LocationService(getContext());

    @Override
    public void onStart() {
        super.onStart();
        locationService.registerListener(mListener);
        // Options are applied before start so the run uses the service's default client options.
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /**
     * 当点击返回键时就退出活动
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回时设置结果码
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the back-out code before super handles the key and finishes the activity.
            setResult(1000);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * City, hot-city and district lists handed to the picker; initareaOther fills the first and
     * third.
     */
    private List<City> hotCities = new ArrayList<>();
    private List<City> mAllCities = new ArrayList<>();
    private List<City> mAllQus = new ArrayList<>();
    private void checkaddress() {
        // Rebuilt on every open; without the clear the list would grow by three entries each time.
        hotCities.clear();
        HotCity hotCity = new HotCity("衡水市", "河北省", "11");
        hotCity.setFlag(1);
        HotCity hotCity1 = new HotCity("廊坊市", "河北省", "10");
        hotCity1.setFlag(1);
        HotCity hotCity2 = new HotCity("承德市", "河北省", "08");
        hotCity2.setFlag(1);
        hotCities.add(hotCity);//热门城市集合
        hotCities.add(hotCity1);
        hotCities.add(hotCity2);
        // Reloads from preferences only when the list is empty, for example when initareaOther
        // failed before adding anything.
        if (mAllCities != null && mAllCities.size() == 0) {
            String allcities = SpUtils.builder(false).getString("mAllCities");
            if (allcities != null) {
                mAllCities = new Gson().fromJson(allcities,
                        new TypeToken<List<City>>() {
                        }.getType());
            }
        }
        if (mAllQus != null && mAllQus.size() == 0) {
            String allqus = SpUtils.builder(false).getString("mAllQus");
            if (allqus != null) {
                mAllQus = new Gson().fromJson(allqus,
                        new TypeToken<List<City>>() {
                        }.getType());
            }
        }
        // The located city shown by the picker is a fixed entry with code "01", not taken from the
        // location fix.
        LocatedCity locatedCity = new LocatedCity();
        locatedCity.setName("石家庄市"); //设置当前定位城市名称
        locatedCity.setCode("01");
        locatedCity.setProvince("河北省");
        locatedCity.setPinyin("定位城市");//设置名字的拼音
        locatedCity.setFlag(1);
        CityPicker cityPicker = CityPicker.from(
                this);
        // enable is never assigned in this class, so it stays false.
        cityPicker.enableAnimation(enable);//是否开启动画
        cityPicker.setAnimationStyle(R.style.CustomAnim);
        cityPicker.setLocatedCity(null);
        cityPicker.setLocatedCity(locatedCity);
        cityPicker.setHotCities(hotCities);
        cityPicker.setAllCities(mAllCities);
        cityPicker.setAllQues(mAllQus);
        cityPicker.setOnPickListener(new OnPickListener() {
            @Override
            public void onPick(int position, City city) {
                // The city name and cityId come from preferences, while the picked item supplies
                // the district, so tvCity reads province, city and district separated by spaces.
                InductrialInjuryAuditActivity.this.city = SpUtils.builder(false).getString("city");
                city_id = SpUtils.builder(false).getString("cityId");
                district = city.getName();
                mDataBinding.tvCity.setText(province_id + " " + InductrialInjuryAuditActivity.this.city + " " + city.getName());
                // Province and district are saved to preferences with each pick.
                SpUtils.builder(true).put("province", "河北省").build(true);
                SpUtils.builder(true).put("district", city.getName()).build(true);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getContext(), "取消选择", Toast.LENGTH_SHORT).show();
            }

            //当为定位的时候，进行调用
            @Override
            public void onLocate() {//开始定位，这里模拟一下定位
                // district_id is never reassigned here, so the reported located city uses an empty
                // id, the current city field and code "01".
                LocatedCity locatedCity = new LocatedCity(district_id, InductrialInjuryAuditActivity.this.city, "01");
                locatedCity.setProvince("河北省");
                locatedCity.setPinyin("定位城市");
                locatedCity.setFlag(1);
                CityPicker.from(InductrialInjuryAuditActivity.this).locateComplete(locatedCity,
                        LocateState.SUCCESS);
            }
        });
        cityPicker.show();
    }

    /**
     * Filled by initareaOther with province names and codes in file order.
     */
    ArrayList<String> provinceList = new ArrayList<>();
    List<String> provinceIdList = new ArrayList<>();

    /**
     * Parses the area JSON into picker entries and caches them; errors are printed, and the lists
     * keep whatever was added before the failure.
     */
    private void initareaOther() {
        //解析地址数据
        try {
            // The cached area string is written only when missing, by loading it from the
            // area_hebei.json asset.
            desData = SpUtils.builder(false).getString("area");
            if (TextUtils.isNullorEmpty(desData)) {
                desData = GetFromAssetsCounty.getFromAssets(getContext(), "area_hebei.json");
                SpUtils.builder(true).put("area", desData).build(true);
            }
            // The list parsed below always comes from the asset read here, whatever the cache
            // holds.
            desData = com.zaaach.citypicker.util.GetFromAssetsCounty.getFromAssets(getContext(), "area_hebei.json");
            provinceBeanList = new Gson().fromJson(desData, new TypeToken<List<AddressBean>>() {
            }.getType());
            // Three levels: provinces hold cities in sub, and each city holds its districts as
            // plain names.
            for (int i = 0; i < provinceBeanList.size(); i++) {
                provinceList.add(provinceBeanList.get(i).getName());
                provinceIdList.add(provinceBeanList.get(i).getCode());
                //获取二级城市
                cityBeanList = provinceBeanList.get(i).getSub();
                for (int j = 0; j < cityBeanList.size(); j++) {
                    String cityName = cityBeanList.get(j).getName();
                    // The city code comes from BIANMA, not from getCode.
                    String code = cityBeanList.get(j).getBIANMA();//获取城市ID
                    String pinyincity = cityBeanList.get(j).getPinyin();
                    City city = new City();
                    city.setName(cityName);//城市名
                    city.setCode(code);//城市编码
                    city.setProvince(provinceBeanList.get(i).getName());//省份名字
                    city.setPinyin(pinyincity);
                    // Flag 1 marks city entries, and districts below get flag 2 plus their parent
                    // city name.
                    city.setFlag(1);
                    mAllCities.add(city);
                    //获取分区
                    districtBeanList = cityBeanList.get(j).getSub();
                    for (int k = 0; k < districtBeanList.size(); k++) {
                        String qu_name = districtBeanList.get(k);
                        City city_qu = new City();
                        city_qu.setName(qu_name);
                        // District pinyin is generated from the name, while city pinyin comes from
                        // the JSON.
                        city_qu.setPinyin(PinYinUtil.getPingYin(qu_name));//名字转拼音
                        city_qu.setFlag(2);
                        city_qu.setBelongCity(cityName);
                        mAllQus.add(city_qu);
                    }
                }
            }

            //按拼音排序
            Collections.sort(mAllCities, new Comparator<City>() {
                @Override
                public int compare(City lhs, City rhs) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });
            // Cached so checkaddress can reload the lists when they are empty.
            if (mAllCities != null && mAllCities.size() > 0) {
                Log.i("mAllCities", "initarea: " + mAllCities.toString());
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
}
