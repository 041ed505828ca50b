/*
 * Lets the user pick a four-level region (province, city, area, street) and posts the picked ids
 * to the server. onCreate shows the address text passed in the intent and calls GetData. GetData
 * loads the whole region tree into registerBean and copies its provinces into provinceBeanList.
 * Tapping the address row opens a full-screen popup with a single ListView that switches between
 * the four lists according to FLAG, and each pick fills the next list by filtering registerBean on
 * the parent id. Finishing the popup writes the joined names into tv_address, and the finish
 * button sends UpdateArea only when that text is non-empty.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.AreaAdapter;
import com.zalrero.adapter.CityAdapter;
import com.zalrero.adapter.ProvinceAdapter;
import com.zalrero.adapter.StreetAdapter;
import com.zalrero.bean.RegisterBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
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

/**
 * Handles clicks for the back icon, the address row and the finish button itself. onClick tells
 * them apart by view id.
 */
public class UpdateAreaActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView back;
    public TextView tv_address;
    public LinearLayout lly_select_address;
    public TextView tv_show_address;
    public Button btn_finish;
    public Intent intent;
    private RegisterBean registerBean;
    /**
     * Level-one list, filled once by GetData and never cleared, so reopening the popup needs no
     * reload.
     */
    private List<RegisterBean.DataBean.AreaBeanX.ProvinceBean> provinceBeanList = new ArrayList<>();
    /**
     * This list and the next two hold only the children of the current pick one level up. Each is
     * cleared and refilled when its parent is picked, and the same list instance is handed to
     * every new adapter.
     */
    private List<RegisterBean.DataBean.AreaBeanX.CityBean> cityBeanList = new ArrayList<>();
    private List<RegisterBean.DataBean.AreaBeanX.AreaBean> areaBeanList = new ArrayList<>();
    private List<RegisterBean.DataBean.AreaBeanX.StreetBean> streetBeanList = new ArrayList<>();
    private ImageView img_pop_dismiss;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private TextView tv_street;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    /**
     * Names of the picked entries, where null means that level is not picked yet. A pick at one
     * level sets every deeper name and id back to null, and tv_finish joins the four names only
     * when none is null.
     */
    private String Provionce;
    private String City;
    private String Area;
    private String Street;
    // Current picker level: 1 province, 2 city, 3 area, 4 street
    private int FLAG = 0;
    private Loading loadDialog;

    /**
     * Ids that UpdateArea sends. Each is set or cleared together with the matching name field in
     * the list's item click handler.
     */
    public String area_id;
    public String city_id;
    public String province_id;
    public String street_id;
    /**
     * Text from the launching intent, shown as-is in tv_show_address. It is not turned into ids,
     * so every id stays null until the user picks in the popup.
     */
    public String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_area);
        intent=getIntent();
        address = intent.getStringExtra("address");
        // Created before GetData runs, because GetData shows this dialog straight away.
        loadDialog = Loading.create(this);
        initView();
        // Region data is requested only here. If the popup opens before the response arrives, the
        // province list is still empty.
        GetData();
    }

    private void initView() {
        back=(ImageView)findViewById(R.id.back);
        tv_address=(TextView)findViewById(R.id.tv_address);
        lly_select_address=(LinearLayout)findViewById(R.id.lly_select_address);
        tv_show_address=(TextView)findViewById(R.id.tv_show_address);
        btn_finish=(Button)findViewById(R.id.btn_finish);
        tv_show_address.setText(address);
        btn_finish.setOnClickListener(this);
        lly_select_address.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lly_select_address:
                ShowPopwindow();
                break;
            case R.id.btn_finish:
                // tv_address is written only by the popup's finish handler. While it is empty, a
                // short toast is shown and no request is sent.
                if(tv_address.getText().length()==0){
                    Toast.makeText(this,"地址不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    UpdateArea();
                }
                break;
        }
    }

    /**
     * Posts the ids last picked in the popup. The address check lets it run only once all four
     * levels are picked.
     */
    private void UpdateArea() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // token and member_id are read from Constant.SP, with an empty string when a key is
        // missing.
        params.addBodyParameter("token", Constant.SP.getString("token",""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id",""));
        params.addBodyParameter("province_id",province_id);
        params.addBodyParameter("city_id",city_id);
        params.addBodyParameter("area_id",area_id);
        params.addBodyParameter("street_id",street_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign comes from Constant.TIME and the device UUID text, which are the same values
        // sent as timestamp and deviceid. They must stay in step or the sign will not match those
        // fields.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_AREA, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The result is turned into text and parsed as JSON, and code is compared as a
                    // string. "2" opens AccountActivity, "0" closes this screen, and any other
                    // code only shows msg. A body that is not JSON, or lacks code or msg, only
                    // prints the exception.
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(UpdateAreaActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(UpdateAreaActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                        finish();
                        Toast.makeText(UpdateAreaActivity.this,jsonObject.getString("msg")+"",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UpdateAreaActivity.this,jsonObject.getString("msg")+"",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only a retry toast is shown. The picked ids are kept, so
                // pressing finish again resends the same values.
                Toast.makeText(UpdateAreaActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new popup on every call and rebinds the tv_* and view* fields to that popup's
     * views, so the fields always point at the latest one. The name and id fields are not reset
     * here, so earlier picks carry over even though the new labels are fresh.
     */
    private void ShowPopwindow() {
        View view = getLayoutInflater().inflate(R.layout.item_listview_area,null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  // 宽,高

        tv_province=(TextView)view.findViewById(R.id.tv_province);
        tv_city=(TextView)view.findViewById(R.id.tv_city);
        tv_area=(TextView)view.findViewById(R.id.tv_area);
        tv_street=(TextView)view.findViewById(R.id.tv_street);
        view1=view.findViewById(R.id.view1);
        view2=view.findViewById(R.id.view2);
        view3=view.findViewById(R.id.view3);
        view4=view.findViewById(R.id.view4);
        img_pop_dismiss=(ImageView)view.findViewById(R.id.img_pop_dismiss);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        // Alpha 0xB0 is 176 of 255, about 69% opaque black behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Every open starts at the province level, whatever was picked before.
        FLAG=1;
        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(UpdateAreaActivity.this, provinceBeanList);
        listView.setAdapter(provinceAdapter);
        // The four tab labels only switch the list and the view1 to view4 indicators, with one
        // indicator visible at a time. They clear no picks, so deeper levels are reset only by
        // picking again in the list.
        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FLAG=1;
                final ProvinceAdapter provinceAdapter = new ProvinceAdapter(UpdateAreaActivity.this, provinceBeanList);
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
                FLAG=2;
                // Shows whatever cityBeanList holds now. Before any province has been picked this
                // list is empty.
                CityAdapter cityAdapter = new CityAdapter(UpdateAreaActivity.this, cityBeanList);
                listView.setAdapter(cityAdapter);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
            }
        });
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FLAG=3;
                AreaAdapter areaAdapter= new AreaAdapter(UpdateAreaActivity.this,areaBeanList);
                listView.setAdapter(areaAdapter);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.INVISIBLE);
            }
        });
        tv_street.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FLAG=4;
                StreetAdapter streetAdapter = new StreetAdapter(UpdateAreaActivity.this, streetBeanList);
                listView.setAdapter(streetAdapter);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.VISIBLE);
            }
        });
        // The close icon and img_pop_dismiss both end here.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Only the street label is cleared. Street and street_id keep their last values,
                // and finish rewrites an address already shown so it matches the ids that are sent.
                tv_street.setText("");
                // If tv_address is empty there is no earlier full address to rewrite, so the popup
                // just closes.
                if (tv_address.getText().length() > 0) {
                    tv_finish.performClick();
                }
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the four picked names with single spaces, e.g. "A B C D". This text is
                // what the finish check looks at, so it stays empty until all four are picked.
                if(Provionce==null||City==null||Area==null||Street==null){
                    tv_address.setText("");
                }else{
                    tv_address.setText(Provionce + " " +City+ " " +Area+ " " +Street);
                }
                // Dismisses after tv_address is updated, so the popup closes in both branches.
                popupWindow.dismiss();
            }
        });
        // Behaves exactly like the close icon by delegating to it.
        img_pop_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.performClick();
            }
        });
        // Each pick stores the name and id, then rebuilds the next level by a linear scan of
        // registerBean for entries whose area_parent_id equals the picked id. It then moves FLAG
        // and the indicator one level down. For example, picking a province with id 11 keeps only
        // the cities whose parent id is 11.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (FLAG) {
                    case 1:
                        if(cityBeanList!=null){
                            cityBeanList.clear();
                        }
                        // Clearing the deeper names and ids first stops a city, area or street
                        // from an earlier province being sent with the new one.
                        City=null;
                        city_id=null;
                        Area=null;
                        area_id=null;
                        Street=null;
                        street_id=null;
                        Provionce=provinceBeanList.get(position).getArea_name();
                        province_id=provinceBeanList.get(position).getArea_id();
                        tv_province.setText(provinceBeanList.get(position).getArea_name());
                        // Reads registerBean directly, so region data must already be loaded
                        // before a province is picked.
                        for(int i=0;i<registerBean.getData().getArea().getCity().size();i++){
                            if(provinceBeanList.get(position).getArea_id().equals(registerBean.getData().getArea().getCity().get(i).getArea_parent_id())){
                                cityBeanList.add(registerBean.getData().getArea().getCity().get(i));
                            }
                        }
                        FLAG = 2;
                        CityAdapter cityAdapter = new CityAdapter(UpdateAreaActivity.this, cityBeanList);
                        listView.setAdapter(cityAdapter);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        if(areaBeanList!=null){
                            areaBeanList.clear();
                        }
                        // Same reset one level down: a new city drops the area and street picked
                        // under the old city.
                        Area=null;
                        area_id=null;
                        Street=null;
                        street_id=null;
                        City=cityBeanList.get(position).getArea_name();
                        city_id=cityBeanList.get(position).getArea_id();
                        tv_city.setText(cityBeanList.get(position).getArea_name());
                        // Keeps only the areas whose parent id equals the picked city's id.
                        for(int i=0;i<registerBean.getData().getArea().getArea().size();i++){
                            if(cityBeanList.get(position).getArea_id().equals(registerBean.getData().getArea().getArea().get(i).getArea_parent_id())){
                                areaBeanList.add(registerBean.getData().getArea().getArea().get(i));
                            }
                        }
                        FLAG=3;
                        AreaAdapter areaAdapter= new AreaAdapter(UpdateAreaActivity.this,areaBeanList);
                        listView.setAdapter(areaAdapter);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        if(streetBeanList!=null){
                            streetBeanList.clear();
                        }
                        // Only the street is reset here, because the area is being replaced by
                        // this pick.
                        Street=null;
                        street_id=null;
                        Area=areaBeanList.get(position).getArea_name();
                        area_id=areaBeanList.get(position).getArea_id();
                        tv_area.setText(areaBeanList.get(position).getArea_name());
                        // Keeps only the streets whose parent id equals the picked area's id.
                        for(int i=0;i<registerBean.getData().getArea().getStreet().size();i++){
                            if(areaBeanList.get(position).getArea_id().equals(registerBean.getData().getArea().getStreet().get(i).getArea_parent_id())){
                                streetBeanList.add(registerBean.getData().getArea().getStreet().get(i));
                            }
                        }
                        FLAG=4;
                        StreetAdapter streetAdapter = new StreetAdapter(UpdateAreaActivity.this, streetBeanList);
                        listView.setAdapter(streetAdapter);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.VISIBLE);
                        break;
                    // Street is the last level, so FLAG stays 4 and the list does not change.
                    // Tapping another street just replaces the pick, and the popup stays open
                    // until finish or close is pressed.
                    case 4:
                        Street=streetBeanList.get(position).getArea_name();
                        tv_street.setText(streetBeanList.get(position).getArea_name());
                        street_id=streetBeanList.get(position).getArea_id();
                        break;
                }
            }
        });
        // Anchored to back only to get a window. With MATCH_PARENT width and height the popup
        // covers the screen from the bottom.
        popupWindow.showAtLocation(back,Gravity.BOTTOM,0,0);
    }

    /**
     * Loads the full region tree using only the device signing fields, with no token or member_id.
     * The loading dialog is closed in both callbacks.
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
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REGISTER_DATA, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // A null parse result is reported with a toast, and registerBean stays null.
                registerBean = GsonUtils.fromJson(responseInfo.result+"", RegisterBean.class);
                if(registerBean==null){
                    Toast.makeText(UpdateAreaActivity.this,"数据解析错误",Toast.LENGTH_SHORT).show();
                }else if(registerBean.getCode()==2){
                    Toast.makeText(UpdateAreaActivity.this,registerBean.getMsg(),Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(UpdateAreaActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                }else{
                    // Only the top level is copied out. Cities, areas and streets stay in
                    // registerBean and are filtered when a parent is picked. This runs once
                    // per onCreate, so provinces are not duplicated.
                    provinceBeanList.addAll(registerBean.getData().getArea().getProvince());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the province list stays empty and nothing is retried, so the popup
                // shows no entries.
                loadDialog.dismiss();
            }
        });
    }

}
