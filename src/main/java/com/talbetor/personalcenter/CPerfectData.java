/*
 * Shows and edits the logged-in user's profile: onCreate fills labels from the static UserInfo
 * fields, and each row opens an edit screen, a picker or a dialog whose result rewrites one label.
 * The avatar comes from the camera or gallery, goes through the system crop screen, and is stored
 * as a file at UserInfo.userHeadSDPath/UserInfo.userHeadName, which the upload, logout and message
 * handler also use. Leaving through the back row, the home row or the Back key uploads that file
 * and sends the label texts as a query. A reply with flag 1 copies the labels back into UserInfo.
 * Logout wipes preferences, UserInfo and the avatar file before calling the logout service.
 */
package com.talbetor.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.activity.SelectGuojia_MainActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;
import com.talbetor.view.CircleImageView;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.model.LogoutModel;
import com.seltalio.kong.model.UpdateHeadModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CPerfectData extends Activity implements View.OnClickListener,UploadUtil.OnUploadProcessListener,JSONUtils.JsonCallBack,CallBack,BusinessResponse{
	private Button mbt_breakLongin;
	private TextView mtv_Sex;
	private RelativeLayout mrl_perfecdata_break,mrl_perfecdata_Home,mrl_userTx,mrl_UserName,mrl_Nc,mrl_sxe,mrl_Dq,mrl_Phonenumber,mrl_mail,mrl_UserId;
	private Intent intent;
	private String area;
	private Dialog dialog;
	private TextView textView;
	private String picPath;
	private JSONUtils jsonUtiles;
	/**
	 * Read once, when the instance is built, so jsonShowData uses the token present at that
	 * moment.
	 */
	private String token = UserInfo.userToken;
	private CircleImageView mFace;
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Last cropped avatar, kept after onActivityResult sets it on mFace.
	 */
	private Bitmap bitmap;
	private LogoutModel logoutModel;
	public UpdateHeadModel updateHeadModel;
	// 收到消息666时显示并保存传来的头像图片
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("调用完成" + msg.what);
			if (msg.what == 666) {
				System.out.println(this);
				System.out.println("mFac22" + String.valueOf(mFace));
				Bitmap bit = (Bitmap) msg.obj;
				iCallBck(bit);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Runs before super.onCreate with the token of the logged-in user; the reply arrives
		 // through callBack with flag 2, which callBack ignores.
		 jsonShowData();
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_perfectdata);
		//接收地区传过来的值
		 intent=getIntent();
		 // The area extra overwrites the UserInfo.area text in initView, but onResume runs after
		 // onCreate and sets UserInfo.area again.
		 area = intent.getStringExtra("guojia2");
		initView();
		
	}
	private void initView() {
		mFace = (CircleImageView) findViewById(R.id.im_perfectdata);
		mrl_perfecdata_break=(RelativeLayout)findViewById(R.id.rl_perfecdata_break);
		mrl_userTx = (RelativeLayout)findViewById(R.id.rl_userTx);
		mrl_UserName = (RelativeLayout)findViewById(R.id.rl_Name);
		mrl_Nc = (RelativeLayout)findViewById(R.id.rl_NiCheng);
		mrl_sxe = (RelativeLayout)findViewById(R.id.rl_Sex);
		mrl_Dq = (RelativeLayout)findViewById(R.id.rl_diqu);
		mrl_Phonenumber = (RelativeLayout)findViewById(R.id.rl_PhoneNumber);
		mrl_mail = (RelativeLayout)findViewById(R.id.rl_mail);
		mrl_UserId =(RelativeLayout )findViewById(R.id.rl_userId);
		mbt_breakLongin=(Button)findViewById(R.id.bt_wodeziliao_BackPwd);
		mrl_perfecdata_Home = (RelativeLayout)findViewById(R.id.rl_perfecdata_Home);
		
		mrl_perfecdata_break.setOnClickListener(this);
		mrl_userTx.setOnClickListener(this);
		mrl_UserName.setOnClickListener(this);
		mrl_Nc.setOnClickListener(this);
		mrl_sxe.setOnClickListener(this);
		mrl_Dq.setOnClickListener(this);
		mrl_Phonenumber.setOnClickListener(this);
		mrl_mail.setOnClickListener(this);
		mrl_UserId.setOnClickListener(this);
		mbt_breakLongin.setOnClickListener(this);
		mrl_perfecdata_Home.setOnClickListener(this);
		
		TextView tvNickName = (TextView) findViewById(R.id.tvNiCheng);
        TextView tvSex = (TextView) findViewById(R.id.tvSex);
        textView = (TextView) findViewById(R.id.tvdiqu);
        TextView tvmobileno = (TextView)findViewById(R.id.tvphone);
        TextView tvemailno = (TextView)findViewById(R.id.tvmail);
        TextView tvidcard = (TextView)findViewById(R.id.tvuserid);
        TextView tvName = (TextView)findViewById(R.id.tvUserName);
        
        tvName.setText(UserInfo.name);
        tvNickName.setText(UserInfo.nickname);
        tvSex.setText(UserInfo.sex);
        textView.setText(UserInfo.area);
        tvmobileno.setText(UserInfo.mobileno);
        tvemailno.setText(UserInfo.emailno);
        tvidcard.setText(UserInfo.idcard);
        // Replaces the area written two lines above with the extra read in onCreate.
        textView.setText(area);
        UserInfo.SetHead(mFace);
        System.out.println("赋值完成");
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.rl_perfecdata_break:
			// Back and home both start the avatar upload and the profile upload before opening the
			// next screen; neither waits for a reply.
			Mypicture();
			userData();
			Intent inCPerfectData=new Intent(this, CPersonal.class);
			startActivity(inCPerfectData);
			break;
		case R.id.rl_perfecdata_Home:
			Mypicture();
			userData();
			Intent iMainActivity = new Intent(CPerfectData.this, MainActivity.class);
			startActivity(iMainActivity);
			break;
		case R.id.rl_userTx:
			picture();
			break;
		case R.id.rl_Name:
			intent = new Intent(CPerfectData.this, CEditText.class);
			// The number given to setFlags tells the edit screen which field is wanted. The text
			// comes back keyed by resultCode, not by the request code; for example phone uses
			// request 6, and its reply is read under resultCode 5.
			intent.setFlags(1);
			startActivityForResult(intent, 10);
			break;
		case R.id.rl_NiCheng:
			intent = new Intent(CPerfectData.this, CEditText.class);
			intent.setFlags(2);
			startActivityForResult(intent, 9);
			break;
		case R.id.rl_Sex:
			sexChoice();
			break;
		case R.id.rl_diqu:
			// Started without a result, so a picked area reaches this screen only through
			// UserInfo.area, which onResume reads.
			Intent indiqu=new Intent(CPerfectData.this, SelectGuojia_MainActivity.class);
			startActivity(indiqu);
			break;
		case R.id.rl_PhoneNumber:
			Intent inPhone=new Intent(this, CEditText.class);
			inPhone.setFlags(5);
			startActivityForResult(inPhone, 6);
			break;
		case R.id.rl_mail:
			Intent inMail=new Intent(CPerfectData.this, CEditText.class);
			inMail.setFlags(6);
			startActivityForResult(inMail, 5);
			break;
		//点击跳转设置身份证界面
		case R.id.rl_userId:
			Intent inUserId=new Intent(this, CEditText.class);
			inUserId.setFlags(7);
			startActivityForResult(inUserId, 4);
			break;
		case R.id.bt_wodeziliao_BackPwd:
			// Local state is wiped first, then the logout request is sent with KongApp's stored
			// number and authorization; its reply goes to OnMessageResponse.
			MyExit();
			logoutModel = new LogoutModel(CPerfectData.this);
			logoutModel.addResponseListener(this);
			logoutModel.logout(KongApp.mobileNumber, KongApp.authorization);
			
			Intent iLongin=new Intent(CPerfectData.this, MainActivity.class);
			startActivity(iLongin);
			break;
		}
	}
	//退出登录
	public void MyExit()
	{
		// 清除保存的user信息
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("token");
		editor.remove("isFirst");
		editor.remove("password");
		editor.remove("qiandao");
		editor.remove("tousujy");
		// clear() drops every key in the "userInfo" file, including ones not removed above.
		editor.clear();
		editor.commit();
		UserInfo.Clear();//用户信息注销
		File file = new File(UserInfo.userHeadSDPath + "/",UserInfo.userHeadName);
		if(file.exists()){
			file.delete();
			Log.e("", "sd卡下文件已删除");
			// The default avatar is shown only when a saved file existed and was deleted.
			mFace.setImageResource(R.drawable.newtouxiang);

		}
		
	}
	private void picture()
	{
		View view = getLayoutInflater().inflate(R.layout.item_picter_dialog, null);
		dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window=dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);// 设置动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y equal to the full display height pushes the dialog to the bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();// 设置窗口到底部
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		//拍照的点击事件
		TextView pictureTxt = (TextView) view.findViewById(R.id.picture_dialog_picture_txt);
		//相册的点击事件
		TextView xiangceTxt = (TextView) view.findViewById(R.id.picture_dialog_xiangce_txt);
		//取消的点击事件
		TextView quxiaoTxt = (TextView) view.findViewById(R.id.picture_dialog_quxiao_txt);
		
		pictureTxt.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				// 调用照相机intent
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				dialog.dismiss();
				
			}
		});
		xiangceTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 相册
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});
		quxiaoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Photo request codes 1 to 3 are checked first. The edit screens use request codes 4, 5,
		// 6, 9 and 10, so their replies fall through to the resultCode branches. A cancelled edit
		// returns resultCode 0 and matches none of them.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				crop(uri);
			}

		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// 从相机返回的数据
			if (data != null) {
				Bitmap bt = data.getParcelableExtra("data"); 
				if(bt != null){
					// The thumbnail is written to the avatar file before the crop screen opens on
					// UserInfo.userHeadPath.
					SaveHeadBitmap(bt);
					Uri uri = Uri.fromFile(new File(UserInfo.userHeadPath));  
					crop(uri); 
				}						 
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 从剪切图片返回的数据
			try {
				System.out.println(data);
				bitmap = data.getParcelableExtra("data");
				System.out.println("相片剪裁bitmap="+bitmap);
				data.getData();
				if (bitmap == null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 2 halves each side: a 200x200 file decodes to 100x100.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(UserInfo.userHeadSDPath + "/" + UserInfo.userHeadName, options);
				} else {
					WindowManager wm = this.getWindowManager();  
					int width =  wm.getDefaultDisplay().getWidth(); 
					int height =wm.getDefaultDisplay().getHeight(); 
					// Limits the crop result to the screen size, then replaces the avatar file
					// with it.
					bitmap = GetZipBitmap(bitmap, width, height);
					SaveHeadBitmap(bitmap);
				}
				mFace.setImageBitmap(bitmap);
				System.out.println("剪裁完成 = "+bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (resultCode == 1) {
			String userName = data.getStringExtra("userName");
			TextView mtv_userName = (TextView) findViewById(R.id.tvUserName);
			mtv_userName.setText(userName);
		}else if (resultCode == 2) {
			String niCheng = data.getStringExtra("niCheng");
			TextView mtv_NiCheng = (TextView) findViewById(R.id.tvNiCheng);
			mtv_NiCheng.setText(niCheng);
		}else if (resultCode == 3) {
			String sxe = data.getStringExtra("sex");
			TextView mtv_Sex = (TextView) findViewById(R.id.tvSex);
			mtv_Sex.setText(sxe);
		}else if (resultCode == 4) {
			// Result code 4 updates the area label directly. No request in onClick expects this
			// result, since the area picker is started without one.
			String diqu= data.getStringExtra("diqu");
			textView.setText(diqu);
		}else if (resultCode == 5) {
			String phone = data.getStringExtra("phone");
			TextView mtv_userName = (TextView) findViewById(R.id.tvphone);
			mtv_userName.setText(phone);
		}else if (resultCode == 6) {
			String mail = data.getStringExtra("mail");
			TextView mtv_userName = (TextView) findViewById(R.id.tvmail);
			mtv_userName.setText(mail);
		}else if (resultCode == 7) {
			String userId = data.getStringExtra("userId");
			TextView mtv_userName = (TextView) findViewById(R.id.tvuserid);
			mtv_userName.setText(userId);
		}
	}
	/**
	 * Replaces the avatar file with the bitmap as PNG, creating the folder first. A null bitmap
	 * writes nothing. PNG is lossless, so the quality argument of 100 has no effect.
	 */
	private void SaveHeadBitmap(Bitmap bt)
	{
		if(bt != null){ 
			File dir = new File(UserInfo.userHeadSDPath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File headFile = new File(UserInfo.userHeadSDPath + "/",UserInfo.userHeadName);
			try{
				if (headFile.exists()){
					headFile.delete();
				} 
				FileOutputStream out = new FileOutputStream(headFile);
				bt.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();				
				out.close(); 
				BitmapFactory.decodeFile(UserInfo.userHeadSDPath + "/" + UserInfo.userHeadName, null);
				System.gc();
			}catch(FileNotFoundException e) { 
				e.printStackTrace(); 
			} catch (IOException e) { 
				e.printStackTrace(); 
			}
		}
	}
	/**
	 * Re-encodes the bitmap to PNG bytes and decodes them again with the sample size from
	 * calculateInSampleSize. A null bitmap is returned unchanged.
	 */
	public Bitmap GetZipBitmap(Bitmap bitmap,int maxWidth,int maxHeight)
	{ 
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		option.inPurgeable = true; 
		ByteArrayInputStream bais = null;
		if(bitmap != null){
			ByteArrayOutputStream imgData = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, imgData);
			bais = new ByteArrayInputStream(imgData.toByteArray());
			option.inSampleSize = calculateInSampleSize(option,maxWidth,maxWidth);
			option.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(bais, null, option);
		}
		return bitmap;
	}
	/**
	 * Picks a power-free integer divisor from the shorter side, then raises it until the pixel
	 * count is at most twice the requested area. Example: 4000x3000 with req 1000x1000 gives
	 * round(3000/1000)=3, and 12,000,000/9 is about 1,333,333, not above 2,000,000, so the result
	 * is 3. A panorama of 8000x1000 starts at 1, and 8,000,000 exceeds 2,000,000, so it rises to
	 * 2, where 8,000,000/4 equals the cap and the loop stops.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    // Images already inside both limits keep a sample size of 1.
	    if (height > reqHeight || width > reqWidth) {
	        if (width > height) {
	            inSampleSize = Math.round((float) height / (float) reqHeight);
	        } else {
	            inSampleSize = Math.round((float) width / (float) reqWidth);
	        }
	        // This offers some additional logic in case the image has a strange
	        // aspect ratio. For example, a panorama may have a much larger
	        // width than height. In these cases the total pixels might still
	        // end up being too large to fit into the memory of the device.
	        // To keep that from happening, we simply increase the sample size
	        // until the number of pixels is low enough to display on screen.
	        final float totalPixels = width * height;
	        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
	        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
	            inSampleSize++;
	        }
	    }
	    return inSampleSize;
	}
	
	

	private void crop(Uri uri) {
		System.out.println("cut uri+" + uri);
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop extras ask for a square 1:1 frame and a 100x100 output. With "return-data" set,
		// the cropped bitmap comes back in the "data" extra that the PHOTO_REQUEST_CUT branch
		// reads.
		intent.setDataAndType(uri, "image/*");
		// 开启裁剪
		intent.putExtra("crop", "true");
		//创建存放头像的路径
		File temp = new File(UserInfo.userHeadSDPath);
    	if(!temp.exists()){
    		temp.mkdirs();		
    	}
		new File(UserInfo.userHeadSDPath + "/" + UserInfo.userHeadName);
		//指定裁剪区域,以方形为边框
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	// 判断SD卡是否可用  
	private boolean hasSdcard() 
	{  
		String state = Environment.getExternalStorageState();  
		// True only when external storage reports MEDIA_MOUNTED; every other state, such as
		// read-only, gives false.
		if (state.equals(Environment.MEDIA_MOUNTED)) 
		{  
		   return true;  
		} 
	   else 
		{  
		   return false;  
		}  
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Only delegates; the picture dialog's listeners and onClick reach the activity's own
		// request handling through it.
		super.startActivityForResult(intent, requestCode);
	}
	@Override
	public void onUploadDone(int responseCode, String message) 
	{
		
	}
	@Override
	public void onUploadProcess(int uploadSize) 
	{
		
	}
	@Override
	public void initUpload(int fileSize) 
	{
	}
	private void sexChoice(){  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setTitle("请选择性别");  
		final String[] sex={"男","女"};  
		 // The list preselects index 0, but a label changes only when an item is tapped: index 1
		 // writes "女" and any other index writes "男".
		 builder.setSingleChoiceItems(sex, 0,  
				new DialogInterface.OnClickListener() {  
					  public void onClick(DialogInterface dialog, int which)  
					  {  
						  mtv_Sex=(TextView)findViewById(R.id.tvSex);
						  if(which==1){
							  mtv_Sex.setText("女");
						  }else{
							  mtv_Sex.setText("男");
							  }
					      } 
				     }  
				    ); 
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mtv_Sex=(TextView)findViewById(R.id.tvSex);
				// OK fills in "男" only when the label is still empty, so an untouched dialog on a
				// blank profile still sets a value.
				if(mtv_Sex.getText().length() <=0){
					  mtv_Sex.setText("男");
				}
			}
		});
		// Captured while the dialog is built, before any tap in the list can change the label.
		final String oldSex = ((TextView) findViewById(R.id.tvSex)).getText().toString();
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TextView tv = (TextView) findViewById(R.id.tvSex);
				// Cancel puts back the label held before the dialog opened.
				tv.setText(oldSex);
			}
		});

		builder.show();  
	}	
	@Override
	public void callBack(String jsonstr, int flag) 
	{
		// Flag 1 is the reply to userData. The trimmed label texts, including the phone label that
		// userData does not send, are copied into UserInfo and written back, so leading and
		// trailing spaces disappear from the screen too.
		if(flag == 1){
			Log.e("", "用户上传资料返回结果：\t"+jsonstr);
			TextView tvNickName = (TextView) findViewById(R.id.tvNiCheng);
	        TextView tvSex = (TextView) findViewById(R.id.tvSex);
	        TextView tvmobileno = (TextView)findViewById(R.id.tvphone);
	        TextView tvemailno = (TextView)findViewById(R.id.tvmail);
	        TextView tvidcard = (TextView)findViewById(R.id.tvuserid);
	        TextView tvName = (TextView)findViewById(R.id.tvUserName);
	        
	        UserInfo.name = tvName.getText().toString().trim();
	        UserInfo.nickname = tvNickName.getText().toString().trim();
	        UserInfo.sex = tvSex.getText().toString().trim();
	        UserInfo.area = textView.getText().toString().trim();
	        UserInfo.emailno = tvemailno.getText().toString().trim();
	        UserInfo.idcard = tvidcard.getText().toString().trim();
	        UserInfo.mobileno = tvmobileno.getText().toString().trim();
	        
	        tvName.setText(UserInfo.name);
	        tvNickName.setText(UserInfo.nickname);
	        tvSex.setText(UserInfo.sex);
	        textView.setText(UserInfo.area);
	        tvmobileno.setText(UserInfo.mobileno);
	        tvemailno.setText(UserInfo.emailno);
	        tvidcard.setText(UserInfo.idcard);
	        
	        System.out.println("获取用户信息回调方法中->赋值完成");
		}
	}
	private void Mypicture()
	{
		UploadUtil uploadUtil = UploadUtil.getInstance(CPerfectData.this);
		// The current time is added as "t", so each upload URL differs.
		String requestURL = ModleUrl.userPicture+ UserInfo.userToken + "&t=" + System.currentTimeMillis();
		uploadUtil.setOnUploadProcessListener(this);
		uploadUtil.uploadFile(UserInfo.userHeadSDPath + "/" + UserInfo.userHeadName,"headpic", requestURL, null);
		// The head URL update is sent only when KongApp holds a non-empty mobile number; it sends
		// UserInfo.headUrl as it is at this moment, not a value from the upload above.
		if(!KongApp.mobileNumber.equals(""))
		{
			System.out.println("UserInfo.headUrl :"+UserInfo.headUrl );
			updateHeadModel = new UpdateHeadModel(CPerfectData.this);
			updateHeadModel.addResponseListener(this);
			updateHeadModel.updateHead(KongApp.mobileNumber, KongApp.authorization,UserInfo.headUrl);
		}
	}
	//用户资料上传
	private void userData()
	{
		try {
			TextView tvName = (TextView)findViewById(R.id.tvUserName);
	        TextView tvNickName = (TextView) findViewById(R.id.tvNiCheng);
	        TextView tvSex = (TextView) findViewById(R.id.tvSex);
	        TextView tvDiqu = (TextView) findViewById(R.id.tvdiqu);
	        TextView tvMail = (TextView)findViewById(R.id.tvmail);
	        TextView tvUserId = (TextView)findViewById(R.id.tvuserid);
	        //trim()去除字符串两端多余的空格
	        String name = tvName.getText().toString().trim();
	        String nickName = tvNickName.getText().toString().trim();
	        String sex = tvSex.getText().toString().trim();
	        String diqu = tvDiqu.getText().toString().trim();
	        String mail = tvMail.getText().toString().trim();
	        String idCred= tvUserId.getText().toString().trim();
	        
	        // Area, sex, name, nickname, mail and ID card are all URL-encoded before going into
	        // the query.
	        diqu = URLEncoder.encode(diqu,"UTF-8");
			sex = URLEncoder.encode(sex,"UTF-8");
			name = URLEncoder.encode(name,"UTF-8");
			nickName = URLEncoder.encode(nickName,"UTF-8");
			mail = URLEncoder.encode(mail,"UTF-8");
			idCred = URLEncoder.encode(idCred,"UTF-8");
			System.out.println("用户资料上传");
			jsonUtiles = JSONUtils.getInstance();
			//创建URL
			jsonUtiles.getDataFromNet(ModleUrl.setUserToken + UserInfo.userToken+ModleUrl.kname+name+ModleUrl.knickName+nickName+ModleUrl.ksex+sex+ModleUrl.karea+diqu+ModleUrl.kemailno+mail+ModleUrl.kidcard+idCred, this, 1);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	//从网络获取用户资料
	private void jsonShowData(){
		//创建解析对象
		jsonUtiles = JSONUtils.getInstance();
		//创建url
		jsonUtiles.getDataFromNet(ModleUrl.getUserData+token, this,2);	
	}
	public void getJsonStr(String str) {
		Log.e("getJsonStr 用户头像上传返回结果 ：\t", ""+str);
	}
	@Override
	public void iCallBck(Bitmap bit) {
		System.out.println("mFace:\t"+mFace);
		if(bit == null){
			mFace.setImageResource(R.drawable.newtouxiang);
			return;
		}else{
			mFace.setImageBitmap(bit);
		}
		File dir = new File(UserInfo.userHeadSDPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		File headFile = new File(UserInfo.userHeadSDPath + "/",UserInfo.userHeadName);
		try{
			if (headFile.exists()){
				headFile.delete();
			} 
			FileOutputStream out = new FileOutputStream(headFile);
			boolean b = bit.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();				
			out.close(); 
			Log.i("", "已经保存"+b);
		}catch(FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
	}
	@SuppressLint("SdCardPath")
	public static int readPictureDegree(String path) {  
       int degree  = 0;  
       try {  
               ExifInterface exifInterface = new ExifInterface(path);  
               int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);  
               switch (orientation) {  
               case ExifInterface.ORIENTATION_ROTATE_90:  
                       degree = 90;  
                       break;  
               case ExifInterface.ORIENTATION_ROTATE_180:  
                       degree = 180;  
                       break;  
               case ExifInterface.ORIENTATION_ROTATE_270:  
                       degree = 270;  
                       break;  
               }  
       } catch (IOException e) {  
               e.printStackTrace();  
       }  
       return degree;  
	}
	
	//按下手机按键时上传资料并跳转页面
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts both uploads and opens CPersonal again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Mypicture();
		userData();
		Intent inCPerfectData=new Intent(this, CPersonal.class);
		startActivity(inCPerfectData);
		}
		// Keys other than Back go straight to the default handling; Back also reaches it after the
		// uploads and the new screen are started.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to this screen, so the area label always shows
		// UserInfo.area and can pick up a value set elsewhere.
		textView.setText(UserInfo.area);
	}
	@Override
    public void OnMessageResponse(String url, JSONObject jsonObject, String Status) throws JSONException {
		System.out.println("钱包退出登录成功");
    }
	
}
