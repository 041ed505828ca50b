/*
 * Lets a user request a refund for one purchased item and optionally attach a photo. The order and
 * goods details arrive as Intent string extras and are shown at the top. A text watcher keeps the
 * refund quantity within the purchased count and shows the matching amount. A photo is taken or
 * picked through PersonalPortraitDialog, then MyAsyncTask re-encodes it into the single file from
 * createFile() and sets isFile. On submit, the form is validated and CommitRefund posts it, with
 * that file as base64 when isFile is true. A result code "0" finishes with result 20001, and "2"
 * opens AccountActivity.
 */
package com.zalrero.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.BitmapUtils;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.PersonalPortraitDialog;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back, all-quantity, submit and photo views, and as the
 * dialog listener that receives the camera or gallery choice.
 */
public class RefundGoodsActivity extends AppCompatActivity implements View.OnClickListener, PersonalPortraitDialog.OnDialogItemClicklistener {
    public  ImageView back;
    private Button btn_all_num ,btn_commit;
    private EditText et_refund_num,et_content;
    private ImageView img_refund_photo , delete_refund_img,img_goods_photo;
    private Intent intent;
    private Loading loadDialog;
    private TextView tv_goods_name,tv_goods_price,tv_goods_num,tv_price;
    /**
     * All of these are raw strings from the launching Intent. goods_num and goods_price are parsed
     * as numbers by the watcher and the all-quantity button, so they must hold numeric text.
     */
    private String order_id,goods_id,rec_id,goods_name,goods_img,goods_num,goods_price,activity_id;
    /**
     * Set only by showPopwindow and read by its button listeners, which dismiss it after starting
     * a camera or gallery activity.
     */
    public PopupWindow window;
    /**
     * The pattern keeps one integer digit, so 0.5 is shown as "0.50", while 12.5 × 3 is shown as
     * "37.50".
     */
    public DecimalFormat df = new DecimalFormat("0.00"); //设置保留位数
    private PersonalPortraitDialog personalPortraitDialog;
    /**
     * Target folder for the popup's camera and for cropPhoto. It is a different location from
     * createFile(), which is the file that MyAsyncTask writes and CommitRefund uploads.
     */
    private static String path = "/sdcard/kxy/"; //sd路径
    /**
     * True only after MyAsyncTask has succeeded. The delete button clears it, and so does a failed
     * task through performClick. CommitRefund checks it to decide whether to encode an image or
     * send "".
     */
    private boolean isFile=false;
    /**
     * showPopwindow passes the literal 1 as well, so all of its permission requests reach the same
     * branch of onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_goods);
        // The extras are read only here, because onClick replaces this field with an empty Intent
        // on every click.
        intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        goods_id = intent.getStringExtra("goods_id");
        rec_id = intent.getStringExtra("rec_id");
        goods_name = intent.getStringExtra("goods_name");
        goods_num = intent.getStringExtra("goods_num");
        goods_img = intent.getStringExtra("goods_img");
        goods_price = intent.getStringExtra("goods_price");
        activity_id = intent.getStringExtra("activity_id");
        // Shown before the upload and before each MyAsyncTask, and dismissed in the HTTP callbacks
        // and in onPostExecute.
        loadDialog = Loading.create(this);
        personalPortraitDialog = PersonalPortraitDialog.create(this);
        // The listener is registered before the dialog can be shown, so a camera or gallery choice
        // always reaches onDialogItemClick.
        personalPortraitDialog.setOnDialogItemClicklistener(this);
        // Must run after the extras are read, because initView writes goods_name, goods_price and
        // goods_num into the views.
        initView();
    }

    /**
     * Sends the refund request. The image parameter is "" when no photo is attached, and the
     * request is not sent if the photo file could not be read.
     */
    private void CommitRefund() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // createFile returns the fixed path whether or not a photo exists. The file is only read
        // when isFile is true.
        File file = createFile();
        String imageBase64 = "";
        if(isFile){
            imageBase64 = fileToBase64(file);
            // fileToBase64 returns null when opening or reading throws. The length check also
            // rejects a file that exists but is empty.
            if (imageBase64 == null || file.length() == 0) {
                ToastUtils.makeText(this, "图片读取失败,请重新选择");
                return;
            }
        }
        // The token and member id come from shared preferences, and "" is sent when either is
        // absent.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("rec_id", rec_id);
        params.addBodyParameter("a_id", activity_id);
        // Sent as typed. onClick has already rejected empty or non-positive text before calling
        // this method.
        params.addBodyParameter("refund_num", et_refund_num.getText().toString());
        params.addBodyParameter("reason_info", et_content.getText().toString());
        params.addBodyParameter("image",imageBase64);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The signature is built from the same Constant.TIME and device UUID that are sent as
        // timestamp and deviceid.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Shown only after every early return above has passed. Both callbacks dismiss it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REFUND_GOODS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // The result is concatenated with "", so a null body becomes "null".
                    // JSONObject rejects that, and the catch below only logs it.
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" shows the message and opens AccountActivity while this screen stays
                    // open. Code "0" reports success to the caller. Any other code only shows the
                    // message.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(RefundGoodsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent_login = new Intent(RefundGoodsActivity.this, AccountActivity.class);
                        startActivity(intent_login);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // setResult must come before finish so that the caller receives 20001 in
                        // its onActivityResult.
                        setResult(20001);
                        finish();
                        Toast.makeText(RefundGoodsActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RefundGoodsActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // The form keeps its contents, so the user can tap submit again.
                Toast.makeText(RefundGoodsActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        img_refund_photo = (ImageView) findViewById(R.id.img_refund_photo);
        delete_refund_img = (ImageView) findViewById(R.id.delete_refund_img);
        img_goods_photo = (ImageView) findViewById(R.id.img_goods_photo);
        btn_all_num = (Button) findViewById(R.id.btn_all_num);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        et_content = (EditText) findViewById(R.id.et_content);
        et_refund_num = (EditText) findViewById(R.id.et_refund_num);
        tv_goods_name.setText(goods_name);
        tv_goods_price.setText("¥"+goods_price);
        tv_goods_num.setText("X"+goods_num);
        // goods_img is loaded as passed in, with error_logo shown if the load fails.
        Glide.with(this).load(goods_img).error(R.mipmap.error_logo).into(img_goods_photo);
        back.setOnClickListener(this);
        btn_all_num.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        img_refund_photo.setOnClickListener(this);
        // Detaches the photo: with isFile false, CommitRefund sends "" for the image. The
        // placeholder is loaded with caches skipped, and the file on disk is left in place.
        delete_refund_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFile = false;
                Glide.with(RefundGoodsActivity.this).load(R.mipmap.error_logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.error_logo).into(img_refund_photo);
                delete_refund_img.setVisibility(View.GONE);
            }
        });
        // Only afterTextChanged does any work. It validates the new quantity and updates tv_price.
        et_refund_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not fit in an int is replaced with goods_num. An empty field or 0
                // leaves tv_price as it was.
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        et_refund_num.setText(goods_num);
                        return;
                    }
                    // A zero is left in the field without a price update. Submit rejects it later.
                    // A negative value such as -2 passes here and shows a negative amount.
                    if (Integer.parseInt(s.toString()) != 0) {
                        // goods_num is parsed outside the try, so this line relies on it being an
                        // integer string.
                        if(Integer.parseInt(s.toString())>Integer.parseInt(goods_num)){
                            et_refund_num.setText(goods_num);
                            tv_price.setText(""+df.format(Double.parseDouble(goods_price)*Double.parseDouble(goods_num)));
                            Toast.makeText(RefundGoodsActivity.this, "已经超过所购买的数量了", Toast.LENGTH_SHORT).show();
                        }else {
                            tv_price.setText(""+df.format(Integer.parseInt(s.toString())*Double.parseDouble(goods_price)));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Replaces the field that held the launching Intent. No branch below reads it.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                // Checked in order: quantity present, quantity above 0, reason present, reason at
                // least 5 characters. Only the first failing check is reported. Text that parseInt
                // rejects has already been replaced by goods_num in the watcher.
                if (ExampleUtil.isEmpty(et_refund_num.getText().toString())) {
                    ToastUtils.makeText(this, "退款数量不能为空");
                } else if (Double.parseDouble(et_refund_num.getText().toString()) <= 0) {
                    ToastUtils.makeText(this, "退款数量必须大于0");
                } else if (ExampleUtil.isEmpty(et_content.getText().toString())) {
                    ToastUtils.makeText(this, "请填写退款原因");
                } else if (et_content.getText().toString().length()<5){
                    ToastUtils.makeText(this,"内容至少5字符");
                }else {
                    CommitRefund();
                }
                break;
            case R.id.btn_all_num:
                // This setText also triggers the watcher, which writes the same total into
                // tv_price a second time.
                et_refund_num.setText(goods_num);
                tv_price.setText(""+df.format(Double.parseDouble(goods_price)*Double.parseDouble(goods_num)));
                break;
            case R.id.img_refund_photo:
                // Below Android M, permissions are granted at install time, so the dialog opens
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    personalPortraitDialog.show();
                } else {
                    int checkCameraPermission = ActivityCompat.checkSelfPermission(RefundGoodsActivity.this, Manifest.permission.CAMERA);
                    int checkStoragePermission = ActivityCompat.checkSelfPermission(RefundGoodsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCameraPermission == PackageManager.PERMISSION_GRANTED&&checkStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        personalPortraitDialog.show();
                    }else {
                        // The dialog does not open after the user grants both permissions.
                        // onRequestPermissionsResult only toasts on denial, so the user has to tap
                        // the photo again.
                        ActivityCompat.requestPermissions(RefundGoodsActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }
                break;
        }
    }

    /**
     * Builds a bottom-anchored popup with camera, gallery and cancel buttons. The camera writes to
     * path/refund.jpg with request code 2, and the gallery uses request code 1.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.item_popupwindows, null);
        // 创建PopupWindow对象
        window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //为了点击空白区域、按后退键能够消失
        window.setFocusable(true);
        // ARGB color with alpha 0xb0, about 69% opaque black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // 在底部显示
        window.showAtLocation((View) findViewById(R.id.btn_all_num), Gravity.BOTTOM, 0, 0);

        Button btn1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btn2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btn3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the camera permission on one tap and the storage permission on a later
                // tap. Only when both are granted does the button launch the capture and close the
                // popup.
                if (ContextCompat.checkSelfPermission(RefundGoodsActivity.this,
                        Manifest.permission.CAMERA)
                        !=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(RefundGoodsActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            1);//1可以根据业务需求自定义
                }else {
                    if (ContextCompat.checkSelfPermission(RefundGoodsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            !=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(RefundGoodsActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    }else {
                        Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File file = new File(path, "refund.jpg");
                            // The authority must match a provider declared in the manifest. It
                            // differs from the authority used in createUri.
                            Uri photoUri = FileProvider.getUriForFile(RefundGoodsActivity.this, "com.zalrero.KXY.fileProvider", file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent, 2); // 采用ForResult打开
                        }else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, "refund.jpg")));
                            startActivityForResult(intent, 2);
                        }
                        window.dismiss();
                    }
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(RefundGoodsActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        !=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(RefundGoodsActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                }else {
                    // Asks a picker app for one image from external media storage.
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent1,1);
                    window.dismiss();
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed camera or gallery activity leaves the current photo and isFile
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 500 comes from clickPhone and carries the chosen Uri. 501 comes from clickCamera,
            // whose output was written to createFile(), so no data is read. Other request codes
            // are ignored here.
            if (requestCode==500) {
                Uri uri = data.getData();
                loadDialog.show();
                // The task expects the type string first and the Uri second.
                new MyAsyncTask().execute("1",uri);
            }else if(requestCode==501){
                loadDialog.show();
                new MyAsyncTask().execute("2");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 将文件转换为base64字符串
     */
    @SuppressWarnings("resource")
    public   String fileToBase64(File file){
        // The buffer is sized by available() and filled with a single read. The encoded length
        // uses the count actually read. Base64.DEFAULT inserts line breaks into the output.
        String base64 = null;
        InputStream in = null;
        try {
            in= new FileInputStream(file);
            byte [] bytes =   new byte [in.available()];
            int lenght = in.read(bytes);
            // The "data:image/png" prefix is added whatever format the file's bytes are in.
            base64 =  "data:image/png;base64,"+Base64.encodeToString(bytes, 0, lenght, Base64.DEFAULT);
        }catch(Exception e){
        } finally {
            try{
                if(in!= null){
                    in.close();
                }
            }catch(Exception e){
            }
        }
        return base64;
    }

    /**
     * Asks a crop activity for a 1:1 image of 300×300 written to path/refund.jpg. With return-data
     * false, the result comes through that file rather than the Intent. The extras take effect
     * only if the receiving app honors them.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, "refund.jpg")));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is examined, which is the camera in the onClick request. A
        // denial of storage alone shows no toast.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if(grantResults.length > 0 && grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Both branches point at createFile(), so the camera writes to the same file that MyAsyncTask
     * later reads for request 501.
     */
    public Uri createUri() {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.zalrero.MyFileProvider", createFile());
        }else {
            imageUri = Uri.fromFile(createFile());
        }
        return imageUri;
    }

    /**
     * Always the same path, so each new photo overwrites the previous one. This is also the file
     * that CommitRefund uploads.
     */
    public File createFile() {
        // Creates the directory when it is missing, so the camera app and loadBitmap can write
        // into it.
        File dir = new File(Constons.FILE_BASE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "tuikuang_image.png");
    }
    /**
     * Launches the camera with request code 501, with its output pointed at createFile() through
     * createUri.
     */
    private boolean clickCamera() {
        // Any failure to start the camera is logged and shown to the user. The method always returns true.
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createUri());
            this.startActivityForResult(cameraIntent, 501);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.makeText(this, "无法打开相机");
        }
        return true;
    }

    /**
     * Launches the image picker with request code 500. The chosen Uri comes back in
     * onActivityResult.
     */
    private boolean clickPhone() {
        Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(photoIntent, 500);
        return true;
    }

    /**
     * Position 0 is the camera and 1 is the gallery. Any other position does nothing.
     */
    @Override
    public void onDialogItemClick(int position) {
        if (position == 0) {
            clickCamera();
        } else if (position == 1) {
            clickPhone();
        }
    }


    /**
     * Decodes and re-saves the chosen image off the main thread. onPostExecute then updates the
     * preview and isFile on the main thread.
     */
    class MyAsyncTask extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected Boolean doInBackground(Object[] params) {
            // params[0] is "1" for a gallery Uri in params[1], or "2" for a camera photo.
            String type = (String) params[0];
            String filePath = "";
            if (type.equals("1")) {
                Uri uri = (Uri) params[1];
                // Resolves the content Uri to a file path so BitmapFactory can decode it.
                filePath = BitmapUtils.getRealPathFromURI(RefundGoodsActivity.this, uri);

            } else if (type.equals("2")) {
                // For type "2" this is the file behind the Uri the camera was asked to write to.
                filePath = createFile().getPath();
            }
            try {


                // The task returns false only when an exception is thrown in this block. For type
                // "2" the source and destination are the same file, and the bitmap is fully
                // decoded before it is rewritten.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                //创建文件保存本地化
                BitmapUtils.loadBitmap(bitmap, createFile(), 50);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean t) {
            loadDialog.dismiss();
            // When t is false the photo is detached, as the delete button does. Otherwise the
            // preview loads createFile() and isFile is set to true.
            if (!t) {
                delete_refund_img.performClick();
                ToastUtils.makeText(RefundGoodsActivity.this, "图片处理失败,请重新选择");
                return;
            }
            // The path never changes, so caches are skipped. Otherwise Glide could show an earlier
            // photo cached for the same file.
            Glide.with(RefundGoodsActivity.this).load(createFile()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.error_logo).into(img_refund_photo);
            isFile = true;
            delete_refund_img.setVisibility(View.VISIBLE);
        }
    }

}
