/*
 * Converts primitives to and from byte arrays in little-endian order, with the least significant
 * byte at index 0. It also encodes and decodes strings with a named charset, GBK by default, and
 * hex-dumps buffers for debugging. Each getX decoder reverses the matching getBytes encoder and
 * reads from index 0. float and double go through their IEEE 754 bit patterns.
 */
package com.evtatra.voicechat.util;

import java.nio.charset.Charset;

public class ByteUtils
{
    /**
     * 0x1234 becomes {0x34, 0x12}. Masking before the shift keeps sign bits out of the high byte.
     */
    public static byte[] getBytes(short s)
    {
        byte[] buf = new byte[2];
        buf[0] = (byte)(s & 0x00ff);
        buf[1] = (byte)((s & 0xff00) >> 8);
        return buf;
    }

    public static byte[] getBytes(char c)
    {
        byte[] buf = new byte[2];
        buf[0] = (byte)c;
        buf[1] = (byte)(c >> 8);
        return buf;
    }
    
    /**
     * 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}. The byte cast keeps only the low 8 bits of each
     * shifted value, so the sign does not matter.
     */
    public static byte[] getBytes(int i)
    {
        byte[] buf = new byte[4];
        buf[0] = (byte)(i & 0xff);
        buf[1] = (byte)((i & 0xff00) >> 8);
        buf[2] = (byte)((i & 0xff0000) >> 16);
        buf[3] = (byte)((i & 0xff000000) >> 24);
        return buf;
    }

    public static byte[] getBytes(long l)
    {
        byte[] buf = new byte[8];
        buf[0] = (byte)(l & 0xff);
        buf[1] = (byte)((l >> 8) & 0xff);
        buf[2] = (byte)((l >> 16) & 0xff);
        buf[3] = (byte)((l >> 24) & 0xff);
        buf[4] = (byte)((l >> 32) & 0xff);
        buf[5] = (byte)((l >> 40) & 0xff);
        buf[6] = (byte)((l >> 48) & 0xff);
        buf[7] = (byte)((l >> 56) & 0xff);
        return buf;
    }

    public static byte[] getBytes(float f)
    {
        int fbit = Float.floatToIntBits(f);
        return getBytes(fbit);
    }

    public static byte[] getBytes(double d)
    {
        long dbit = Double.doubleToLongBits(d);
        return getBytes(dbit);
    }

    public static byte[] getBytes(String s, String charsetName)
    {
        return s.getBytes(Charset.forName(charsetName));
    }

    /**
     * GBK is the default, matching getStringGBK for the reverse direction.
     */
    public static byte[] getBytes(String s)
    {
        return getBytes(s, "GBK");
    }

    /**
     * Each byte is masked with 0xff before combining, so a byte 0x80 contributes 128 instead of a
     * sign-extended -128.
     */
    public static short getShort(byte[] buf)
    {
        return (short)((buf[0] & 0xff) | (buf[1] << 8 & 0xff00));
    }

    public static char getChar(byte[] buf)
    {
        return (char)((buf[0] & 0xff) | (buf[1] << 8 & 0xff00));
    }

    public static int getInt(byte[] buf)
    {
        return (buf[0] & 0xff) | (buf[1] << 8 & 0xff00) | (buf[2] << 16 & 0xff0000) | (buf[3] << 24 & 0xff000000);
    }

    /**
     * Each byte is widened to long before shifting, because an int shift takes its distance modulo
     * 32 and would fold the upper bytes back onto the lower ones.
     */
    public static long getLong(byte[] buf)
    {
        return (buf[0] & 0xffL) | ((long)buf[1] << 8 & 0xff00L) | ((long)buf[2] << 16 & 0xff0000L)
                | ((long)buf[3] << 24 & 0xff000000L) | ((long)buf[4] << 32 & 0xff00000000L) | ((long)buf[5] << 40 & 0xff0000000000L)
                | ((long)buf[6] << 48 & 0xff000000000000L) | ((long)buf[7] << 56 & 0xff00000000000000L);
    }
    public static float getFloat(byte[] buf)
    {
        return Float.intBitsToFloat(getInt(buf));
    }

    public static double getDouble(byte[] buf)
    {
        long l = getLong(buf);
        // Also prints the raw bit pattern to standard output before converting.
        System.out.println(l);
        return Double.longBitsToDouble(l);
    }

    public static String getString(byte[] bs, String charsetName)
    {
        return new String(bs, Charset.forName(charsetName));
    }

    public static String getStringGBK(byte[] bs)
    {
        return getString(bs, "GBK");
    }

    public static String getStringUTF(byte[] bs)
    {
        return getString(bs, "UTF-8");
    }

    /**
     * Prints only when VoiceChatLog.isDebug(). It shows the label with the array length, then rows
     * of 16 bytes: a 4-digit hex offset, the bytes in hex with an extra space after each group of
     * 8, and a character column.
     */
    public static void dumpMemory(String info, byte[] arry)
    {
        if (VoiceChatLog.isDebug())
        {

            System.out.println(info + arry.length);
            int tmp = 0, row = 0;
            for (row = 0; row * 16 < arry.length; row++)
            {
                System.out.printf(" %04X: ", 16 * row);
                for (tmp = 0; tmp < 16; tmp++)
                {
                    if (tmp + row * 16 >= arry.length)
                    {
                        break;
                    }
                    System.out.printf("%02X ", arry[tmp + row * 16]);

                    if ((tmp + 1) % 8 == 0)
                        System.out.print(" ");
                }
                // Pads a short final row with one space per missing byte, plus one at each
                // group-of-8 boundary. A 20-byte array has 4 bytes in its second row, so k runs
                // from 4 to 15.
                for (int k = tmp; k < 16; k++)
                {
                    System.out.printf(" ");
                    if ((k + 1) % 8 == 0)
                        System.out.printf(" ");
                }
                System.out.printf(" ");
                for (tmp = 0; tmp < 16; tmp++)
                {
                    if (tmp + row * 16 >= arry.length)
                    {
                        break;
                    }
                    // Bytes from 48 ('0') to 122 ('z') print as characters. Anything else,
                    // including spaces and negative bytes, shows as '.'.
                    if (arry[16 * row + tmp] >= 48 && arry[16 * row + tmp] <= 122)
                        System.out.printf("%c", arry[16 * row + tmp]);
                    else
                        System.out.printf("%c", '.');
                }
                System.out.printf("\n");
            }
        }
    }

}
