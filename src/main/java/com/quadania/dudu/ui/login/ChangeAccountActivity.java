/*
 * Lists the saved accounts other than the one logged in and lets the user switch to one of them,
 * or add another through the login screen via the list footer. The list is re-requested through
 * Java2Cpp on every resume, and updateUI rebuilds data from the latest response. Switching is a
 * chain of callbacks: logoutAll and logout, then a token login for the chosen account. If that
 * login throws, or the login screen returns without success, doReLoginLastAccount restores the
 * previous account or falls back to an exit dialog. One progress dialog is shared across the chain
 * and is dismissed by whichever callback ends it.
 */
package com.quadania.dudu.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.user.GetAccountListReqData;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData.FaceListItem;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj.AccountListItem;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.FaceCacheModule.OnGetFaceCallback;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.dudu.widget.dialog.OneButtonDialog.OnPromptDialogCallback;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class ChangeAccountActivity extends DuduActivity {
    @ViewInject(R.id.listview)
    ListView listView;
    /**
     * Null until the first updateUI call, which creates it and installs the footer.
     */
    LvAdpater adapater;
    /**
     * Rows shown by the adapter; it never contains the logged-in account or a uid of 0.
     */
    List<AccountListItem> data;
    /**
     * Latest successful server response; stays null until one arrives.
     */
    GetAccountListObj getAccountListObj;
    /**
     * Set only when a listed uid matches the logged-in id; it is never cleared, so it keeps an
     * earlier match if a later list lacks one.
     */
    AccountListItem currentLoginItem;
    TitleModule titleModule;
    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    final static int REQ_LOGIN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change);
        init();
    }

    void init() {
        titleModule = new TitleModule(activity, "账号切换");
        // Injection must run before updateUI, which uses listView.
        InjectHelper.init(this, this);
        data = new ArrayList<AccountListItem>();
        // With no response yet, this leaves the list empty but installs the footer and adapter.
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the login screen.
        doGetAccountList();
    }

    void doGetAccountList() {
        GetAccountListReqData reqData = new GetAccountListReqData();
        OnCmdAccptCallback2 cb = new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                // A failed response leaves the previous list in place.
                if (respJson.isSuccess()) {
                    getAccountListObj = DuduJsonUtils.respJson2JsonObj(
                            respJson, GetAccountListObj.class);
                    updateUI();
                }
            }
        };
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), cb);
    }

    void updateUI() {
        data.clear();
        if (getAccountListObj != null && getAccountListObj.list != null) {
            // The logged-in account is kept aside; only the other accounts are listed
            for (AccountListItem item : getAccountListObj.list) {
                // Example: logged-in id 1001 and uids 1001, 0, 2002 give currentLoginItem 1001 and
                // data [2002].
                if (item.uid == UserModule.getInstance().getMainCharInfoObj().duDuId) {
                    currentLoginItem = item;
                } else if (item.uid != 0) {
                    data.add(item);
                }
            }
        }
        if (adapater == null) {
            // The footer is added before setAdapter, which older Android versions require.
            listView.addFooterView(View.inflate(context, R.layout.view_change_account_item2, null));
            adapater = new LvAdpater();
            listView.setAdapter(adapater);
            // The adapter also handles clicks, including clicks on the footer.
            listView.setOnItemClickListener(adapater);
        } else {
            adapater.notifyDataSetChanged();
        }
    }

    void doLogoutAccount(final AccountListItem item) {
        // The dialog stays up through logout and login until a callback ends the chain.
        showDuduProgressDialog("正在进行处理，请稍后...");
        // Called synchronously, before the logout request is sent.
        DuduManager.getInstance().logoutAll();
        OnCmdAccptCallback2 cb = new OnCmdAccptCallback2() {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                dismissDuduProgressDialog();
            }

            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    // The progress dialog is left open here; doLoginAccount's callbacks dismiss
                    // it.
                    doLoginAccount(item);
                }else {
                    dismissDuduProgressDialog();
                }
            }
        };
        UserModule.getInstance().logout(cb);
    }

    void doLoginAccount(final AccountListItem item) {
        OnCmdAccptCallback2 cb = new OnCmdAccptCallback2() {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                dismissDuduProgressDialog();
                // If the token login throws, the previous account is logged in again.
                doReLoginLastAccount();
            }

            @Override
            public void onRespJson(RespJson respJson) {
                dismissDuduProgressDialog();
                if (respJson.isSuccess()) {
                    DuduToast.show("切换账号成功.");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A failed response only shows a toast; the activity stays open.
                    DuduToast.show("切换账号失败.");
                }

            }
        };
        UserModule.getInstance().loginByToken(item, cb);

    }

    /**
     * Used after the login screen returns without success, or when the switch's token login
     * throws. The account that was logged in before is restored with its token. If there is
     * none, or if the login fails, the only way out is the exit dialog.
     */
    void doReLoginLastAccount() {
        if (currentLoginItem != null) {
            showDuduProgressDialog("正在重新登录，请稍后...");
            // Captured in a final local so the callback uses the account as it was at this call.
            final AccountListItem item = currentLoginItem;
            OnCmdAccptCallback2 cb = new OnCmdAccptCallback2() {
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    dismissDuduProgressDialog();
                    showExitAppDialog();
                }

                @Override
                public void onRespJson(RespJson respJson) {
                    dismissDuduProgressDialog();
                    if (respJson.isSuccess()) {
                        DuduToast.show("重新登录成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showExitAppDialog();
                    }
                }
            };
            UserModule.getInstance().loginByToken(item, cb);
        } else {
            showExitAppDialog();
        }
    }

    Dialog dialog;

    void showDuduProgressDialog(String msg) {
        // The dialog is built once with the first message it gets; later calls reuse it unchanged.
        if (dialog == null) {
            dialog = DuduProgressDialog.makeDuduProgressDialog(context, msg);
        }
        dialog.show();
    }

    void dismissDuduProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    void showExitAppDialog() {
        // This local dialog hides the progress dialog field of the same name.
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setButtonText("确定");
        dialog.setMessage("登录失败，请重新进入嘟嘟");
        dialog.setOnPromptDialogCallback(new OnPromptDialogCallback() {

            @Override
            public void onOk(com.quadania.dudu.widget.dialog.OneButtonDialog dialog) {
                // The only button exits the whole app.
                AppContext.getInstance().exitApp();

            }
        });
        dialog.setTitle("系统提示");
        dialog.create();
        // Shown as a system alert window, which sits above application windows.
        dialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the activity's window.
        dismissDuduProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_LOGIN is handled; other request codes are ignored.
        switch (requestCode) {
            case REQ_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A cancelled or failed login screen leads to restoring the previous account.
                    doReLoginLastAccount();
                }
                break;
        }
    }

    class LvAdpater extends BaseLvAdapter {
        @Override
        public int getCount() {
            // The footer is not counted, so its position equals this count; with two accounts,
            // rows are 0 and 1 and the footer is 2.
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MeViewHoler vh = null;
            // Recycled rows reuse the holder stored in the view's tag, so inflation and injection
            // happen only for new rows.
            if (convertView == null) {
                vh = new MeViewHoler();
                convertView = View.inflate(context, R.layout.view_change_account_item, null);
                InjectHelper.init(vh, convertView);
                convertView.setTag(vh);
            } else {
                vh = (MeViewHoler) convertView.getTag();
            }
            AccountListItem item = data.get(position);
            if (TextUtils.isEmpty(item.facefile)) {
                vh.icon.setImageResource(R.drawable.ic_icon3);
            } else {
                FaceListItem fli = new FaceListItem(item.uid, item.facefile);
                // The tag records which face this view expects, and MyOnGetFaceCallback checks it.
                vh.icon.setTag(fli);
                FaceCacheModule.getInstance().loadFace(fli, new MyOnGetFaceCallback(vh.icon));
            }
            vh.tvName.setText(item.nickname);
            // Converted to a String because setText with an int would be read as a resource id.
            vh.tvUid.setText(item.uid + "");
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            McLog.i("position = " + position);
            // The footer item opens the login screen to add another account
            if (position == getCount()) {
                UIHelper.gotoLogin(activity, REQ_LOGIN);
            } else {
                doLogoutAccount(data.get(position));
            }

        }
    }

    /**
     * Delivers a loaded face to one ImageView, which may have been recycled by the time the face
     * arrives.
     */
    class MyOnGetFaceCallback implements OnGetFaceCallback {
        ImageView icon;

        public MyOnGetFaceCallback(ImageView iv) {
            this.icon = iv;
        }

        @Override
        public void onCallback(FaceListItem item, Bitmap bitmap) {
            // Ignore results for a recycled view that now shows another account
            FaceListItem fli = (FaceListItem) icon.getTag();
            if (item.equals(fli)) {
                if (bitmap == null) {
                    // A missing face becomes the default contact image before the mask is applied.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contact_defalut);
                }
                bitmap = DuduImageUtil.makeFaceByMask(bitmap);
                icon.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Filled by InjectHelper from the row layout's view ids.
     */
    static class MeViewHoler {
        @ViewInject(R.id.iv_me_face)
        ImageView icon;
        @ViewInject(R.id.tv_me_nick)
        TextView tvName;
        @ViewInject(R.id.tv_me_uid)
        TextView tvUid;
    }

}
