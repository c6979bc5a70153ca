/*
 * Shows a dialog about the current channel singer's match. The name and face come from
 * `ChannelInnerModule`, while the heat, state and stage come from the passed `TAMatchInfo`. The
 * numeric state and stage codes are turned into labels by `getState` and `getStage`. When `flag`
 * is set, the singer names are listed through `TAMatchListAdapter`, one map per row under the key
 * "name". Everything is filled in during construction, and the close button dismisses the dialog.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.ui.home.model.TAMatchInfo;
import com.quadania.dudu.ui.home.model.TAMatchListAdapter;
import com.quadania.dudu.ui.im.ImFlockMemberListFragment;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.FaceCacheModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TAMatchWidget extends Dialog {

    Context context;

    ChannelInnerModule channelInnerModule;

    private Button btn;

    private TextView nickname;

    private TextView hot;

    private TextView state;

    private TextView stage;

    private ImageView face;

    private ListView listView;

    TAMatchInfo taMatchInfo;

    /**
     * The content is built immediately through `init`, so `taMatchInfo` must be complete before
     * construction.
     */
    public TAMatchWidget(Context context, TAMatchInfo taMatchInfo) {
        super(context);
        this.context = context;
        this.taMatchInfo = taMatchInfo;
        init();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.turn_she_action_list);

        channelInnerModule = ChannelInnerModule.getInstance();

        btn = (Button) this.findViewById(R.id.ta_close);
        nickname = (TextView) this.findViewById(R.id.ta_nickname);
        hot = (TextView) this.findViewById(R.id.ta_hot);
        state = (TextView) this.findViewById(R.id.ta_state);
        stage = (TextView) this.findViewById(R.id.ta_stage);
        face = (ImageView) this.findViewById(R.id.ta_face);
        listView = (ListView) this.findViewById(R.id.ta_list);


        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TAMatchWidget.this.dismiss();
            }
        });

        // The name and face come from the module's current singer, not from `taMatchInfo`.
        nickname.setText(channelInnerModule.getCurrentSingerInfo().displayName);
        hot.setText("热度    " + taMatchInfo.hotnum);
        state.setText(getState(taMatchInfo.curstate));
        stage.setText(getStage(taMatchInfo.curstage));

        // The face request is keyed by the singer's `duDuId` and face file, and the callback
        // receives the `face` ImageView.
        final GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem(channelInnerModule.getCurrentSingerInfo().duDuId, channelInnerModule.getCurrentSingerInfo().faceFile);
        FaceCacheModule.getInstance().loadFace(fli, new ImFlockMemberListFragment.OnGetFlockMemeberFaceCallback(face, fli, channelInnerModule.getCurrentSingerInfo().duDuId, true));

        // When `flag` is false, no adapter is set and the list stays empty.
        if (taMatchInfo.flag) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // Iterates over `singername`, so that array must be non-null whenever `flag` is true.
            for (int i = 0; i < taMatchInfo.singername.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", taMatchInfo.singername[i]);
                list.add(map);
            }
            listView.setAdapter(new TAMatchListAdapter(context, list));
        }


    }

    /**
     * Maps state codes 0–3 to labels, for example 2 gives "PK中". Any other code returns an empty
     * string.
     */
    public String getState(int num) {
        String temp = new String();

        switch (num) {
            case 0:
                temp = "晋级";
                break;
            case 1:
                temp = "待定";
                break;
            case 2:
                temp = "PK中";
                break;
            case 3:
                temp = "淘汰";
                break;
        }
        return temp;
    }

    /**
     * Maps stage codes 0–7 to round labels, for example 0 gives "海选" and 7 gives "冠军". Any other
     * code returns an empty string.
     */
    public String getStage(int num) {
        String temp = new String();

        switch (num) {
            case 0:
                temp = "海选";
                break;
            case 1:
                temp = "120晋80";
                break;
            case 2:
                temp = "80晋60";
                break;
            case 3:
                temp = "60晋40";
                break;
            case 4:
                temp = "40晋20";
                break;
            case 5:
                temp = "20晋10";
                break;
            case 6:
                temp = "10晋3";
                break;
            case 7:
                temp = "冠军";
                break;
        }

        return temp;
    }
}
