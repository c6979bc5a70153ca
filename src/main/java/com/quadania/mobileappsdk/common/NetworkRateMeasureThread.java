/*
 * Measures network quality off the main thread by running the system ping command against each
 * given address, then uploads the results as an analytics event. run pings the addresses one after
 * another, storing one parsed row per address, and only then posts a message to a handler on the
 * main looper. The handler builds JSON with the game id, channel id and ping rows, and passes it
 * to a data SDK found by reflection. pingResult is written only by the worker before the post and
 * read only by the handler after it.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.ReflectUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络测速线程
 */
public class NetworkRateMeasureThread extends Thread {

  private static final String TAG = "Network";

  private static final String DATA_COLLECT_URL = "http://stats.example/sdk/net-detect";
  private static final String GAME_RUN_COUNT_WITH_RATIO = "network_speed_collect_count";

  private static final int NETWORK_WIFI = 1;
  private static final int NETWORK_CLASS_2_G = 2;
  private static final int NETWORK_CLASS_3_G = 3;
  private static final int NETWORK_CLASS_4_G = 4;
  private static final int NETWORK_CLASS_UNKNOWN = 5;

  private static final int NETWORK_UPLOAD_DATA = 100;

  private Context mContext;

  // 执行 ping 的地址 列表
  private ArrayList<String> pingUrlList;

  // ping 的结果二维数组
  private String[][] pingResult;

  /**
   * Runs on the main thread; any failure while building or sending the event, including a missing
   * data SDK, is swallowed.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(android.os.Message msg) {

      try {

        if (msg.what == NETWORK_UPLOAD_DATA) {

          JSONObject normalParam = new JSONObject();
          normalParam.put("gameid", IZTLibBase.getUserInfo().get("game_id"));
          normalParam.put("channelid",
              IZTLibBase.getInstance().getPlatform() + "");
          // With no address list, the event carries only the game and channel ids.
          if (null != pingUrlList) {
            String remoteData = ConvertToJSON.array2json(pingResult);
            JSONArray pingData = new JSONArray(remoteData);
            normalParam.put("ping", pingData);
          }

          GiantSDKLog.getInstance().d(TAG, "NETWORK_UPLOAD_DATA: " + normalParam.toString());

          ReflectUtils.reflect("giant.datasdk.api.GADCSDKApi")
              .method("instance", IZTLibBase.getInstance().getActivity())
              .method("event", "pt.9001", normalParam.toString(), 0, false);
        }
      } catch (Throwable e) {

      }
    }
  };

  /**
   * 构造器
   *
   * @param context
   * @param urls 网络测试的 ping 地址
   */
  public NetworkRateMeasureThread(Context context, ArrayList<String> urls) {
    super("InternetMeasureThread");
    this.mContext = context.getApplicationContext();
    pingUrlList = urls;
    // Rows default to five slots: address, packet loss, and minimum, average and maximum
    // round-trip time.
    if (pingUrlList != null) {
      //pingUrlList 表示有 数个 ip地址，因此，pingResult[ip 地址下标][分量] 缺省为 5 个分量
      pingResult = new String[pingUrlList.size()][5];
    }
  }

  @Override public void run() {

    if (null != pingUrlList) {
      for (int i = 0; i < pingUrlList.size(); i++) {
        pingResult[i] = executePing(pingUrlList.get(i));
      }
    }
    // Clears any upload still queued on this handler before posting the new one.
    mHandler.removeMessages(NETWORK_UPLOAD_DATA);
    Message msg = new Message();
    msg.what = NETWORK_UPLOAD_DATA;
    mHandler.sendMessage(msg);
  }

  /**
   * 在 shell 中执行 ping 请求
   *
   * @param address
   * @return 包含平均 延迟，丢包率结果的数组
   */
  private String[] executePing(String address) {
    String[] result = new String[5];
    try {
      // Sends ten probes and blocks until the command exits; only exit status 0 leads to parsing,
      // otherwise the method returns an empty array.
      Process process = Runtime.getRuntime().exec("/system/bin/ping -c 10 " + address);
      GiantSDKLog.getInstance().d(TAG, "ping callback: " + process.waitFor());
      StringBuilder pingBuilder = new StringBuilder();
      if (process.waitFor() == 0) {
        BufferedReader reader =
            new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
          pingBuilder.append(line);
        }
        reader.close();
        GiantSDKLog.getInstance().d(TAG, "ping callback: " + pingBuilder.toString());
        //此处规定统一格式统计

        String regEx = ".*?(\\d+%)\\spacket\\sloss.*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms";
        // Extracts the loss percentage and the slash-separated round-trip figures; for output
        // ending "10% packet loss ... rtt min/avg/max/mdev = 20.1/25.3/30.2/3.1 ms", the row
        // becomes [address, "10", "20.1", "25.3", "30.2"].
        Pattern pingPattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher matcher = pingPattern.matcher(pingBuilder);
        while (matcher.find()) {
          for (int i = 0; i < matcher.groupCount(); i++) {
            result[i] = matcher.group(i);
          }
        }
        result[0] = address;
        result[1] = result[1].replace("%", "");
        process.destroy();
        return result;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return new String[0];
  }
}
