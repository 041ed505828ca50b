/*
 * Collects a password, store name, optional code and a four-level address (province, city, area,
 * street), then posts them to a registration endpoint. If the response code is "0", it saves the
 * returned token and member id and opens MainTabActivity in a fresh task. On creation it reads the
 * phone number and an optional unionId from the launching intent and requests the full address
 * tree. Provinces from that reply go straight into provinceBeanList, while cities, areas and
 * streets stay in registerBeanList and are filtered by parent id as each level is picked. The
 * picker is a full-screen popup with one ListView whose contents follow area_level, and its picks
 * write names and ids into activity fields that outlive the popup and are null-checked before
 * registering.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.adapter.AreaAdapter;
import com.zalrero.adapter.CityAdapter;
import com.zalrero.adapter.ProvinceAdapter;
import com.zalrero.adapter.StreetAdapter;
import com.zalrero.bean.RegisterBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Register1Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * True while the password is shown as plain text; each tap on img_see_pwd flips it and swaps
     * both the icon and the transformation to match.
     */
    private boolean SEE_PWD = false;
    private Intent intent;
    public ImageView back;
    public EditText et_detailed_address, et_pwd, et_store_name, et_input_code;
    private Button btn_register;
    public Button btn_next;
    private Loading loadDialog;
    public ImageView img_see_pwd;
    private String telephone;
    private TextView tv_street_big, tv_province, tv_city, tv_area, tv_street;
    private CheckBox checkbox;
    /**
     * Filled once, when GetData gets a parsable reply; it is the list shown at level 1 of the
     * picker.
     */
    private List<RegisterBean.DataBean.AreaBeanX.ProvinceBean> provinceBeanList = new ArrayList<>();
    /**
     * This list and the two below hold only the children of the currently picked parent. Each is
     * cleared and refilled in the item click handler when its parent level is tapped.
     */
    private List<RegisterBean.DataBean.AreaBeanX.CityBean> cityBeanList = new ArrayList<>();
    private List<RegisterBean.DataBean.AreaBeanX.AreaBean> areaBeanList = new ArrayList<>();
    private List<RegisterBean.DataBean.AreaBeanX.StreetBean> streetBeanList = new ArrayList<>();
    /**
     * The whole parsed address reply. It stays null until GetData succeeds, and the item click
     * handler reads the full city, area and street lists from it.
     */
    private RegisterBean registerBeanList;
    private View view1, view2, view3, view4;
    /**
     * Which list the picker shows: 1 province, 2 city, 3 area, 4 street. It stays 0 until the
     * popup first opens, and each ShowPopwindow call sets it back to 1.
     */
    private int area_level = 0;
    private List<String> datalist = new ArrayList<>();
    /**
     * Picked names, where null means that level is not picked yet. The tab guards and tv_finish
     * read them, and a pick at a higher level resets every lower one to null.
     */
    private String Provionce, City, Area, Street;
    private ImageView img_pop_dismiss;
    /**
     * Picked area ids sent by Register. btn_register refuses to send while any of them is null.
     */
    public String province_id, city_id, area_id, street_id;
    /**
     * unionId is null unless the launching intent carried it. When it is set, Register adds the
     * account-binding fields.
     */
    private String unionId, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra rather than throwing, and a null unionId
        // only leaves the binding fields out of the request.
        try {
            unionId = intent.getStringExtra("unionId");
        } catch (Exception e) {

        }
        initView();
        // The dialog must exist before GetData runs, because GetData shows it straight away.
        loadDialog = Loading.create(this);
        telephone = intent.getStringExtra("telephone");
        // Starts loading the address tree as soon as the screen opens. Until the reply arrives,
        // provinceBeanList is empty and the picker lists nothing.
        GetData();
    }

    /**
     * Binds the views and routes the four clickable ones to onClick. The address, store-name, code
     * and checkbox views are only read when the user registers.
     */
    private void initView() {
        img_see_pwd = (ImageView) findViewById(R.id.img_see_pwd);
        back = (ImageView) findViewById(R.id.back);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_register = (Button) findViewById(R.id.btn_register);
        et_detailed_address = (EditText) findViewById(R.id.et_detailed_address);
        img_see_pwd = (ImageView) findViewById(R.id.img_see_pwd);
        tv_street_big = (TextView) findViewById(R.id.tv_street_big);
        et_store_name = (EditText) findViewById(R.id.et_store_name);
        et_input_code = (EditText) findViewById(R.id.et_input_code);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        back.setOnClickListener(this);
        img_see_pwd.setOnClickListener(this);
        tv_street_big.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.img_see_pwd:
                // HideReturnsTransformationMethod shows the typed characters and
                // PasswordTransformationMethod masks them, so the icon and the field always change
                // together.
                SEE_PWD = !SEE_PWD;
                if (SEE_PWD) {
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_street_big:
                ShowPopwindow();
                break;
            case R.id.btn_register:
                // Checks run in this order, and the first one that fails shows its toast and
                // stops. Register is reached only when the password passes Utils.isPwd, the
                // agreement box is ticked, the store name and address label are non-empty, and all
                // four ids are set.
                if (!Utils.isPwd(et_pwd.getText().toString().trim())) {
                    Toast.makeText(this, "密码必须以字母开头,长度在6-18之间", Toast.LENGTH_SHORT).show();
                } else if (!checkbox.isChecked()) {
                    Toast.makeText(this, "请阅读并接受用户协议", Toast.LENGTH_SHORT).show();
                } else if (et_pwd.getText().length() < 1) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_store_name.getText().length() < 1) {
                    Toast.makeText(this, "店铺名不能为空", Toast.LENGTH_SHORT).show();
                } else if (tv_street_big.getText().length() < 1) {
                    Toast.makeText(this, "请选择所在街道", Toast.LENGTH_SHORT).show();
                } else if (province_id == null) {
                    Toast.makeText(this, "省份不能为空", Toast.LENGTH_SHORT).show();
                } else if (city_id == null) {
                    Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
                } else if (area_id == null) {
                    Toast.makeText(this, "区域不能为空", Toast.LENGTH_SHORT).show();
                } else if (street_id == null) {
                    Toast.makeText(this, "街道不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Register();
                }
                break;
        }
    }

    /**
     * Builds the form body from the inputs, picked ids and signing fields, then posts it. The
     * loading dialog is shown before sending and dismissed in both callbacks.
     */
    private void Register() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Binding fields are added only when the activity was opened with a unionId; the info and
        // real-name fields go as empty strings.
        if (unionId != null) {
            params.addBodyParameter("bind_unionid", unionId);
            params.addBodyParameter("bind_type", "微信");
            params.addBodyParameter("bind_info", "");
            params.addBodyParameter("member_truename", "");
        }

        params.addBodyParameter("mobile", telephone);
        params.addBodyParameter("password", et_pwd.getText().toString());
        params.addBodyParameter("Iid", et_input_code.getText().toString());
        params.addBodyParameter("member_name", et_store_name.getText().toString());
        params.addBodyParameter("province_id", province_id);
        params.addBodyParameter("city_id", city_id);
        params.addBodyParameter("area_id", area_id);
        params.addBodyParameter("street_id", street_id);
        // Sends the label text built by tv_finish, for example "P C A S" with single spaces,
        // alongside the separate ids.
        params.addBodyParameter("member_areainfo", "" + tv_street_big.getText());
        params.addBodyParameter("detailed_address", et_detailed_address.getText().toString());
        params.addBodyParameter("native", "native");
        // The native, timestamp, deviceid, randomnum and sign fields match those in GetData. Both
        // timestamp and sign derive from the same Constant.TIME value, and sign is also derived
        // from the device UUID string.
        params.addBodyParameter("timestamp", Constant.TIME);

        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REGISTER, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            // The result is turned into text by concatenation before parsing. A
                            // "code" of "0" is the only success branch; any other value just shows
                            // the server's msg.
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String memberId = data.getString("member_id");
                                // The token, member id and login flag "1" are committed together
                                // before MainTabActivity starts. Because data.getString runs
                                // before each put, a missing key throws before that value is
                                // stored.
                                Constant.EDITOR.putString("token", data.getString("token"));
                                Constant.EDITOR.putString("member_id", memberId);
                                Constant.EDITOR.putString("login", "1");
                                Constant.EDITOR.commit();
                                Intent intent = new Intent();
                                // NEW_TASK combined with CLEAR_TASK removes this activity and the
                                // rest of the task, so pressing back from MainTabActivity does not
                                // return to registration.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent.setClass(Register1Activity.this, MainTabActivity.class));
                                Toast.makeText(Register1Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Register1Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Register1Activity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                    }
                });
    }


    /**
     * Posts only the signing fields to the REGISTER_DATA endpoint and maps the reply with
     * GsonUtils into a RegisterBean holding the four address levels.
     */
    private void GetData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);

        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REGISTER_DATA, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        registerBeanList = GsonUtils.fromJson("" + responseInfo.result, RegisterBean.class);
                        // A null parse result leaves registerBeanList null and provinceBeanList
                        // empty, so the picker has no items to tap.
                        if (registerBeanList == null) {
                            Toast.makeText(Register1Activity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only provinces are copied out here. The other three levels stay in
                            // registerBeanList and are filtered on demand when a parent is tapped.
                            provinceBeanList.addAll(registerBeanList.getData().getArea().getProvince());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                    }
                });


    }

    /**
     * Each call inflates a new view and a new PopupWindow, so the tab labels start from the
     * layout. The picked names, ids and filtered child lists in the activity fields carry over
     * from earlier openings, and the list always opens on provinces.
     */
    private void ShowPopwindow() {
        View view = getLayoutInflater().inflate(R.layout.item_listview_area, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv_province = (TextView) view.findViewById(R.id.tv_province);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_street = (TextView) view.findViewById(R.id.tv_street);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        img_pop_dismiss = (ImageView) view.findViewById(R.id.img_pop_dismiss);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        // ARGB color with a high alpha: a semi-transparent black backdrop behind the full-screen
        // popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        area_level = 1;
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, provinceBeanList);
        listView.setAdapter(provinceAdapter);
        // Tab taps only switch which already-filtered list is shown and which one of view1..view4
        // is visible; they change no picks. Each deeper tab requires every level above it to be
        // picked.
        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_level = 1;
                ProvinceAdapter provinceAdapter = new ProvinceAdapter(Register1Activity.this, provinceBeanList);
                listView.setAdapter(provinceAdapter);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Provionce == null) {
                    Toast.makeText(Register1Activity.this, "请先选择省份", Toast.LENGTH_SHORT).show();
                } else {
                    area_level = 2;
                    // cityBeanList still holds the children of the current province, because every
                    // province pick refills it.
                    CityAdapter cityAdapter = new CityAdapter(Register1Activity.this, cityBeanList);
                    listView.setAdapter(cityAdapter);
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.INVISIBLE);
                }
            }
        });
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Provionce == null) {
                    Toast.makeText(Register1Activity.this, "请先选择省份", Toast.LENGTH_SHORT).show();
                } else if (City == null) {
                    Toast.makeText(Register1Activity.this, "请先选择城市", Toast.LENGTH_SHORT).show();
                } else {
                    area_level = 3;
                    // areaBeanList was last refilled by a city pick. It can only be shown after
                    // City is non-null, and City is reset whenever the province changes.
                    AreaAdapter areaAdapter = new AreaAdapter(Register1Activity.this, areaBeanList);
                    listView.setAdapter(areaAdapter);
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.INVISIBLE);
                }
            }
        });
        tv_street.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Provionce == null) {
                    Toast.makeText(Register1Activity.this, "请先选择省份", Toast.LENGTH_SHORT).show();
                } else if (City == null) {
                    Toast.makeText(Register1Activity.this, "请先选择城市", Toast.LENGTH_SHORT).show();
                } else if (Area == null) {
                    Toast.makeText(Register1Activity.this, "请先选择区域", Toast.LENGTH_SHORT).show();
                } else {
                    area_level = 4;
                    // streetBeanList was filled by the last area pick, and the Area check above
                    // keeps it from showing after a higher level changed.
                    StreetAdapter streetAdapter = new StreetAdapter(Register1Activity.this, streetBeanList);
                    listView.setAdapter(streetAdapter);
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.VISIBLE);

                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Close clears this popup's street label. The chosen names and ids stay in the
                // activity fields, and tv_finish rewrites tv_street_big from them so it matches the ids.
                tv_street.setText("");
                tv_finish.performClick();
            }
        });
        // Writes the picked names into tv_street_big, stopping at the first unpicked level. For
        // example, Provionce "P", City "C" and Area null give "P C " with a trailing space, while
        // all four picked give "P C A S".
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Provionce == null) {
                    tv_street_big.setText("");
                } else if (City == null) {
                    tv_street_big.setText(Provionce);
                } else if (Area == null) {
                    tv_street_big.setText(Provionce + " " + City + " ");
                } else if (Street == null) {
                    tv_street_big.setText(Provionce + " " + City + " " + Area);
                } else {
                    tv_street_big.setText(Provionce + " " + City + " " + Area + " " + Street);
                }
                popupWindow.dismiss();
            }
        });
        // Delegates to close, so this icon dismisses the popup and refreshes the label in the same
        // way.
        img_pop_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.performClick();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // area_level records which level the single ListView is showing: 1 province, 2 city, 3
                // area, 4 street. A tap picks an item at that level, fills the next level's list
                // and advances area_level, so the same position index means different lists depending on
                // area_level.
                switch (area_level) {
                    case 1:
                        // Picking a province sets city, area and street names and ids back to
                        // null. Lower selections from another province therefore cannot reach
                        // Register. areaBeanList and streetBeanList keep their old items, but
                        // their tabs stay blocked while City is null.
                        if (cityBeanList != null) {
                            cityBeanList.clear();
                        }
                        Provionce = provinceBeanList.get(position).getArea_name();
                        province_id = provinceBeanList.get(position).getArea_id();


                        tv_province.setText(provinceBeanList.get(position).getArea_name());
                        city_id = null;
                        area_id = null;
                        street_id = null;
                        City = null;
                        Area = null;
                        Street = null;
                        // Keeps the cities whose area_parent_id equals the tapped province's
                        // area_id. For example, a province id "11" keeps only cities with parent
                        // id "11", in reply order.
                        for (int i = 0; i < registerBeanList.getData().getArea().getCity().size(); i++) {
                            if (provinceBeanList.get(position).getArea_id().equals(registerBeanList.getData().getArea().getCity().get(i).getArea_parent_id())) {
                                cityBeanList.add(registerBeanList.getData().getArea().getCity().get(i));
                            }
                        }

                        // Advancing right away lets the user walk down the levels by tapping
                        // items, without touching the tabs.
                        area_level = 2;
                        CityAdapter cityAdapter = new CityAdapter(Register1Activity.this, cityBeanList);
                        listView.setAdapter(cityAdapter);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.INVISIBLE);

                        break;
                    case 2:
                        // Same steps as level 1, one step down: it resets area and street, then
                        // refills areaBeanList with areas whose parent id equals the tapped city's
                        // id.
                        if (areaBeanList != null) {
                            areaBeanList.clear();
                        }
                        City = cityBeanList.get(position).getArea_name();
                        city_id = cityBeanList.get(position).getArea_id();
                        area_id = null;
                        street_id = null;
                        Area = null;
                        Street = null;
                        tv_city.setText(cityBeanList.get(position).getArea_name());

                        for (int i = 0; i < registerBeanList.getData().getArea().getArea().size(); i++) {
                            if (cityBeanList.get(position).getArea_id().equals(registerBeanList.getData().getArea().getArea().get(i).getArea_parent_id())) {
                                areaBeanList.add(registerBeanList.getData().getArea().getArea().get(i));
                            }
                        }

                        area_level = 3;
                        AreaAdapter areaAdapter = new AreaAdapter(Register1Activity.this, areaBeanList);
                        listView.setAdapter(areaAdapter);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.INVISIBLE);

                        break;
                    case 3:
                        // Resets only the street, then refills streetBeanList with streets whose
                        // parent id equals the tapped area's id.
                        if (streetBeanList != null) {
                            streetBeanList.clear();
                        }
                        Area = areaBeanList.get(position).getArea_name();
                        area_id = areaBeanList.get(position).getArea_id();
                        street_id = null;
                        Street = null;
                        tv_area.setText(areaBeanList.get(position).getArea_name());

                        for (int i = 0; i < registerBeanList.getData().getArea().getStreet().size(); i++) {
                            if (areaBeanList.get(position).getArea_id().equals(registerBeanList.getData().getArea().getStreet().get(i).getArea_parent_id())) {
                                streetBeanList.add(registerBeanList.getData().getArea().getStreet().get(i));
                            }
                        }

                        area_level = 4;
                        StreetAdapter streetAdapter = new StreetAdapter(Register1Activity.this, streetBeanList);
                        listView.setAdapter(streetAdapter);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.VISIBLE);
                        break;
                    // Street is the last level, so area_level stays 4. Another tap replaces the street,
                    // and the popup stays open until tv_finish, close or img_pop_dismiss.
                    case 4:
                        Street = streetBeanList.get(position).getArea_name();
                        tv_street.setText(streetBeanList.get(position).getArea_name());
                        // This completes the four ids btn_register needs. tv_street_big changes
                        // only when tv_finish runs, directly or through close.
                        street_id = streetBeanList.get(position).getArea_id();
                        break;
                }
            }
        });
        // The anchor view only supplies the window token. With MATCH_PARENT size, Gravity.BOTTOM
        // and zero offsets, the popup covers the activity window.
        popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 0);
    }


}
