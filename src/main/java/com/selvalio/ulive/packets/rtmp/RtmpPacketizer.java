package com.selvalio.ulive.packets.rtmp;

import com.selvalio.ulive.internal.AVOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cuts RTMP messages into chunks (RTMP 1.0, section 5.3) and reads them back, and writes the AMF0
 * values of command messages.
 */
public final class RtmpPacketizer {
    public static final int MSG_SET_CHUNK_SIZE = 1;
    public static final int MSG_AUDIO = 8;
    public static final int MSG_VIDEO = 9;
    public static final int MSG_COMMAND_AMF0 = 20;

    public static final int CSID_COMMAND = 3;
    public static final int CSID_AUDIO = 4;
    public static final int CSID_VIDEO = 6;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Outgoing chunk size; 128 until a Set Chunk Size message is sent.
     */
    public int chunkSize = 128;
    /**
     * Message stream id given by createStream.
     */
    public int streamId = 1;
    public RtmpPacketizer(AVOptions options) {
    }

    /**
     * Audio (type 8) on chunk stream 4, anything else as video on chunk stream 6.
     */
    public byte[] packetize(FlvPacket packet, int type) {
        boolean audio = type == 8;
        return chunk(audio ? CSID_AUDIO : CSID_VIDEO, audio ? MSG_AUDIO : MSG_VIDEO,
                packet.timestamp, streamId, packet.data, packet.length);
    }

    /**
     * A type 0 chunk header, then type 3 headers before each further chunkSize bytes. Timestamps
     * from 0xFFFFFF on go into the extended timestamp field.
     */
    public byte[] chunk(int csid, int messageType, int timestamp, int messageStreamId, byte[] payload, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(length + 16 + length / chunkSize * 5);
        boolean extended = timestamp >= 0xFFFFFF;
        out.write(csid & 0x3F);
        writeInt(out, extended ? 0xFFFFFF : timestamp, 3);
        writeInt(out, length, 3);
        out.write(messageType);
        // the message stream id is the one little-endian field
        out.write(messageStreamId);
        out.write(messageStreamId >> 8);
        out.write(messageStreamId >> 16);
        out.write(messageStreamId >> 24);
        if (extended) {
            writeInt(out, timestamp, 4);
        }
        for (int pos = 0; pos < length; pos += chunkSize) {
            if (pos > 0) {
                out.write(0xC0 | (csid & 0x3F));
                if (extended) {
                    writeInt(out, timestamp, 4);
                }
            }
            out.write(payload, pos, Math.min(chunkSize, length - pos));
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write(value >> (8 * i));
        }
    }

    /**
     * AMF0 body of a command: String, Number, Boolean, null and Map (object) values.
     */
    public static byte[] amf(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object value : values) {
            writeAmf(out, value);
        }
        return out.toByteArray();
    }

    private static void writeAmf(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0x05);
        } else if (value instanceof Number) {
            out.write(0x00);
            writeInt(out, (int) (Double.doubleToLongBits(((Number) value).doubleValue()) >>> 32), 4);
            writeInt(out, (int) Double.doubleToLongBits(((Number) value).doubleValue()), 4);
        } else if (value instanceof Boolean) {
            out.write(0x01);
            out.write((Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            out.write(0x02);
            writeAmfString(out, (String) value);
        } else {
            out.write(0x03);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeAmfString(out, entry.getKey().toString());
                writeAmf(out, entry.getValue());
            }
            writeInt(out, 9, 3);
        }
    }

    private static void writeAmfString(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(UTF8);
        writeInt(out, bytes.length, 2);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Reads the AMF0 values of a command body; unknown markers end the list.
     */
    public static List<Object> readAmf(byte[] body) {
        List<Object> values = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < body.length) {
            Object value = readAmfValue(body, pos);
            if (value == pos) {
                break;
            }
            values.add(value);
        }
        return values;
    }

    private static Object readAmfValue(byte[] b, int[] pos) {
        int marker = b[pos[0]++];
        switch (marker) {
            case 0x00:
                long bits = 0;
                for (int i = 0; i < 8; i++) {
                    bits = (bits << 8) | (b[pos[0]++] & 0xFF);
                }
                return Double.longBitsToDouble(bits);
            case 0x01:
                return b[pos[0]++] != 0;
            case 0x02:
                return readAmfString(b, pos);
            case 0x03:
                Map<String, Object> map = new LinkedHashMap<>();
                while (true) {
                    String key = readAmfString(b, pos);
                    if (key.isEmpty() && b[pos[0]] == 0x09) {
                        pos[0]++;
                        return map;
                    }
                    map.put(key, readAmfValue(b, pos));
                }
            case 0x05:
            case 0x06:
                return null;
            default:
                return pos;
        }
    }

    private static String readAmfString(byte[] b, int[] pos) {
        int len = ((b[pos[0]] & 0xFF) << 8) | (b[pos[0] + 1] & 0xFF);
        String s = new String(b, pos[0] + 2, len, UTF8);
        pos[0] += 2 + len;
        return s;
    }

    /**
     * One whole message read back from a chunk stream.
     */
    public static final class Message {
        public int type;
        public int streamId;
        public int timestamp;
        public byte[] payload;
    }

    /**
     * Joins incoming chunks into messages; the header fields a chunk leaves out come from the
     * previous chunk of the same chunk stream. Set Chunk Size messages are applied here.
     */
    public static final class Reader {
        private final DataInputStream in;
        private final Map<Integer, Message> last = new HashMap<>();
        private final Map<Integer, ByteArrayOutputStream> partial = new HashMap<>();
        private final Map<Integer, Boolean> extended = new HashMap<>();
        public int chunkSize = 128;

        public Reader(InputStream in) {
            this.in = new DataInputStream(in);
        }

        public Message next() throws IOException {
            while (true) {
                int basic = in.readUnsignedByte();
                int fmt = basic >> 6;
                int csid = basic & 0x3F;
                if (csid == 0) {
                    csid = 64 + in.readUnsignedByte();
                } else if (csid == 1) {
                    csid = 64 + in.readUnsignedByte() + (in.readUnsignedByte() << 8);
                }
                Message prev = last.get(csid);
                Message header = new Message();
                if (prev != null) {
                    header.type = prev.type;
                    header.streamId = prev.streamId;
                    header.timestamp = prev.timestamp;
                    header.payload = prev.payload;
                }
                int ts = 0;
                if (fmt <= 2) {
                    ts = readInt(3);
                }
                if (fmt <= 1) {
                    header.payload = new byte[readInt(3)];
                    header.type = in.readUnsignedByte();
                }
                if (fmt == 0) {
                    header.streamId = Integer.reverseBytes(in.readInt());
                }
                if (fmt <= 2) {
                    extended.put(csid, ts == 0xFFFFFF);
                }
                if (Boolean.TRUE.equals(extended.get(csid))) {
                    ts = in.readInt();
                }
                if (fmt == 0) {
                    header.timestamp = ts;
                } else if (fmt <= 2) {
                    header.timestamp += ts;
                }
                last.put(csid, header);
                ByteArrayOutputStream body = partial.get(csid);
                if (body == null) {
                    body = new ByteArrayOutputStream();
                    partial.put(csid, body);
                }
                int n = Math.min(chunkSize, header.payload.length - body.size());
                byte[] data = new byte[n];
                in.readFully(data);
                body.write(data, 0, n);
                if (body.size() == header.payload.length) {
                    partial.remove(csid);
                    Message message = new Message();
                    message.type = header.type;
                    message.streamId = header.streamId;
                    message.timestamp = header.timestamp;
                    message.payload = body.toByteArray();
                    if (message.type == MSG_SET_CHUNK_SIZE) {
                        chunkSize = ((message.payload[0] & 0x7F) << 24) | ((message.payload[1] & 0xFF) << 16)
                                | ((message.payload[2] & 0xFF) << 8) | (message.payload[3] & 0xFF);
                    }
                    return message;
                }
            }
        }

        private int readInt(int bytes) throws IOException {
            int value = 0;
            for (int i = 0; i < bytes; i++) {
                value = (value << 8) | in.readUnsignedByte();
            }
            return value;
        }
    }
}
