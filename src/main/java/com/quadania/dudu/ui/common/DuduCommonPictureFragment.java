/*
 * Shows one zoomable picture named by the request parameter, read from the local face-picture
 * folder or else fetched through PictureCacheModule. init checks the parameter and builds the file
 * path, then decodes the file if it exists. If that gives no drawable, loadPic asks the cache
 * module, and its callback reads the same path again. The dialog field is shown while waiting and
 * dismissed once the picture or the failure image is set. Tapping the picture closes the screen,
 * and the save button only shows a toast naming the folder.
 */
package com.quadania.dudu.ui.common;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.polites.android.GestureImageView;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.bean.json.req.im.ImRequestIMPicData;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.PictureCacheModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;

import java.io.File;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

public class DuduCommonPictureFragment extends DuduCommonFragment{
	public static final int REQ_PICTURE_FARGMENT = 1001;
	@ViewInject(R.id.iv_pic)
	 GestureImageView ivPic;
	TitleModule titleModule;
	DuduCommonPictureFragmentRequestParam param;
	Dialog dialog;
	/**
	 * Shared by init and the cache callback, which both build the same path from picName.
	 */
	String path;
	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "查看图片");
		titleModule.btnEdit.setBackgroundResource(R.drawable.btn_save_bg);
        McViewUtil.show(titleModule.btnEdit);
		param = (DuduCommonPictureFragmentRequestParam) activity.getIntent().getSerializableExtra(ICommon.REQUEST_PARAM);
		// An invalid parameter closes the screen at once with the back animation, and nothing is
		// loaded.
		if (param == null || !param.validate()) {
			activity.finish();
			UIHelper.doBackAnim(activity);
		} else {
			 // For picName "abc" the path is APP_FILE_FACE_PATH, then the separator, then "abc_",
			 // with a trailing underscore.
			 path=AppConsts.DuDuPaths.APP_FILE_FACE_PATH +File.separator+param.picName+"_";
			File file = new File(path);
			Drawable drawable = null;
			if (file.exists()) {
				try {
					drawable = Drawable.createFromPath(file.getAbsolutePath());
				}catch (Exception e){
					loadPic();
				}
			} 
			// drawable is still null when the file is absent or cannot be decoded, and either case
			// falls through to the cache module.
			if (drawable == null) {
				loadPic();
            }else{
        	ivPic.setImageDrawable(drawable);
            }
		}
		ivPic.setOnClickListener(onClickListener);
		titleModule.btnEdit.setOnClickListener(onClickListener);
	}
    
	private void loadPic() {
		// The request carries picName and timeStamp, which the parameter's validate has already
		// required to be non-empty and non-zero.
		ImRequestIMPicData data = new ImRequestIMPicData(param.picName, param.timeStamp);
		data.picName = param.picName;
		data.timestamp = param.timeStamp;
		ivPic.setTag(data);
		PictureCacheModule.getInstance().loadPic(data, new PictureCacheModule.OnGetPicCallback() {
			@Override
			public void onCallback(ImRequestIMPicData data, final Drawable pdwable) {
				// Skips all work when the view field is null at callback time.
				if (ivPic != null) {
					path=DuduCommonPictureFragment.this.path =AppConsts.DuDuPaths.APP_FILE_FACE_PATH +File.separator
							+param.picName
							+"_";
					File file = new File(DuduCommonPictureFragment.this.path);
					// When the file is on disk, its decoded content is shown, and pdwable is used
					// only when the file is absent.
					if (file.exists()) {
                        try {
                            final Drawable	picDrawable = Drawable.createFromPath(file.getAbsolutePath());

                            // Sets the image and closes the dialog 100 ms later through the view's
                            // message queue; a null decode result shows im_pic_failed.
                            ivPic.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (picDrawable == null) {
                                        McLog.e("图片挂了----");
                                        ivPic.setImageResource(R.drawable.im_pic_failed);
                                    } else {
                                        McLog.e("图片加载完成----");
                                        ivPic.setImageDrawable(picDrawable);
                                    }
                                    dismissDuduProgressDialog();
                                }
                            }, 100);

                        }catch (Exception e){

                            McLog.e("图片挂了----");
                            ivPic.setImageResource(R.drawable.im_pic_failed);
                            dismissDuduProgressDialog();

                        }

					} else {
					    // With no file and no drawable, the failure image is shown. With no file
					    // but a drawable, only the progress dialog is shown, and the image is not
					    // set here.
					    if (pdwable == null) {
                            McLog.e("图片挂了----");
                            ivPic.setImageResource(R.drawable.im_pic_failed);
                            dismissDuduProgressDialog();
                        }else{
                            showDuduProgressDialog("正在加载图片，请稍后");
                        }
					}

				}
			}
		});
	}
    /**
     * Replaces any existing dialog with a new one, so at most one is kept and it shows the new
     * message.
     */
    void showDuduProgressDialog(String message){
        if(dialog==null){
            dialog= DuduProgressDialog.makeDuduProgressDialog(context, message, true, true);
        }else {
            dialog.dismiss();
            dialog= DuduProgressDialog.makeDuduProgressDialog(context, message, true, true);
        }
        dialog.show();

    }
    /**
     * Does nothing when no dialog exists or it is already hidden, so it can be called on every
     * outcome.
     */
    void dismissDuduProgressDialog(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Compares view identity, so only the picture and the title's edit button react.
			if (v == ivPic) {
				activity.finish();
				UIHelper.doBackAnim(activity);
			}else if (v == titleModule.btnEdit) {
				Toast.makeText(context, "图片保存至："+AppConsts.DuDuPaths.APP_FILE_FACE_PATH+"文件夹", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Carried in the intent under REQUEST_PARAM. validate requires the base check, a non-empty
	 * picName and a non-zero timeStamp.
	 */
	public static class DuduCommonPictureFragmentRequestParam extends DuduCommonRequestParam {

		private static final long serialVersionUID = 1L;
		public String picName;
		public long timeStamp;

		@Override
		public boolean validate() {
			return super.validate() && !TextUtils.isEmpty(picName) && timeStamp != 0;
		}

	}

    @Override
    protected int getLayoutId() {
        return R.layout.fm_common_picture;
    }
}
