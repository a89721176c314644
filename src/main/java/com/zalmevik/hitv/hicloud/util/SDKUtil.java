package com.zalmevik.hitv.hicloud.util;

import android.util.Log;

import com.zalmevik.hitv.hicloud.annotation.ComplexDescription;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the cloud SDK: empty checks, URL encoding, joining lists into request parameters, the
 * XML forms of bean lists, hex strings and the password encryption, and the store.server setting.
 */
public class SDKUtil {

    /** The system property (host:port) that points every server domain at one test server. */
    public static final String STORE_SERVER = "store.server";

    /**
     * The domain to use for a service whose given domain is defaultDomain: the store.server setting
     * when it is set, else defaultDomain.
     */
    public static String serverDomain(String defaultDomain) {
        String server = System.getProperty(STORE_SERVER);
        return isEmpty(server) ? defaultDomain : server;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String urlEncode(String value) {
        return encode(value);
    }

    /** The items of list as text, separated by separator. */
    public static String join(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String joinList(List list, String separator) {
        return join(list, separator);
    }

    /** Each bean of list flattened to the values of the named fields ("," between), beans by ";". */
    public static String join(List list, String[] fields) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                for (int i = 0; i < fields.length; i++) {
                    sb.append(i > 0 ? "," : "").append(fieldValue(item, fields[i]));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The XML form of a list of beans: the bean class's ComplexDescription names the list tag (its
     * items take that name less the final "s"), each named field is written under its own
     * ComplexDescription tag, or its name.
     */
    public static String formatList(List list, String[] fields) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        ComplexDescription listTag = list.get(0).getClass().getAnnotation(ComplexDescription.class);
        String tag = listTag != null ? listTag.value() : "items";
        String itemTag = tag.endsWith("s") ? tag.substring(0, tag.length() - 1) : tag;
        StringBuilder sb = new StringBuilder("<").append(tag).append(">");
        for (Object item : list) {
            sb.append("<").append(itemTag).append(">");
            for (String name : fields) {
                String fieldTag = name;
                try {
                    ComplexDescription d = findField(item.getClass(), name).getAnnotation(ComplexDescription.class);
                    if (d != null) {
                        fieldTag = d.value();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                sb.append("<").append(fieldTag).append(">").append(fieldValue(item, name))
                        .append("</").append(fieldTag).append(">");
            }
            sb.append("</").append(itemTag).append(">");
        }
        return sb.append("</").append(tag).append(">").toString();
    }

    /** The picinfos element of a list of picture beans, each written by its own toString. */
    public static String buildPicInfo(List picInfos) {
        StringBuilder sb = new StringBuilder("<picinfos>");
        if (picInfos != null) {
            for (Object item : picInfos) {
                sb.append(item);
            }
        }
        return sb.append("</picinfos>").toString();
    }

    /** The resolutions element of a list of values. */
    public static String listToXml(List values) {
        StringBuilder sb = new StringBuilder("<resolutions>");
        if (values != null) {
            for (Object value : values) {
                sb.append("<resolution>").append(value).append("</resolution>");
            }
        }
        return sb.append("</resolutions>").toString();
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Encrypts text with AES under key (16, 24 or 32 bytes) and gives it as hex; mode 0 encrypts,
     * any other mode decrypts hex text. Null on failure.
     */
    public static String encrypt(int mode, String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            if (mode == 0) {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                return bytesToString(cipher.doFinal(text.getBytes("UTF-8")));
            }
            byte[] data = new byte[text.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static String fieldValue(Object item, String name) {
        try {
            Field f = findField(item.getClass(), name);
            f.setAccessible(true);
            Object v = f.get(item);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }
}
