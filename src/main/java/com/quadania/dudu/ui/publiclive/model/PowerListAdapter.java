/*
 * Lists users holding a channel permission and lets the operator ask to remove one. Each row shows
 * the user's avatar and a name decoded from GBK bytes. Tapping the delete text opens a two-button
 * confirmation dialog, and only OK passes that user's id to the registered OnDeletePowerCallback.
 * The adapter removes nothing itself; changing the list and refreshing it are left to the
 * callback's owner.
 */
package com.quadania.dudu.ui.publiclive.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PowerListAdapter extends RecyclerView.Adapter<PowerListAdapter.ViewHolder> {

    List<PChannelMsg.ReturnPowerListPChannel.PowerItem> list;
    LayoutInflater inflater;
    Context context;

    public PowerListAdapter(Context context, List<PChannelMsg.ReturnPowerListPChannel.PowerItem> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once per holder here, not on each bind, so binding only assigns
        // content.
        View view = inflater.inflate(R.layout.item_power_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.face = (CircleImageView) view.findViewById(R.id.civ_power_face);
        holder.name = (TextView) view.findViewById(R.id.tv_power_name);
        holder.power = (ImageView) view.findViewById(R.id.iv_power_power);
        holder.delete = (TextView) view.findViewById(R.id.tv_power_delete);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PChannelMsg.ReturnPowerListPChannel.PowerItem item = list.get(position);
        ImageLoader.useGlide(context, Urls.PL_HEADIMG + item.getUserid(), holder.face);
        try {
            // If the GBK charset is not supported, the exception is printed and the name view
            // keeps its previous text.
            holder.name.setText(item.getName().toString("gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The user id rides on the delete view's tag, so the click reads the id of the row
        // currently bound to that view.
        holder.delete.setTag(item.getUserid());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast unboxes the tag, which must be an Integer set during bind.
                int id = (int) v.getTag();
                TwoButtonDialog dialog = new TwoButtonDialog(context);
                dialog.setButtonText("确定", "取消");
                dialog.setTitle("提示");
                dialog.setMessage("将删除此人黄马权限\n确定要继续吗");
                dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        dialog.dismiss();
                        // With no callback set, confirming just closes the dialog.
                        if (onDeletePowerCallback != null) {
                            onDeletePowerCallback.onDelete(id);
                        }
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.create();
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView      face;
        TextView             name;
        ImageView            power;
        TextView             delete;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives confirmed deletions; it may stay null, and then a confirmation does nothing beyond
     * dismissing the dialog.
     */
    OnDeletePowerCallback onDeletePowerCallback;

    public void setOnDeletePowerCallback(OnDeletePowerCallback onDeletePowerCallback) {
        this.onDeletePowerCallback = onDeletePowerCallback;
    }

    /**
     * onDelete gets the user id of the row whose removal was confirmed.
     */
    public interface OnDeletePowerCallback {
        void onDelete(int id);
    }
}
