/*
 * Lets an engineer view and edit the app's private imsetup.ini file. On creation, load reads the
 * file on a ThreadWorker thread and posts its text to the editor on the UI thread. Picking a radio
 * button replaces the editor text with one of two preset configurations. Pressing save writes the
 * editor text back over the file.
 */
package com.quadania.dudu.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.core.thread.ThreadWorker;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McToastUtil;

public class EnginnerFragment2 extends DuduV4Fragment {

    // Preset server configurations selectable through the radio group
    final static String OUTER_IP =
            "[Server]FLServerAddressTelecom=203.0.113.10\n" +
            "[Server]FLServerPortTelecom=7600\n" +
            "[Server]IDLoginAddressTelecom=203.0.113.10\n" +
            "[Server]IDLoginPortTelecom=7020\n" +
            "[Server]verifyAddressTelecom=203.0.113.10\n" +
            "[Server]verifyPortTelecom=10640\n" +
            "[Server]game=11\n" +
            "[Server]zone=1\n" +
            "[updateUserInfo]updateip=172.17.12.137\n";
    /**
     * Each line has the form [section]key=value. Picking a preset only fills the editor, and
     * nothing reaches the file until save runs.
     */
    final static String TEST_IP = "[Server]FLServerAddressTelecom=203.0.113.20\n" +
            "[Server]FLServerPortTelecom=11020\n" +
            "[Server]IDLoginAddressTelecom=203.0.113.20\n" +
            "[Server]IDLoginPortTelecom=10410\n" +
            "[Server]verifyAddressTelecom=203.0.113.20\n" +
            "[Server]verifyPortTelecom=10640\n" +
            "[Server]game=11\n" +
            "[Server]zone=1035\n" +
            "[updateUserInfo]updateip=172.17.12.137\n";

    final static String FILE_NAME = "imsetup.ini";

    @ViewInject(R.id.editText1                  ) EditText editText;
    @ViewInject(R.id.rgTest                     ) RadioGroup rgTest;
    /**
     * Bound to the save button by injection. The toast asks the user to restart the app so that
     * the saved configuration is picked up.
     */
    @OnClick(R.id.btn_save)
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            save();
            McToastUtil.show("保存成功，请重启应用，使配置生效");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fm_engineer_2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        // Reading the file is moved off the UI thread, and the result comes back through
        // runOnUiThread because views may only be touched there.
        ThreadWorker.execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        rgTest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two radio buttons leaves the editor text unchanged.
                switch (checkedId){
                    case R.id.radio0:
                        editText.setText(TEST_IP);
                        break;
                    case R.id.radio1:
                        editText.setText(OUTER_IP);
                        break;
                }
            }
        });
    }

    void load(){
        try {
            // openFileInput looks in the app's private files directory. When the file does not
            // exist, its FileNotFoundException is caught below and the editor keeps whatever it
            // already shows.
            FileInputStream fis = context.openFileInput(FILE_NAME);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            final StringWriter sw = new StringWriter();
            String temp;
            while ((temp = br.readLine()) != null){
                // readLine strips line terminators, so a newline is added after each line to keep
                // the file's line structure.
                sw.write(temp + "\n");
            }
            br.close();
            sw.close();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editText.setText(sw.toString());
                }
            });
        } catch (IOException e) {
        }
    }

    void save(){
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file contents instead of appending to them.
            fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            PrintWriter pw = new PrintWriter(fos);
            pw.println(editText.getText().toString());
            pw.close();
        } catch (FileNotFoundException e) {
        }
    }

}
