/*
 * Lets the user crop the image at the path passed in, with a fixed aspect ratio, and returns the
 * path of a saved JPEG copy. Glide loads the image into the crop view. On confirm a background
 * thread crops and saves, then messages the main-thread handler, which closes the wait dialog and,
 * if a file was saved, sets the result and leaves.
 */
package com.selnolin.haojiajiao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.edmodo.cropper.CropImageView;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.utils.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropperActivity extends BaseActivity {

	private String path, save_path;
	private CropImageView iv_img;
	private WaitDialog hud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropper);
		// The crop view is found and configured before the image load can deliver into it.
		initCropView();

		path = getIntent().getStringExtra("path");

		Glide.with(this).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
					glideAnimation) {
				iv_img.setVisibility(View.VISIBLE);
				iv_img.setImageBitmap(resource);
			}
		});


	}

	private void initCropView() {
		// Without extras the crop box is 4:3.
		int aspectRatioX = getIntent().getIntExtra("aspectX", 4);
		int aspectRatioY = getIntent().getIntExtra("aspectY", 3);

		//获取控件
		iv_img = (CropImageView) findViewById(R.id.civ_cropper_img);

		//设置裁剪框的比
		iv_img.setAspectRatio(aspectRatioX, aspectRatioY);

		//设置不可改变裁剪比
		iv_img.setFixedAspectRatio(true);

	}

	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cropper_cancel:
				onBackPressed();
				break;
			case R.id.tv_cropper_sure:
				hud = new WaitDialog(CropperActivity.this);
				hud.setMessage("正在剪切，请稍候…");
				hud.setCancelable(true);
				hud.show();
				// Cropping and writing the file run off the main thread, and the UI work waits for
				// the handler message.
				new Thread() {
					@Override
					public void run() {
						super.run();
						Bitmap bitmap = iv_img.getCroppedImage();
						saveCropper(bitmap);
						handler.sendEmptyMessage(0);

					}
				}.start();
				break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (hud != null) {
				hud.dismiss();
			}
			// save_path stays null when saving fails, so the dialog closes but the screen stays
			// open with no result set.
			if (!TextUtils.isEmpty(save_path)) {
				Intent intent = new Intent();
				intent.putExtra("path", save_path);
				setResult(RESULT_OK, intent);
				onBackPressed();
			}
		}
	};

	private void saveCropper(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
				"HaoJiaJiao");
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The name joins a millisecond stamp with the source file name, so path /a/b/photo.jpg at
		// 1000 ms gives crop_1000photo.jpg in the HaoJiaJiao folder.
		File newFile = new File(dir, "/crop_" + System.currentTimeMillis() + path.substring
				(path.lastIndexOf("/") + 1));
		try {
			if (!newFile.exists()) {
				newFile.createNewFile();
			}
			// try-with-resources closes the stream even if compressing throws.
			try (FileOutputStream fos = new FileOutputStream(newFile)) {

				Bitmap newBit = BitmapHelper.compressImage(bitmap, 300);

				newBit.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
			}

			save_path = newFile.getAbsolutePath();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
