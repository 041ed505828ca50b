/*
 * Runs a category browsing screen: a left list of top-level categories, a right list of
 * subcategory groups with their brand entries, a search box with live suggestions, and a
 * promotional popup. onCreate wires every view and listener in initView; onResume loads the
 * category lists and the popup only when the shared preference "isGoImgTwo" is "1". Tapping a left
 * entry calls GetClassData, which rebuilds rightBeanList from a second request. Typed text goes to
 * CategoryPst, which posts suggestion lists back through mHandler into listData. The lists,
 * adapters, popup window and link fields are shared activity state touched by these callbacks.
 */
package com.zalrero.KXY;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.adapter.CategoryLeftAdapter;
import com.zalrero.adapter.CategoryRightAdapter;
import com.zalrero.adapter.PopwindAdapter;
import com.zalrero.bean.CategoryBean;
import com.zalrero.bean.CategoryRightBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.CategoryPst;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.NoSlidingGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    private ListView listView;
    private ListView child_listView;
    private CategoryBean categoryBean;
    private CategoryRightBean categoryRightBean;
    private CategoryLeftAdapter categoryLeftAdapter;
    private CategoryRightAdapter categoryRightAdapter;
    private ImageView img_activity_small_photo;
    private ImageView img_clear_et;
    private EditText et_search;
    private ImageView img_search;
    private NoSlidingGridView brand_grid_view;
    private NoSlidingGridView type_grid_view;
    private TextView type_name;
    private TextView pop_layout_is_null;
    /**
     * Raw subcategory groups from the last GetClassData response; they are copied into
     * rightBeanList, which is what the right adapter shows.
     */
    private List<CategoryRightBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Backing list of the left adapter. It is cleared and refilled in place and never reassigned,
     * and the adapter is notified after each change.
     */
    private List<CategoryBean.DataBean.LeftBean> leftBeanList = new ArrayList();
    /**
     * Backing list of the right adapter, filled first from the category response and later rebuilt
     * by GetClassData for the selected left entry.
     */
    private List<CategoryBean.DataBean.RightBean> rightBeanList = new ArrayList();
    /**
     * One Intent reused by the search button, the keyboard search action and the popup's login
     * fallback; setClass changes its target each time, and extras put earlier stay on it.
     */
    private Intent intent = new Intent();
    private ListView pop_list_view;
    /**
     * Created on the first ShowPopwindow call and reused afterwards; only its content view is
     * replaced on later calls.
     */
    private PopupWindow window;
    /**
     * link_img, icon_img and link_href are set by Home_Pop; link_href is opened when the popup
     * image is tapped.
     */
    private String link_img;
    private String icon_img;
    private String link_href;
    private LinearLayout search_data;
    private Loading loadDialog;
    /**
     * Suggestion strings shared by mHandler (which fills it), popwindAdapter (which shows it) and
     * the suggestion click handler (which reads the picked entry).
     */
    private List<String> listData;
    /**
     * Built with mHandler, so its results arrive as messages handled at the end of this class.
     */
    private CategoryPst categoryPst;
    private PopwindAdapter popwindAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initView();
        // Created after initView. Network calls start only from onResume or user actions, which
        // come after onCreate returns, so the dialog exists by the time any request shows it.
        loadDialog = Loading.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the flag with "" as the default, so a missing value never matches "1".
        String flag = (String) SharedPreferencesUtils.getParam(this, "isGoImgTwo", "");
        if (flag.equals("1")) {
            // Reset to "0" before the requests, so later resumes skip this block until the flag is
            // set to "1" again. The category lists are loaded only in this branch, so they stay
            // empty when the flag is anything else.
            SharedPreferencesUtils.setParam(this, "isGoImgTwo", "0");
            Home_Pop("2");
            initData();
        }
    }

    /**
     * Set just before the suggestion click calls setText, so the afterTextChanged call caused by
     * that setText does not request suggestions again.
     */
    private boolean fillingSuggestion = false;

    private void initView() {
        search_data = (LinearLayout) findViewById(R.id.search_data);
        pop_list_view = (ListView) findViewById(R.id.pop_list_layout);
        pop_layout_is_null = (TextView) findViewById(R.id.pop_layout_is_null);
        listData = new ArrayList<>();
        categoryPst = new CategoryPst(this, mHandler);
        popwindAdapter = new PopwindAdapter(this, listData);
        pop_list_view.setAdapter(popwindAdapter);
        pop_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fillingSuggestion = true;
                et_search.setText(listData.get(i));
                et_search.setSelection(et_search.getText().length());
                search_data.setVisibility(View.GONE);

                Intent intent = new Intent(CategoryActivity.this, BigClassActivity.class);
                intent.putExtra("content", et_search.getText().toString());
                startActivity(intent);
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        img_activity_small_photo = (ImageView) findViewById(R.id.img_activity_small_photo);
        img_activity_small_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the last promotional image with area "2".
                ShowPopwindow(link_img, "2");
            }
        });
        img_clear_et = (ImageView) findViewById(R.id.img_clear_et);
        et_search = (EditText) findViewById(R.id.et_search);
        img_search = (ImageView) findViewById(R.id.img_search);
        brand_grid_view = (NoSlidingGridView) findViewById(R.id.brand_grid_view);
        child_listView = (ListView) findViewById(R.id.child_listView);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is refused with a toast; a lone space has length 1 and
                // is sent as the search text.
                if (et_search.getText().toString().length() < 1) {
                    Toast.makeText(CategoryActivity.this, "还未输入搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    search_data.setVisibility(View.GONE);
                    intent.putExtra("content", et_search.getText().toString());
                    startActivity(intent.setClass(CategoryActivity.this, BigClassActivity.class));
                }
            }
        });
        // Tapping this view only hides the suggestion panel; the text and listData are left as
        // they are.
        pop_layout_is_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_data.setVisibility(View.GONE);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds at least one character.
                if (et_search.getText().length() == 0) {
                    img_clear_et.setVisibility(View.GONE);
                } else {
                    img_clear_et.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field hides the suggestion panel right away. A request is still sent
                // for the empty text unless fillingSuggestion is set.
                if (et_search.getText().toString().equals("")) {
                    search_data.setVisibility(View.GONE);
                }
                // Every typed change requests suggestions, including clearing the field. A change
                // made by picking a suggestion is skipped once, and fillingSuggestion goes back to false.
                if (!fillingSuggestion) {
                    categoryPst.reqInputData(et_search.getText().toString());
                } else {
                    fillingSuggestion = false;
                }
            }
        });
        // Same visibility check at setup, so the icon matches any text already in the field.
        if (et_search.getText().length() == 0) {
            img_clear_et.setVisibility(View.GONE);
        } else {
            img_clear_et.setVisibility(View.VISIBLE);
        }

        img_clear_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher, which hides the clear icon and the
                // suggestion panel.
                et_search.setText("");
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only editor action code 3 is handled. It hides the keyboard and returns true
                // even when the field is empty; any other action returns false so default handling
                // runs.
                if (i == 3) {
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (et_search.getText().toString().length() < 1) {
                        Toast.makeText(CategoryActivity.this, "还未输入搜索的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("content", et_search.getText().toString());
                        startActivity(intent.setClass(CategoryActivity.this, BigClassActivity.class));
                    }
                    return true;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marks exactly one entry as selected. Example: with 4 entries and position 2,
                // entries 0, 1 and 3 get false and entry 2 gets true.
                for (int i = 0; i < leftBeanList.size(); i++) {
                    if (position == i) {
                        leftBeanList.get(i).setFlag(true);
                    } else {
                        leftBeanList.get(i).setFlag(false);
                    }
                }
                // The request is asynchronous. The right list is cleared and both adapters are
                // notified right away, so old subcategories disappear and the new selection shows
                // while the request runs; GetClassData refills the list in its callback.
                GetClassData(leftBeanList.get(position).getGc_id());
                rightBeanList.clear();
                if (categoryRightAdapter != null) {
                    categoryRightAdapter.notifyDataSetChanged();
                }
                if (categoryLeftAdapter != null) {
                    categoryLeftAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initData() {
        // Posts member_id and token from Constant.SP, each defaulting to "", with the device id
        // and a sign computed by getSign from Constant.TIME and the device UUID. GetClassData and
        // Home_Pop send the same device and sign parameters.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CATEGORY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // The result is turned into a string by concatenation, so a null result
                    // becomes "null". That text is not a JSON object, so the constructor throws a
                    // JSONException, which is caught below and only printed.
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // "0" means success and "2" shows the server message and opens
                    // AccountActivity. Any other code does nothing here, and a missing "code" key
                    // throws a JSONException that is caught.
                    if (jsonObject.getString("code").equals("0")) {
                        categoryBean = GsonUtils.fromJson(jsonObject.toString(), CategoryBean.class);
                        if (categoryBean != null) {
                            // Clearing before addAll makes a repeat load replace the lists instead
                            // of appending to them.
                            if (leftBeanList != null && leftBeanList.size() > 0) {
                                leftBeanList.clear();
                            }
                            if (rightBeanList != null && rightBeanList.size() > 0) {
                                rightBeanList.clear();
                            }
                            leftBeanList.addAll(categoryBean.getData().getLeft());
                            rightBeanList.addAll(categoryBean.getData().getRight());
                            // The first left entry is marked selected on each load, while the
                            // right list shows the right-side data from this same response.
                            leftBeanList.get(0).setFlag(true);
                            // The adapters are created and attached on the first successful load;
                            // later loads only notify them, because the lists are refilled in
                            // place.
                            if (categoryLeftAdapter == null) {
                                categoryLeftAdapter = new CategoryLeftAdapter(CategoryActivity.this, leftBeanList);
                                listView.setAdapter(categoryLeftAdapter);
                            } else {
                                categoryLeftAdapter.notifyDataSetChanged();
                            }
                            if (categoryRightAdapter == null) {
                                categoryRightAdapter = new CategoryRightAdapter(CategoryActivity.this, rightBeanList);
                                child_listView.setAdapter(categoryRightAdapter);
                            } else {
                                categoryRightAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(CategoryActivity.this, "数据异常了", Toast.LENGTH_SHORT).show();
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CategoryActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CategoryActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request closes the loading dialog and shows a toast; the lists keep
                // their previous contents.
                loadDialog.dismiss();
                Toast.makeText(CategoryActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void GetClassData(final String gc_id) {
        // Unlike initData, no member_id or token is sent; gc_id names the chosen left category.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("native", "native");
        params.addBodyParameter("gc_id", gc_id);
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CATEGORY_SHOW, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        categoryRightBean = GsonUtils.fromJson(jsonObject.toString(), CategoryRightBean.class);
                        if (categoryRightBean != null) {
                            // Each response group is converted field by field into a RightBean
                            // with copied ChildBean entries, so the same CategoryRightAdapter can
                            // show both the initial and per-category data. Example: 2 groups with
                            // 3 and 0 children give 2 RightBeans with child lists of size 3 and 0.
                            rightBeanList.clear();
                            dataBeanList.clear();
                            dataBeanList.addAll(categoryRightBean.getData());
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                List<CategoryBean.DataBean.RightBean.ChildBean> childBeanList = new ArrayList<>();
                                CategoryBean.DataBean.RightBean rightBean = new CategoryBean.DataBean.RightBean();
                                rightBean.setGc_id(dataBeanList.get(i).getGc_id());
                                rightBean.setGc_name(dataBeanList.get(i).getGc_name());
                                rightBean.setGc_parent_id(dataBeanList.get(i).getGc_parent_id());
                                for (int j = 0; j < dataBeanList.get(i).getChild().size(); j++) {
                                    CategoryBean.DataBean.RightBean.ChildBean childBean = new CategoryBean.DataBean.RightBean.ChildBean();
                                    childBean.setBrand_id(dataBeanList.get(i).getChild().get(j).getBrand_id());
                                    childBean.setBrand_pic(dataBeanList.get(i).getChild().get(j).getBrand_pic());
                                    childBean.setBrand_name(dataBeanList.get(i).getChild().get(j).getBrand_name());
                                    childBean.setGc_id(dataBeanList.get(i).getChild().get(j).getGc_id());
                                    childBean.setGc_img(dataBeanList.get(i).getChild().get(j).getGc_img());
                                    childBean.setGc_name(dataBeanList.get(i).getChild().get(j).getGc_name());
                                    childBean.setGc_parent_id(dataBeanList.get(i).getChild().get(j).getGc_parent_id());
                                    childBeanList.add(childBean);
                                }
                                rightBean.setChild(childBeanList);
                                rightBeanList.add(rightBean);
                            }
                            // The adapter can still be null here if no category load has succeeded
                            // yet, so it is created on demand.
                            if (categoryRightAdapter == null) {
                                categoryRightAdapter = new CategoryRightAdapter(CategoryActivity.this, rightBeanList);
                                child_listView.setAdapter(categoryRightAdapter);
                            } else {
                                categoryRightAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(CategoryActivity.this, "数据异常了", Toast.LENGTH_SHORT).show();
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CategoryActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CategoryActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(CategoryActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //首页广告
    private void Home_Pop(final String state) {
        // The small icon stays hidden until a response with a usable link arrives.
        img_activity_small_photo.setVisibility(View.GONE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The value of "area" is the state argument; the only call shown passes "2".
        params.addBodyParameter("area", state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_POPUP_WIONDOW, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        link_img = data.getString("link_img");
                        icon_img = data.getString("icon_img");
                        link_href = data.getString("link_href");
                        // A link_href longer than 5 characters counts as present. An empty value,
                        // or one of 5 characters or fewer, hides the icon and shows no popup.
                        if (link_href.length() > 5) {
                            img_activity_small_photo.setVisibility(View.VISIBLE);
                            // ShowPopwindow dims the screen and hides the icon again, which was
                            // just made visible; the icon returns when the popup is dismissed.
                            // skipMemoryCache makes Glide skip its memory cache for this icon.
                            ShowPopwindow(link_img, state);
                            Glide.with(CategoryActivity.this).load(icon_img).skipMemoryCache(true).dontAnimate().into(img_activity_small_photo);
                        } else {
                            img_activity_small_photo.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CategoryActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CategoryActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // Codes other than "0" and "2" show the server message, prefixed with ""
                        // so a toast is always built from a string.
                        Toast.makeText(CategoryActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(CategoryActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //显示PopupWindow
    private void ShowPopwindow(String url, final String state) {
        // Dims the activity window and hides the small icon before the popup appears.
        lighton();
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call; it becomes the popup's content through
        // setContentView below.
        View view = inflater.inflate(
                R.layout.item_main_tab_img, null);
        if (window == null) {
            window = new PopupWindow(view,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // Focusable with a transparent background and outside touches enabled, so touches
            // outside the popup reach it and can close it.
            window.setFocusable(true);// 获取焦点
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(dw);// 加载空白的背景
            window.setOutsideTouchable(true);
        }
        final ImageView img_activity_photo = (ImageView) view.findViewById(R.id.img_activity_photo);
        final LinearLayout lly_pop = (LinearLayout) view.findViewById(R.id.lly_pop);
        // Tapping the outer layout only closes the popup.
        lly_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        img_activity_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, which restores brightness through the dismiss listener.
                // link_href is opened in ActWebActivity only when the "login" preference is "1";
                // otherwise, or if reading it throws, AccountActivity opens using the shared
                // intent field.
                window.dismiss();
                try {
                    String flag = Constant.SP.getString("login", "");
                    if (flag.equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", link_href);
                        startActivity(intent.setClass(CategoryActivity.this, ActWebActivity.class));
                    } else {
                        startActivity(intent.setClass(CategoryActivity.this, AccountActivity.class));
                    }
                } catch (Exception ex) {
                    startActivity(intent.setClass(CategoryActivity.this, AccountActivity.class));
                }
            }
        });
        // A Glide failure is swallowed, so the popup is still shown without the image.
        try {
            Glide.with(CategoryActivity.this).load(url).skipMemoryCache(true).dontAnimate().fitCenter().into(img_activity_photo);
        } catch (Exception e) {

        }


        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        // Each call sets a new dismiss listener, so the latest state is the one passed on when the
        // popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() { // 添加pop窗口关闭事件
            @Override
            public void onDismiss() {
                lightoff(state);
            }
        });
        // If the popup is already showing, it is dismissed (which restores the brightness) and
        // the window is dimmed again before it is shown anew.
        if (window.isShowing()) {
            window.dismiss();
            lighton();
        }
        window.setContentView(view);
        // img_search is used only as the parent that supplies the window token; Gravity.CENTER
        // with zero offsets puts the popup in the middle of the screen.
        window.showAtLocation((View) findViewById(R.id.img_search), Gravity.CENTER, 0, 0);
    }

    /**
     * Restores full window opacity and shows the small icon again; it runs each time the popup is
     * dismissed.
     */
    private void lightoff(final String state) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the window alpha to 0.5 behind the popup and hides the small icon while the popup is
     * up.
     */
    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.GONE);
    }

    /**
     * Receives CategoryPst results on the main thread; messages that arrive after the activity is
     * destroyed are dropped, so no views are touched.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) return;
            switch (msg.what) {
                case Constons.PARAMETER_ERROR:
                    // For a parameter error the message object is a String, shown as a toast.
                    String errMsg = (String) msg.obj;
                    ToastUtils.makeText(CategoryActivity.this, errMsg);
                    break;
                case Constons.REQUESTSEVEN_SUCCESS:
                    // For a suggestion result the message object is a List<String>. It replaces
                    // listData in place, keeping the same list instance popwindAdapter was built
                    // with.
                    List<String> list = (List<String>) msg.obj;
                    if (listData != null && listData.size() > 0) {
                        listData.clear();
                    }
                    listData.addAll(list);
                    // An empty result hides the panel and list; for example a list of 0 strings
                    // leaves search_data GONE while the adapter is still notified.
                    if (listData.size() > 0) {
                        search_data.setVisibility(View.VISIBLE);
                        pop_list_view.setVisibility(View.VISIBLE);
                    } else {
                        search_data.setVisibility(View.GONE);
                        pop_list_view.setVisibility(View.GONE);
                    }
                    popwindAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };
}
