/*
 * Lets the user supply a photo of an identity document, either taken with the camera or picked
 * from the gallery, and uploads it as a multipart POST. The POST carries the user token, the
 * certificate type, and the name and number passed in by the launching intent. onCreate reads
 * name, number and type into fields, and both branches of onActivityResult later send them. The
 * camera branch first saves the returned bitmap as a JPEG under DCIM/Camera and streams that file.
 * The gallery branch resolves the picked URI to a file path and streams that file. A successful
 * upload calls add(), which shows a dialog and opens Myzhengjian_MainActivity two seconds later.
 */
package com.talbetor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class Zhengjianshangchuan_MainActivity extends Activity {

	private BitmapUtils bitmapUtils;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult compares against them to
	 * tell a camera result from a gallery result.
	 */
	private static int CAMERA=1;//照相
	private static int GALLERY=2;//相册
	private Intent intent;
	private Dialog mMyDialog;
	private ImageView imageView;
	private File file;
	private String filename;
	private String xname;
	private String num;
	private int certificateType;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhengjianshangchuan__main);
		imageView=(ImageView) findViewById(R.id.wodezhanpian);
		intent =getIntent();
		xname=intent.getStringExtra("name");
		num=intent.getStringExtra("zjnum");
		Log.e("xname",xname);
		Log.e("num",num);
		// The certificate kind travels in the intent flags, not an extra: 1 gives ID card, 2
		// passport, 3 other document; any other value leaves type null and that null is sent as
		// idtype.
		certificateType=intent.getFlags();
		if(certificateType==1){
			type="身份证";
		}else if(certificateType==2){
			type="护照";
		}else if(certificateType==3){
			type="其他证件";
		}	
		findViewById(R.id.yuding_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.paizhao).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no EXTRA_OUTPUT the camera app returns only a small bitmap in the "data"
				// extra, which onActivityResult reads.
				intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA);
				
			}
		});
		findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent =new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, GALLERY);
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.zhengjianshangchuan__main, menu);
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//相机 保存到本地相册
		if (requestCode==CAMERA&&resultCode==RESULT_OK&&data!=null) {
			String sdState=Environment.getExternalStorageState(); 
			// Without mounted external storage the photo is neither saved nor uploaded.
			if(!sdState.equals(Environment.MEDIA_MOUNTED)){  
				 return;
			} 
			DateFormat  df=new DateFormat();
			// The file name is the current time in the pattern yyyyMMdd_hhmmss plus ".jpg"; hh is
			// a 12-hour hour.
			String name=df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
			Log.e("相机", name);
			//创建路径将压缩的图片存放到文件中
			Bundle extras=data.getExtras();
			Bitmap bitmap=(Bitmap)extras.get("data");
			FileOutputStream fout =null;
			FileInputStream fin=null;
			file=new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/");
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			// Encodes the camera bitmap as JPEG at quality 100 into memory; these bytes are what
			// gets written to disk.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);;
			file.mkdirs();
			filename=file.getPath()+"/"+name;
			Log.e("相机", filename);
			try {
				fout=new FileOutputStream(filename);
				// The read stream is opened on the new, still empty file right after the write
				// stream creates it; the bytes are written in the finally block before this stream
				// is handed to the upload.
				fin=new FileInputStream(filename);
				Log.e("fout", "fout:"+xname+num);
				
			} catch (FileNotFoundException e1) {		
				e1.printStackTrace();	
			}finally{
				try {
					//将压缩好的图片 转存到sd卡
					if(fout!=null){
					fout.write(baos.toByteArray());
					fout.flush();
					fout.close();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// If either stream could not be opened, fin stays null and the method stops without
			// uploading.
			if(fin==null){
				return;
			}
			//上传图片 类型 相机(照相和相册都要传值)
			String uploadHost = "http://apinew.service.example:88/userRoute/insertCertificate.do";
			RequestParams params=new RequestParams();
			params.addBodyParameter("token", UserInfo.userToken);
			// Passes -1 as the length because the size is not computed here; the file path is
			// given as the part's file name.
			params.addBodyParameter("pic", fin, -1, filename);
			Log.e("filename", file.getName());
			params.addBodyParameter("idtype", type);
			params.addBodyParameter("name",xname);
			params.addBodyParameter("idcard", num);
			Log.e("fout", "fout:"+xname+num);
			//上传照片
			HttpUtils http =new HttpUtils(600000);
			http.send(HttpRequest.HttpMethod.POST, uploadHost,params , new RequestCallBack<String>() {
            public void onStart() {
            }
            public void onLoading(long total, long current, boolean isUploading) {
                if(isUploading){
                	Log.e("总共", total+"");
                	Log.e("当前", current+"");
                }else{
                  Log.e("不是", "是上传");
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	
                Log.e("是", "成功"+responseInfo.result);
                // Only success moves on to the confirmation dialog; failures are just logged and
                // the user stays on this screen.
                add();
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("是", "失败"+msg);
            }
        });	
		}
		// 相册
		if (requestCode==GALLERY&&resultCode==RESULT_OK&& null != data) {
			 Uri  selectedImage=data.getData();
			 String[] filePathColumns = {MediaStore.Images.Media.DATA};
			 // Looks up the DATA column of the picked MediaStore row to turn the content URI into
			 // a file-system path.
			 Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
			 c.moveToFirst();
			 int columnIndex = c.getColumnIndex(filePathColumns[0]);
			 String picturePath = c.getString(columnIndex);
			 // A row without a file path ends handling with no upload; the cursor is closed on
			 // both paths.
			 if(picturePath==null){
				 c.close();
				 return;
			 }
			 Log.e("是相册", picturePath);
			 c.close();
			 BitmapFactory.decodeFile(picturePath);
			 FileInputStream fin=null;
			try {
				fin=new FileInputStream(picturePath);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return;
			}
			// Shows the picked image from its URI as a preview.
			imageView.setImageURI(selectedImage);		
			//上传图片	
			String uploadHost = "http://apinew.service.example:88/userRoute/insertCertificate.do";
			RequestParams params=new RequestParams();
			params.addBodyParameter("token", UserInfo.userToken);
			params.addBodyParameter("pic", fin, -1, picturePath);
			params.addBodyParameter("idtype", type);
			params.addBodyParameter("name",xname);
			params.addBodyParameter("idcard", num);
			HttpUtils http =new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, uploadHost,params , new RequestCallBack<String>() {
            @Override
            public void onStart() {
            	Log.e("是相册", "开始");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if(isUploading){
                	Log.e("总共", total+"");
                	Log.e("当前", current+"");
                }else{
                  Log.e("是相册", "上传");
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("是相册", "成功"+responseInfo.result);
               add();
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("是相册", "失败"+msg);
            }
        });	
		}
	
	
	}
	
	
	
	
	/**
	 * Shows the shenhe layout in a centered dialog, then after 2000 ms opens
	 * Myzhengjian_MainActivity and dismisses the dialog. This activity is not finished, so it
	 * stays on the back stack.
	 */
	@SuppressLint("NewApi") private void add(){
		View dialog_view = View.inflate(this, R.layout.shenhe, null);
		AlertDialog.Builder ad = new AlertDialog.Builder(this); 
		ad.setView(dialog_view);
		mMyDialog = ad.create();
		mMyDialog.getWindow().setGravity(Gravity.CENTER);
		mMyDialog.show();
		// 定时器
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = 
								new Intent(Zhengjianshangchuan_MainActivity.this,Myzhengjian_MainActivity.class);
						startActivity(intent);
						mMyDialog.dismiss();
					}
				}, 2000);
	}

}
