/*
 * Shows and edits the signed-in user's profile: avatar, display name, account name, email and
 * mobile. The user bean arrives in the intent extra hideImage, and bindUserInfo shows each stored
 * value in a text view or, when that value is empty, reveals an alternative view. A new avatar is
 * chosen in a popup offering camera, gallery or cancel; onActivityResult shows the image,
 * saveBitmapToFile writes it to icon.jpg, uploadImage sends the file, and updateAvatar links the
 * returned URL to the user. That last step caches the URL, stores it in Constants.avatarPath and
 * posts an EventBus event. Saving sends the display name plus any account name, email or mobile
 * entered where the bean had none.
 */
package pridera.pridera.Activity.MePage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.LoginPageEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.ClipUtils;
import pridera.pridera.Utils.CompressionUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.PopupWindowUtils;
import pridera.pridera.Utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class HideImageActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;//头像
    @BindView(R.id.tv_user)
    TextView tvUser;//用户名
    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;//账户
    @BindView(R.id.tv_email)
    TextView tvEmail;//邮箱
    @BindView(R.id.tv_phone)
    TextView tvPhone;//手机号码
    @BindView(R.id.et_name)
    EditText etName;//没有账号时
    @BindView(R.id.et_email)
    TextView etEmail;//没有邮箱
    @BindView(R.id.et_phone)
    TextView etPhone;//没有手机号
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;//选择照片
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;//邮箱
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;//电话
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    /**
     * Null when the extra is missing; bindUserInfo is then skipped and the save request sends
     * empty strings for the three new values.
     */
    private LoginPageEntity.EntityBean.UserBean userBean;
    private TextView takePhotoView;
    private TextView pickPictureView;
    private TextView cancelView;
    private PopupWindow popupWindow;
    private View popupView;
    private Bitmap cachedBitmap;
    /**
     * Keeps the last gallery image so onDestroy can recycle it after the view no longer needs it.
     */
    private Bitmap pickedBitmap;
    /**
     * REQUEST_CAMERA and REQUEST_PICK tag startActivityForResult calls so onActivityResult can
     * tell which picker returned.
     */
    private final int REQUEST_CAMERA = 1;//相机
    private final int REQUEST_PICK = 2;//相册
    private final int REQUEST_CROP = 3;//剪切
    /**
     * Written by saveBitmapToFile and read by uploadImage; null means there is nothing to upload.
     */
    private File iconFile;//保存上传图片
    /**
     * These start empty; a value already present in the bean is never read from its view, so the
     * save request sends an empty string for it.
     */
    private  String newEmail = "";//新的邮箱
    private  String newPhone = "";//新的手机
    private  String newUserName = "";//新的用户名
    private CompressionUtils compressionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // The caller must put a UserBean under hideImage; any other Serializable type there makes
        // this cast throw.
        userBean = (LoginPageEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage");
        if (userBean != null) bindUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory; it is done only here because the bitmap may
        // be displayed until the activity is destroyed.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }

        if (pickedBitmap != null) {
            pickedBitmap.recycle();
        }

    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so each of the three values shows
     * either its text view or its alternative view, never both.
     */
    private void bindUserInfo() {
        //展示头像
        String picImg = "https://www.portal.example" + userBean.getPicImg();
        // Glide loads the image asynchronously and center-crops it into the avatar view.
        Glide.with(this).load(picImg).centerCrop().into(ivHideImage);
        //展示用户名
        tvUser.setText(userBean.getDisplayName());

        //展示账户名
        if (!TextUtils.isEmpty(userBean.getUserName())) {
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(userBean.getUserName());
        } else {
            etName.setVisibility(View.VISIBLE);
            ///显示输入用户名
        }

        //展示邮箱
        if (!TextUtils.isEmpty(userBean.getEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(userBean.getEmail());
        } else {
            etEmail.setVisibility(View.VISIBLE);
            ///显示输入邮箱
        }

        //展示手机号
        if (!TextUtils.isEmpty(userBean.getMobile())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(userBean.getMobile());
        } else {
           etPhone.setVisibility(View.VISIBLE);
            ///显示输入手机号码
        }
    }

    // 图像转换成文件保存到本地
    private void saveBitmapToFile(Bitmap bitmap) {
        // The file is written only when external storage is mounted. Otherwise iconFile is
        // cleared and no upload is made.
        iconFile = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = getExternalFilesDir(null);
            // Every save uses the same file name, so a new avatar overwrites the previous
            // icon.jpg.
            iconFile = new File(sdcardDir, "icon.jpg");
            try {
                FileOutputStream out = new FileOutputStream(iconFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure iconFile is reset, so uploadImage returns without sending a
                // partial file.
                iconFile = null;
            }
        }
    }

    //修改头像链接
    private void updateAvatar(String pathUrl) {
        // Second step of the avatar change: the URL returned by uploadImage is linked to the user
        // id held in Constants.
        OkHttpUtils
                .post()
                .url("https://www.portal.example/webapp/user/updateImg?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("picImg", pathUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "自己修改头像联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // A response with success false changes nothing and shows no message.
                            if (success) {
                                String entity = jsonObject.getJSONObject("entity").getString("picImg");
                                // Caches the returned picture path under a fixed key, then updates
                                // the in-memory copy in Constants.
                                CacheUtils.putString2(HideImageActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG", entity);
                                Constants.avatarPath = entity;
                                // The same event is posted after a profile save, so subscribers
                                // get one message type for both kinds of change.
                                EventBus.getDefault().post(new MessageEvent("https://www.portal.example/webapp/user/updateImg?","Hide"));//刷新头像
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //保存个人信息
    private void saveUserInfo() {
        // showName is read back from tvUser, so it sends whatever that view currently shows.
        String sTvUser = tvUser.getText().toString();
        // Only values missing from the bean are read from their alternative views; the newX fields
        // are members, so a value read once stays set for later saves.
        if (userBean != null && TextUtils.isEmpty(userBean.getEmail())) {
            newEmail = etEmail.getText().toString().trim();
        }
        if (userBean != null && TextUtils.isEmpty(userBean.getMobile())) {
            newPhone = etPhone.getText().toString().trim();
        }
        if(userBean != null && TextUtils.isEmpty(userBean.getUserName())){
            newUserName = etName.getText().toString().trim();
        }
        Log.e("TAG","sTvUser="+sTvUser+"=sTvEmail="+newEmail+"=sTvPhone="+newPhone+"=sTvName="+newUserName);
        // All four profile values go in one request; on success the activity closes.
        OkHttpUtils
                .post()
                .url("https://www.portal.example/webapp/updateUser?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("showName", sTvUser)
                .addParams("userName", newUserName)
                .addParams("email",newEmail)
                .addParams("mobile", newPhone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("TAG","修改个人信息联网失败=="+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG","修改个人信息="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Utils.showToast(HideImageActivity.this,message);
                                // Posted before finish so listeners refresh while this screen
                                // closes.
                                EventBus.getDefault().post(new MessageEvent("https://www.portal.example/webapp/user/updateImg?","Hide"));
                                finish();
                            } else {
                                Utils.showToast(HideImageActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 选择照片弹出框
     */
    private void showPopupWindow() {
        // The popup is inflated again on every tap; passing true as focusable lets it take touches
        // and close on back.
        popupView = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setContentView(popupView);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.showPopupWindow(HideImageActivity.this, popupWindow, true);
        initPopupViews();
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 实例化弹窗中的控件
     */
    private void initPopupViews() {
        // The items are looked up in popupView, not in the activity layout, so popupView must be
        // inflated first, as showPopupWindow does.
        takePhotoView = (TextView) popupView.findViewById(R.id.tv_pat);
        pickPictureView = (TextView) popupView.findViewById(R.id.tv_pictures);
        cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);

        //设置点击事件
        takePhotoView.setOnClickListener(this);
        pickPictureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    //相册和拍照
    @Override
    public void onClick(View view) {
        // The activity itself is the listener for the three popup items; each branch dismisses the
        // popup first.
        switch (view.getId()) {
            case R.id.tv_pat:
                popupWindow.dismiss();
                //拍照
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(HideImageActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HideImageActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        // Without an output URI the camera app returns only a small thumbnail in
                        // the result extras under data.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
                break;
            case R.id.tv_pictures:
                //从相册选择
                popupWindow.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_PICK);
                    }
                }.start();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }

    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // grantResults is empty when the request is cancelled, so the length check
                // precedes reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes other than 222 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    //上传头像到服务器
    private void uploadImage() {
        // iconFile is null when external storage was not mounted or the write failed.
        if (iconFile == null) return;
        OkHttpUtils
                .post()
                .url("https://www.portal.example/image/appupload")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addFile("imgFile", "icon.jpg", iconFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像照相==失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG11","response=="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString turns a numeric error into text, for example 0 becomes
                            // "0", which Integer.valueOf then parses; 0 means success and url
                            // holds the stored path.
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");
                            if (Integer.valueOf(error) == 0) {
                                String path = jsonObject.getString("url");
                                //上传服务器后
                                updateAvatar(path);
                            } else {
                                Utils.showToast(HideImageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //显示回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera thumbnail is also written as PNG to this path in the app cache, separate from
        // icon.jpg.
        String path = getCacheDir() + "/tx.png";
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // Reads the thumbnail that the camera app put in the extras.
            Bitmap bitmap = (Bitmap) bundle.get("data");//缩略图
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);// 把数据写入文件
                stream.close();
                // 通过io流的方式来压缩保存图片
                // 保存上传图片
                ivHideImage.setImageBitmap(bitmap);
                saveBitmapToFile(bitmap);
                uploadImage();//上传照片
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // ClipUtils turns the picked content URI into a file path, and CompressionUtils
            // decodes it into pickedBitmap.
            Uri uri = data.getData();
            ClipUtils clipUtils = new ClipUtils(this);
            String imagePath = clipUtils.getPath(uri);
            compressionUtils = new CompressionUtils(this);
             pickedBitmap  = compressionUtils.loadSampledBitmap(imagePath);
            // Display, save and upload run only when a path was resolved.
            if (!TextUtils.isEmpty(imagePath)) {
                ivHideImage.setImageBitmap(pickedBitmap);
                saveBitmapToFile(pickedBitmap);
                uploadImage();//上传照片
            }
        }
    }


    /**
     * Several bound ids, such as tv_user and the et_ views, have no case below and run no action.
     */
    @OnClick({R.id.iv_back, R.id.rl_hide_image, R.id.rl_hide_pwd, R.id.tv_right, R.id.tv_user, R.id.et_name,
            R.id.et_email, R.id.et_phone, R.id.tv_email, R.id.tv_phone, R.id.tv_userNaem})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_hide_image:
                showPopupWindow();//上传头像

                break;
            case R.id.tv_userNaem://账户名
                // These text views are visible only when their value was non-empty, so the toast
                // tells the user the stored value is fixed.
                if(userBean.getUserName() != null){
                    Utils.showToast(HideImageActivity.this,"账户不可更改");
                }
                break;
            case R.id.tv_email://邮箱
                if(userBean.getEmail() != null){
                    Utils.showToast(HideImageActivity.this,"邮箱不可更改");
                }
                break;
            case R.id.tv_phone://手机号码
                if(userBean.getMobile() != null){
                    Utils.showToast(HideImageActivity.this,"手机号不可更改");
                }
                break;
            case R.id.rl_hide_pwd://修改密码
                // Opens ModifyPwdActivity with no extras, unlike the recovery flow, which passes
                // the Forget token and Forgetpwd set to 1.
                intent.setClass(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right://保存
                saveUserInfo();//保存个人信息
                break;
        }
    }
}
