/*
 * Uploads the recorded AMR file to the voice server over a TCP socket and reports the outcome to a
 * UI Handler. run connects, retrying once through GetVoiceServerIp after a connect timeout. It
 * then sends a version request and a login request, and streams the file in chunks of up to 8192
 * bytes only after both replies pass getLoginSuccess. The server's reply to the last chunk is
 * parsed for a voice id, which is stored in voiceID, used to rename the local file and sent to the
 * handler as message 1. Every failure path, including exceptions, sends empty message 0.
 */
package com.evtatra.voicechat.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.model.VoiceIdBean;
import com.evtatra.voicechat.util.ByteUtils;
import com.evtatra.voicechat.util.FileUtils;
import com.evtatra.voicechat.util.VoiceChatLog;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Meant to run on a worker thread, since run blocks on socket and file I/O, which Android forbids
 * on the main thread.
 */
public class UploadVoice implements Runnable
{

    private Socket socket = null;
    /**
     * Reply buffers are filled by a single read each: 12 bytes for login and 16 for version.
     * voiceReceive is sized later from the byte count of the upload reply.
     */
    private byte[] loginReceive = null;
    private byte[] voiceReceive = null;
    private byte[] versionReceive = null;
    private File file = null;
    private FileInputStream fileInputStream = null;
    private Handler uiHandler;
    /**
     * Holds the server-assigned id after a successful upload and keeps its previous value (0 on a
     * fresh instance) otherwise.
     */
    public long voiceID;
    /**
     * Number of chunks of up to 8192 bytes, computed in run from the file length.
     */
    private int chunkCount;
    private Context context;

    /**
     * The handler gets message 1 with "id" and "duration" on success and empty message 0 on
     * failure. context is used only to rename the stored file by id.
     */
    public UploadVoice(Handler handler, Context context)
    {
        this.context = context;
        loginReceive = new byte[12];
        versionReceive = new byte[16];
        uiHandler = handler;
    }

    @Override
    public void run()
    {

        VoiceChatLog.e("---------------------连接服务器2---------------------");
        try
        {
            socket = new Socket();
            socket.setTcpNoDelay(true);
            InetSocketAddress remoteAddr = new InetSocketAddress(VoiceMessageParam.voiceIp, VoiceMessageParam.voicePort);
            try
            {
                // Gives up after 10 seconds and moves to the timeout branch below. Other connect
                // errors go straight to the outer catch.
                socket.connect(remoteAddr, 10000);
            }
            catch (SocketTimeoutException e)
            {
                // On timeout the first socket is closed and GetVoiceServerIp runs synchronously on
                // this thread. A new socket then connects to voiceIp/voicePort as read after that
                // call, with no explicit timeout; a failure here reaches the outer catch.
                socket.close();
                VoiceChatLog.d("连接服务器2超时，重新去请求服务器2的ip和端口");
                new GetVoiceServerIp(VoiceMessageParam.GameID, VoiceMessageParam.ZoneID).run();
                socket = new Socket(VoiceMessageParam.voiceIp, VoiceMessageParam.voicePort);
                socket.setTcpNoDelay(true);
            }

            InputStream dataIn = socket.getInputStream();
            OutputStream dataOut = socket.getOutputStream();
            DataOutputStream dos = new DataOutputStream(dataOut);

            // Each request is built by ReqVoiceMessage and prefixed with a size header. The
            // version exchange has to come before login.
            dataOut.write(ReqVoiceMessage.setMsgSizeHead(ReqVoiceMessage.setReqVersionMsg()));
            dataOut.flush();
            // One read of at most 16 bytes. The size check is only logged; the branch depends on
            // getLoginSuccess alone.
            dataIn.read(versionReceive);
            ByteUtils.dumpMemory("验证版本接收的数据", versionReceive);
            VoiceChatLog.e(RtnVoiceMessage.checkRecieveDataSize(versionReceive) ? "验证版本返回数据正确" : "验证版本返回数据错误");
            if (RtnVoiceMessage.getLoginSuccess(versionReceive))
            {
                dos.write(ReqVoiceMessage.setMsgSizeHead(ReqVoiceMessage.setReqLogin(VoiceMessageParam.LOGIN_UPLOAD)));
                dos.flush();
                dataIn.read(loginReceive);
                ByteUtils.dumpMemory("登陆录音服务器接收的数据：", loginReceive);
                VoiceChatLog.e(RtnVoiceMessage.checkRecieveDataSize(loginReceive) ? "验证返回数据正确" : "验证返回数据错误");
                if (RtnVoiceMessage.getLoginSuccess(loginReceive))
                {
                    VoiceChatLog.e("---------------------服务器2连接成功---------------------");

                    VoiceChatLog.d("---------------------开始发送录音---------------------");
                    // A fixed-name recording under FileUtils.AMR_PATH. If the file is missing, the
                    // open throws and the outer catch reports 0.
                    file = new File(FileUtils.AMR_PATH, "RecordAudio.amr");
                    fileInputStream = new FileInputStream(file);
                    long voiceLength = file.length();
                    VoiceChatLog.d("voiceLength = " + voiceLength);

                    // Ceiling division. For 20000 bytes, 20000/8192 = 2, and the 3616-byte
                    // remainder adds one, giving 3 chunks. An empty file leaves chunkCount
                    // unassigned here (0 on a fresh instance), so no chunk is sent.
                    if (voiceLength > 0)
                    {
                        chunkCount = (int)(voiceLength / 8192L);
                    }
                    if (voiceLength % 8192L != 0)
                    {
                        chunkCount++;
                    }

                    byte[] readBytes = new byte[8192];
                    for (int i = 0; i < chunkCount; i++)
                    {
                        int readOffset = 0;
                        int chunkNumber = i + 1;
                        byte[] voice;
                        int remaining;
                        if (chunkNumber == chunkCount)
                        {
                            // The last chunk carries what is left, e.g. 20000 - 8192*2 = 3616;
                            // every other chunk is a full 8192.
                            remaining = (int)(voiceLength - 8192 * (chunkCount - 1));
                        }
                        else
                        {
                            remaining = 8192;
                        }
                        voice = new byte[remaining];
                        int rc = 0;
                        // Loops because read may return fewer bytes than asked. readOffset
                        // advances within readBytes so the chunk always starts at index 0. A -1
                        // before the chunk is full raises EOFException, which ends in message 0.
                        while (remaining > 0)
                        {
                            try
                            {
                                rc = fileInputStream.read(readBytes, readOffset, remaining);
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                                throw e1;
                            }
                            if (rc < 0)
                            {
                                throw new EOFException("voice file ended early");
                            }
                            readOffset += rc;
                            remaining -= rc;
                        }
                        // Copies only this chunk's length, so a shorter final chunk carries none
                        // of the stale bytes left from earlier reads.
                        System.arraycopy(readBytes, 0, voice, 0, voice.length);
                        VoiceChatLog.i("第" + chunkNumber + "次上传，本次上传的数据长度为" + voice.length);
                        byte[] uploadContent = null;
                        // The position flag passed to setUploadVoiceMsg is 3 for a lone chunk, 1
                        // for the first of several, 0 for middle ones and 2 for the last. With 3
                        // chunks the flags sent are 1, 0, 2.
                        if (1 == chunkCount)
                        {
                            VoiceChatLog.i("只发一个数据包");
                            uploadContent = ReqVoiceMessage.setUploadVoiceMsg(voice, 3);
                        }
                        else if (chunkNumber == chunkCount)
                        {
                            VoiceChatLog.i("最后一个数据包");
                            uploadContent = ReqVoiceMessage.setUploadVoiceMsg(voice, 2);
                        }
                        else
                        {
                            if (i == 0)
                            {
                                VoiceChatLog.i("第一个数据包");
                                uploadContent = ReqVoiceMessage.setUploadVoiceMsg(voice, 1);
                            }
                            else
                            {
                                VoiceChatLog.i("中间数据包");
                                uploadContent = ReqVoiceMessage.setUploadVoiceMsg(voice, 0);
                            }
                        }

                        dos.write(uploadContent);
                        dos.flush();

                        ByteUtils.dumpMemory("录音分块发送的数据是" ,uploadContent);

                    }
                    fileInputStream.close();
                    // The server answers once, after the final chunk. Up to 19 bytes are read in
                    // one call, and voiceReceive is trimmed to the count actually read. A -1 means
                    // the stream ended without a reply.
                    byte[] receiveBuffer = new byte[19];
                    int readCount = dataIn.read(receiveBuffer);
                    if (readCount != -1)
                    {
                        voiceReceive = new byte[readCount];
                        System.arraycopy(receiveBuffer, 0, voiceReceive, 0, voiceReceive.length);
                        ByteUtils.dumpMemory("上传成功返回的数据是:", voiceReceive);
                        VoiceIdBean voiceIdBean = RtnVoiceMessage.getVoiceId(voiceReceive);
                        VoiceChatLog.d("voiceIdBean = " + voiceIdBean);
                        if (voiceIdBean.isRtnFlag())
                        {
                            voiceID = voiceIdBean.getVoiceID();
                            // Uses the voiceID field, just set from the reply.
                            FileUtils.renameInternalFileById(context, voiceID);

                            Bundle bundle = new Bundle();
                            // The bundle takes the reply's id.
                            bundle.putLong("id", voiceIdBean.getVoiceID());
                            // Read from the static FileUtils.duration at the moment of sending.
                            bundle.putInt("duration", FileUtils.duration);
                            Message message = new Message();
                            message.setData(bundle);
                            // what = 1 marks success for the handler; every failure uses what = 0.
                            message.what = 1;
                            uiHandler.sendMessage(message);
                            VoiceChatLog.e("---------------------上传成功---------------------");
                        }
                        else
                        {
                            uiHandler.sendEmptyMessage(0);
                            VoiceChatLog.e("---------------------服务器2上传文件失败---------------------");
                        }
                    }
                    else
                    {
                        uiHandler.sendEmptyMessage(0);
                        VoiceChatLog.e("---------------------服务器2上传文件失败---------------------");
                    }

                }
                else
                {
                    uiHandler.sendEmptyMessage(0);
                    VoiceChatLog.e("---------------------服务器2登陆失败---------------------");
                }
            }
            else
            {
                uiHandler.sendEmptyMessage(0);
                VoiceChatLog.e("---------------------服务器2验证版本失败---------------------");
            }

            // Reached after every protocol outcome, success or refused reply, when no exception
            // was thrown.
            dataIn.close();
            dataOut.close();
            socket.close();
        }
        catch (Exception e)
        {
            // Covers I/O errors, a failed retry connect, a missing file and an early end of file,
            // all reported as message 0.
            e.printStackTrace();
            uiHandler.sendEmptyMessage(0);
            VoiceChatLog.e("Exception", e);
        }
    }

}
