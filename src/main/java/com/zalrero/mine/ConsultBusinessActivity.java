/*
 * Shows a paged, chat-style conversation with a store and lets the user send text or a photo into
 * it. initData fetches message pages over HTTP POST into AlllistBeans, which backs
 * ConsultBusinessAdapter. curpage is shared state: a pull-to-refresh raises it to fetch older
 * pages, while the refresh label and the 10007 handler message set it back to 1. Photos come from
 * the camera or gallery through PersonalPortraitDialog; onActivityResult then hands them to
 * MyAsyncTask, which prepares the file off the main thread before SendMessagePst uploads it. Text
 * sends also go through SendMessagePst, which is constructed with mHandler.
 */
package com.zalrero.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.adapter.ConsultBusinessAdapter;
import com.zalrero.bean.AboutBean;
import com.zalrero.bean.ConsultBusinessBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.BitmapUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.PersonalPortraitDialog;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.SendMessagePst;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the header, send and photo buttons, and as the item
 * listener for the camera/gallery chooser dialog.
 */
public class ConsultBusinessActivity extends AppCompatActivity implements View.OnClickListener, PersonalPortraitDialog.OnDialogItemClicklistener {

    /**
     * Request code passed to requestPermissions for the camera and storage pair;
     * onRequestPermissionsResult matches on it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    private EditText et_content;
    private ImageView img_send;
    private ImageView img_send_photo;
    /**
     * mid and store_id come from the launching intent and are passed unchanged to every send;
     * store_id also goes into every list request. Either is null if that extra was absent.
     */
    private String mid;
    private Intent intent;
    public ImageView back;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private ConsultBusinessBean consultBusinessBean;
    /**
     * Every message loaded so far, with each newly fetched page inserted at index 0. The adapter
     * holds this same list, so it must be changed in place, never reassigned.
     */
    private List<ConsultBusinessBean.DataBean.ListBean> AlllistBeans = new ArrayList<>();
    private AboutAdapter aboutAdapter;
    private AboutBean aboutBean;
    private ConsultBusinessAdapter consultBusinessAdapter;
    /**
     * 1-based page number of the last requested page; 1 is the page a full reload starts from.
     */
    private int curpage = 1;
    private PersonalPortraitDialog personalPortraitDialog;
    private Uri destinationUri;
    private SendMessagePst sendMessagePst;
    private String store_id;
    /**
     * Popup created by the latest ShowPhotoPopwindow call; each call replaces it.
     */
    public PopupWindow window;
    private Loading loadDialog;
    private TextView tv_refresh;
    /**
     * Callbacks can arrive after the activity has finished, so messages are dropped once it is
     * destroyed. 8000 and 8001 (login expired) show the text in msg.obj. 10007 reloads page 1 and clears the input box.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) return;
            switch (msg.what) {
                case Constons.PARAMETER_ERROR:
                case Constons.PARAMETER_GOLOGIN:
                    String data = (String) msg.obj;
                    ToastUtils.makeText(ConsultBusinessActivity.this, data);
                    break;
                case Constons.REQUESTSEVEN_SUCCESS:
                    // Reloading from page 1 clears AlllistBeans first, so the new message arrives
                    // with the fresh page instead of being added by hand.
                    curpage = 1;
                    initData();
                    et_content.setText("");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_business);
        intent = getIntent();
        mid = intent.getStringExtra("mid");
        // Must be created before initData runs below, because initData shows it on every call.
        loadDialog = Loading.create(this);
        store_id = intent.getStringExtra("store_id");
        initView();
        personalPortraitDialog = PersonalPortraitDialog.create(this);
        personalPortraitDialog.setOnDialogItemClicklistener(this);
        // The presenter is given mHandler so it can post the result codes handled above.
        sendMessagePst = new SendMessagePst(this, mHandler);
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Stacking from the bottom keeps the end of the list in view, like a chat; pulling for
        // older pages turns this off.
        listView.setStackFromBottom(true);
        back = (ImageView) findViewById(R.id.back);
        img_send_photo = (ImageView) findViewById(R.id.img_send_photo);
        img_send = (ImageView) findViewById(R.id.img_send);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        back.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        img_send.setOnClickListener(this);
        img_send_photo.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull asks for the next page. Bottom stacking is switched off so the rows
                // inserted at the top do not jump the view to the end. The spinner is stopped at
                // once because initData shows its own loading dialog. If the request fails,
                // initData lowers curpage again.
                curpage++;
                listView.setStackFromBottom(false);
                refreshLayout.finishRefresh();
                initData();
            }
        });
    }


    /**
     * Shows the image at url full-width in a centred popup while the activity window is dimmed.
     * The transparent background together with setOutsideTouchable lets a tap outside dismiss the
     * popup, and the dismiss listener removes the dim.
     */
    public void ShowPhotoPopwindow(String url) {
        lighton();
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_business_img, null);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_business_photo = (ImageView) contentView.findViewById(R.id.img_business_photo);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        // Glide falls back to error_logo on load failure; the empty catch keeps any exception from
        // load setup from stopping the popup from showing.
        try {
            Glide.with(this)
                    .load(url)
                    .error(R.mipmap.error_logo)
                    .into(img_business_photo);
        } catch (Exception e) {
        }

        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        //popWindow消失监听方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff();
            }

        });
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        // The back button view only supplies the window token; Gravity.CENTER with zero offsets
        // places the popup in the middle of the screen.
        window.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);
    }

    /**
     * Restores the activity window to full opacity; runs from the popup's dismiss listener.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0F;
        getWindow().setAttributes(lp);
    }

    /**
     * Dims the whole activity window to half opacity while the photo popup is up.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5F;
        getWindow().setAttributes(lp);
    }

    /**
     * Loads page curpage and inserts it at the top of AlllistBeans. Page 1 clears the list before
     * the request, so a reload replaces rows instead of duplicating them. Every failure path steps
     * curpage back, but not below 1, so the next pull asks for the same page again: a failed
     * request for page 3 leaves curpage at 2.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        if (curpage == 1) {
            // Notify at once so the ListView does not keep rows for items already removed while
            // the request is in flight.
            AlllistBeans.clear();
            if (consultBusinessAdapter != null) {
                consultBusinessAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("store_id", store_id);
        // token and member_id come from stored preferences; empty strings are sent when they are
        // not stored.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", "" + curpage);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the same timestamp and device id that are sent alongside it,
        // so the three values must stay consistent.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.TALK_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code 2 is handled as a login problem: the message is shown, the login screen
                    // is opened, and the list is left unchanged.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(ConsultBusinessActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(ConsultBusinessActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        consultBusinessBean = GsonUtils.fromJson("" + responseInfo.result, ConsultBusinessBean.class);
                        // Index 0 places each newly fetched page above the rows already loaded, so
                        // a page fetched by a pull appears above what is on screen.
                        AlllistBeans.addAll(0, consultBusinessBean.getData().getList());
                        // The adapter is created once around AlllistBeans; later pages only notify
                        // it, since it shares the same list.
                        if (consultBusinessAdapter == null) {
                            consultBusinessAdapter = new ConsultBusinessAdapter(ConsultBusinessActivity.this, AlllistBeans);
                            listView.setAdapter(consultBusinessAdapter);
                        } else {
                            consultBusinessAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other code is a refusal from the server; the page is rolled back so
                        // the next pull retries it.
                        if (curpage > 1) {
                            curpage--;
                        }
                        Toast.makeText(ConsultBusinessActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or one without a code or msg field, is handled like
                    // a network failure.
                    if (curpage > 1) {
                        curpage--;
                    }
                    Toast.makeText(ConsultBusinessActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                if (curpage > 1) {
                    curpage--;
                }
                Toast.makeText(ConsultBusinessActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera or gallery does nothing here.
        if (resultCode == RESULT_OK) {//获取成功
            if (requestCode == Constons.RESULT_PERSONALINFO_PHONE)//图库
            {
                // Gallery results carry the picked image's content URI in the intent data, which
                // MyAsyncTask resolves to a file path.
                Uri uri = data.getData();
                sendMessagePst.showLoading();
                new MyAsyncTask().execute("1", uri);
            } else if (requestCode == Constons.RESULT_PERSONALINFO_CAMEIA) {
                // Camera results bring no data to use: the photo was written to the file given as
                // EXTRA_OUTPUT in clickCamera, which MyAsyncTask reopens through createFile().
                sendMessagePst.showLoading();
                new MyAsyncTask().execute("2");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a square uCrop session on uri that writes at most 800x800 pixels, at full quality, to
     * sendimg.png under path.
     */
    public void cropPhoto(Uri uri) {
        destinationUri = Uri.fromFile(new File(path + "sendimg.png"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.default_bg));
        options.setStatusBarColor(getResources().getColor(R.color.default_bg));
        options.setHideBottomControls(true);
        options.setCompressionQuality(100);
        UCrop.of(uri, destinationUri).withAspectRatio(1,1).withMaxResultSize(800, 800).withOptions(options).start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        // Only a denial of the first requested permission, the camera, is reported. After a grant
        // nothing opens automatically, so the user must tap the photo button again.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED)
        { // Permission Denied
            ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA);
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                    .show();
        }
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void onClick(View v) {
        intent =new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_refresh:
                // Manual refresh goes back to page 1 and re-enables bottom stacking, undoing what
                // a pull set.
                listView.setStackFromBottom(true);
                curpage=1;
                initData();
                break;
            case R.id.img_send_photo:
                listView.setStackFromBottom(true);
                // Below API 23 permissions are granted at install, so the chooser opens directly;
                // from API 23 on, both camera and storage must already be granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    personalPortraitDialog.show();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        personalPortraitDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }
                break;
            case R.id.img_send:
                // Only an exactly empty string is rejected; text made of spaces is still sent.
                if (et_content.getText().toString().equals("")) {
                    ToastUtils.makeText(this, "发送内容不能为空");
                } else {
                    listView.setStackFromBottom(true);
                    sendMessagePst.showLoading();
                    // A null file with the text sends a text message; MyAsyncTask makes the photo
                    // call with an empty text instead. The box is cleared only by the success
                    // message in mHandler, so text from a failed send stays for a retry.
                    sendMessagePst.reqUestImage(null, et_content.getText().toString(), store_id, mid);
                }
                break;
        }
    }
    public Uri createUri() {
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.zalrero.MyFileProvider", createFile());
        } else {
            photoUri = Uri.fromFile(createFile());
        }
        return photoUri;
    }

    /**
     * Returns the same user_image.png in Constons.FILE_BASE_PATH on every call, creating the
     * folder if needed, so each new photo overwrites the previous one. The camera writes to this
     * file and the upload reads from it.
     */
    public File createFile() {
        File path = new File(Constons.FILE_BASE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        return  new File(path, "user_image.png");
    }
    /**
     * Failures such as no camera app are logged and shown to the user. The result is always true.
     */
    private boolean clickCamera() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, createUri());
            startActivityForResult(i, Constons.RESULT_PERSONALINFO_CAMEIA);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Opens the gallery picker; the chosen image's URI comes back in onActivityResult.
     */
    private boolean clickPhone() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Constons.RESULT_PERSONALINFO_PHONE);
        return true;
    }
    /**
     * Base folder used only by cropPhoto; the camera and upload paths use Constons.FILE_BASE_PATH.
     */
    private static String path = "/sdcard/kxy/";

    @Override
    public void onDialogItemClick(int position) {
        // Position 0 is the camera entry and 1 the gallery entry; any other position does nothing.
        if (position == 0) {
            clickCamera();
        } else if (position == 1) {
            clickPhone();
        }
    }

    /**
     * Takes "1" plus a gallery URI, or "2" alone for a camera photo. doInBackground decodes the
     * source image and passes it, with createFile() and 50, to BitmapUtils.loadBitmap; it returns
     * false if any exception is thrown along the way.
     */
    class MyAsyncTask extends AsyncTask<Object, Object, Boolean> {   //参数1传入值   参数2 过程数据的类型  参数3结果
        @Override
        protected Boolean doInBackground(Object[] objects) {    //执行在子线程
            String data = (String) objects[0];
            // Stays empty for a first argument other than "1" or "2"; decodeFile then has no file
            // to read and returns null.
            String path = "";
            if (data.equals("1")) {
                Uri uri = (Uri) objects[1];
                path = BitmapUtils.getRealPathFromURI(ConsultBusinessActivity.this, uri);
            } else if (data.equals("2")) {
                // For a camera photo the source and the target are the same file, createFile().
                path = createFile().getPath();
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                BitmapUtils.loadBitmap(bitmap, createFile(), 50);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {    //结果
            // Runs on the main thread and uploads createFile() once doInBackground succeeded.
            if (!aBoolean) {
                sendMessagePst.unLoading();
                Toast.makeText(ConsultBusinessActivity.this, "图片处理失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            sendMessagePst.reqUestImage(createFile(), "", store_id, mid);
        }
    }
}
