/*
 * Static string helpers for tokenizing and joining, digit and blank checks, full-width/half-width
 * conversion, hex encoding and digesting, truncation with an ellipsis, extension lookup and
 * reading a stream into text. The width helpers toHalfWidth, fromHalfWidth, truncateToBytes and
 * ellipsize all work on Java's "Unicode" encoding: a two-byte byte-order mark followed by two
 * big-endian bytes per UTF-16 unit. ellipsize builds on truncateToBytes, toHexString on byteToHex,
 * and digest2 on toHexString. Several methods catch and print exceptions and return a fallback
 * value instead of throwing.
 */
package com.nd.moyubox.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * <b>功能：</b>删除字符串内的定界符 <br>
     * <b>用法：</b>
     * @param str 字符串
     * @param delimiters 定界符
     * @return 修改后的字符串
     */
    public static String removeDelimiters(String str, String delimiters) {
        // StringTokenizer treats each character of delimiters as a separator and never yields
        // empty tokens. For example, "a, b,,c" with "," gives "a", " b" and "c", which are trimmed
        // and joined to "abc". A null str throws, since nothing here catches it.
        StringTokenizer st = new StringTokenizer(str, delimiters);
        String result = "";
        while (st.hasMoreElements()) {
            String itoken = st.nextToken().trim();
            result = result + itoken.trim();
        }
        return result;
    }

    /**
     * <b>功能：</b>将一个STRING拆分成字串 <br>
     * <b>用法：</b>
     * @param str 字符串
     * @param delimiters 定界符
     * @return 拆分后的List
     */
    public static List<String> split(String str, String delimiters) {
        List<String> result = new ArrayList<String>();
        // Tokens are not trimmed, and consecutive delimiters add no empty entries: "a,,b;c" with
        // ",;" gives [a, b, c].
        StringTokenizer st = new StringTokenizer(str, delimiters);

        while (st.hasMoreElements()) {
            result.add(st.nextToken());
        }
        return result;
    }

    /**
     * <b>功能：</b>检测字符串是否包含另一个字符串<br>
     * <b>用法：</b>
     * @param str 字符串
     * @param search 搜索
     * @return 返回值
     */
    public static boolean contains(String str, String search) {
        boolean result = false;
        // A null on either side gives false without searching.
        if (str != null && search != null) {
            try {
                if (str.indexOf(search) != -1) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * <b>功能：</b>重新组合字符串，比如要将一个String的数组以","做分隔拼成一个字符串<br>
     * <b>用法：</b>
     * @param strList 字符串List
     * @param delimiters 定界符
     * @return 返回值
     */
    public static String join(List<String> strList, String delimiters) {
        // temp is both the loop variable and the return value. Any exception, such as a null
        // strList, makes the method return null, and an empty list gives an empty string.
        String temp = null;
        StringBuffer str = new StringBuffer("");
        try {
            int length = strList.size();
            for (int i = 0; i < length; i++) {
                temp = (String) strList.get(i);
                if (temp != null) {
                    // The delimiter follows each non-null element except the one at the last
                    // index, and null elements are skipped. So ["a","b"] with "," gives "a,b",
                    // while ["a",null] gives "a,".
                    if (i != length - 1) {
                        str.append(temp.toCharArray()).append(delimiters);
                    } else {
                        str.append(temp.toCharArray());
                    }
                }
            }
            temp = str.toString();
        } catch (Exception e) {
            temp = null;
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * <b>功能：</b>检测字符串是否都是由数字组成<br>
     * <b>用法：</b>
     * @param str 字符串
     * @return 返回值
     */
    public static boolean isDigits(String str) {
        boolean result = false;
        try {
            // The * quantifier lets an empty string match, so it returns true. Only ASCII 0-9
            // count, and a null str is caught and gives false.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher match = pattern.matcher(str);
            if (match.matches()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * <br>
     * <b>功能：</b>转化半角<br>
     * <br>
     * <b>用法：</b> <br>
     *
     * @param input
     * @return
     */
    public static String toHalfWidth(String input) {
        String result = "";
        String currStr = "";
        byte[] cbyte = null;
        for (int i = 0; i < input.length(); i++) {
            try {
                currStr = input.substring(i, i + 1);
                // For one UTF-16 unit this gives the byte-order mark at indexes 0 and 1, the high
                // byte at index 2 and the low byte at index 3.
                cbyte = currStr.getBytes("unicode");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A high byte of 0xFF (-1 as a signed byte) marks the full-width block. Adding 32 to
            // the low byte and clearing the high byte maps, for example, U+FF21 to U+0041 'A'.
            // Every other character is copied unchanged.
            if (cbyte[2] == -1) {
                cbyte[3] = (byte) (cbyte[3] + 32);
                cbyte[2] = 0;
                try {
                    result += new String(cbyte, "unicode");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                result += currStr;
            }
        }
        return result;
    }

    /**
     *
     * <br>
     * <b>功能：</b>转化全角<br>
     * <br>
     * <b>用法：</b> <br>
     *
     * @param input
     * @return
     */
    public static String fromHalfWidth(String input) {
        String result = "";
        String currStr = "";
        byte[] cbyte = null;
        for (int i = 0; i < input.length(); i++) {
            try {
                currStr = input.substring(i, i + 1);
                cbyte = currStr.getBytes("unicode");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Any character whose high byte is 0, meaning U+0000 to U+00FF, moves into the 0xFF
            // block with 32 subtracted from its low byte, so 'A' (U+0041) becomes U+FF21.
            if (cbyte[2] == 0) {
                cbyte[3] = (byte) (cbyte[3] - 32);
                cbyte[2] = -1;
                try {
                    result += new String(cbyte, "unicode");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                result += currStr;
            }
        }
        return result;
    }

    public static boolean matchesEmptyPattern(String str) {
        boolean result = false;
        try {
            result = str.matches("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <b>功能：</b>将bytes数组转为一个十六进制字符串<br>
     * <b>用法：</b>
     * @param bytes bytes数组
     * @return 返回值
     */
    public static String toHexString(byte[] bytes) {

        // Each byte gives two hex characters, in array order; a null array throws.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * 将单个的字节转化为两位的16进制表示，负数+256后转换，不满两位的在高位补0
     *
     * @param b
     * @return
     */
    private static String byteToHex(byte b) {
        // A signed byte from -128 to -1 is shifted to 128–255 so it splits into two nibbles. For
        // example, -121 becomes 135, giving quotient 8 and remainder 7, which yields "87".
        int value = (int) b;
        if (value < 0) {
            value += 256;
        }

        int divisor = 16;
        int quotient = value / divisor;
        int remainder = value % divisor;
        return new StringBuilder().append(HEX_DIGITS[quotient])
                .append(HEX_DIGITS[remainder]).toString();
    }

    private static final String[] HEX_DIGITS = new String[]{"0", "1",
            "2", "3", "4", "5", "6", "7", "8", "9", "", "",
            "", "", "", ""};

    /**
     * 功能：对明文进行不可逆的加密
     */
    public static String digest2(String src) {
        MessageDigest md = null;
        String strDes = null;
        try {
            // strDes holds a copy of src before hashing, so if a later step throws, that unhashed
            // text is returned. A null src makes this line throw, and the method then returns
            // null.
            strDes = new String(src);
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on the platform.
            byte[] bt = strDes.getBytes();
            md = MessageDigest.getInstance("");
            md.update(bt);
            strDes = toHexString(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDes;
    }

    public static Object nullToEmpty(Object object) {
        // A non-null argument comes back as the same reference.
        return (null == object) ? "" : object;
    }

    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020, so a whitespace-only string counts as blank.
        return null == str || str.trim().equals("");
    }

    /**
     *
     * <br>
     * <b>功能：</b>截取字符串的前maxBytes字节<br>
     * <br>
     * <b>用法：</b>
     * <br>
     *
     * @param originalString
     *            要截取的字符串
     * @param maxBytes
     *            要截取的字节
     * @return 某些原因下返回的是不完整的字符串
     */
    public static String truncateToBytes(String originalString, int maxBytes) {
        // The result stays empty only if the charset is unsupported. A null originalString throws
        // out of the method, because only UnsupportedEncodingException is caught.
        String result = "";
        try {
            int bytes = 0;
            // The array begins with the two-byte byte-order mark. That is why the scan starts at
            // index 2, and why the final decode from index 0 still reads correctly.
            byte[] bytesDatas = originalString.getBytes("Unicode");
            int i = 2;
            // An odd-index low byte always adds 1 to the width, and an even-index high byte adds 1
            // only when it is nonzero. So characters U+0000 to U+00FF count 1 and all others count
            // 2. The loop stops once the width reaches maxBytes.
            for (; i < bytesDatas.length && bytes < maxBytes; i++) {
                if (i % 2 == 1) {
                    bytes++;
                } else {
                    if (bytesDatas[i] != 0)
                        bytes++;
                }
            }
            // An odd i means the loop stopped right after a high byte; if that byte is nonzero,
            // keeping the character would take the width past maxBytes, so it is dropped. Trace
            // "a中b" with maxBytes 2: the bytes are FE FF 00 61 4E 2D 00 62, the loop ends at i 5
            // with width 2, and index 4 holds 4E, so i becomes 4 and the result is "a".
            if (i % 2 == 1) {
                if (bytesDatas[i - 1] != 0)
                    i = i - 1;
                else
                    i = i + 1;
            }
            result = new String(bytesDatas, 0, i, "Unicode");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public static String ellipsize(String str, int count) {
        String result = "";
        // count is measured in wide characters: truncateToBytes receives count*2 width units, so
        // count 2 keeps two CJK characters or four ASCII ones. The length check here counts the
        // byte-order mark plus two bytes per UTF-16 unit.
        int byteLen = count * 2;
        // Null or empty input returns an empty string.
        if (str == null || str.equals("")) {
            result = "";
        } else {
            try {
                // For example, "中文字" with count 2 is 8 bytes here, which is over 4, so it becomes
                // "中文" followed by "...".
                if (str.getBytes("Unicode").length > byteLen) {
                    result = str;
                    result = truncateToBytes(result, byteLen);
                    result += "...";
                } else {
                    result = str;
                }
            } catch (UnsupportedEncodingException e) {
                result = "";
            }
        }
        return result;
    }

    /**
     * <br>
     * <b>功能：</b>获取字符串的扩展名<br>
     * <br>
     * <b>用法：</b>获取字符串的扩展名，eg：http://www.baidu.com/index.html ，
     * 则返回 html
     *
     * @param urlString 网络路径字符串
     * @return 字符串的扩展名
     */
    public static String getExtension(String urlString) {
        String url = "";
        if (urlString != null) {
            // Everything after the last dot is taken. With no dot, lastIndexOf returns -1 and the
            // whole string comes back, while a null input gives an empty string.
            url = urlString.substring(urlString.lastIndexOf(".") + 1,
                    urlString.length());
        }
        return url;
    }


    /**
     * <b>功能：</b>将字符流转化为字符串。<br/>
     *
     * @param instream inputStream
     * @return 字符串
     */
    public static String readAll(InputStream instream) {
        // An InputStreamReader built without a charset decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
        StringBuilder builder = new StringBuilder();
        String line = null;
        try {
            // readLine returns each line without its line terminator.
            while ((line = reader.readLine()) != null) {
                builder.append(line + "");
            }
            // The finally block closes instream both on this return and on the IOException path.
            return builder.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                instream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This line is reached only after an IOException, and it returns the lines read before the
        // failure.
        return builder.toString();
    }
}
