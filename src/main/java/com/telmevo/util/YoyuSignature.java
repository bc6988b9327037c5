/*
 * Signs request parameters with an MD5 digest over sorted key=value text plus a secret key, and
 * wraps or unwraps the signed text with RSA. encryptAndSign appends the md5Sign digest as "sign"
 * and hands the text to rsaEncrypt, and decryptAndCheckSign reverses this through rsaDecrypt,
 * parseQueryParams, getSignContent and md5Sign. The RSA methods build their keys from Base64 text
 * via getPublicKeyFromX509 or getPrivateKeyFromPKCS8 and work in fixed-size blocks, with readText
 * and io copying stream text.
 */
package com.telmevo.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class YoyuSignature {
    public final static String SIGN_TYPE_RSA = "RSA";
    public final static String SIGN_TYPE_RSA2 = "RSA2";
    public final static String SIGN_TYPE_RSAN = "RSA/None/PKCS1Padding";
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    public static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";
    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Matches one pair: the key starts with a letter, digit, '_' or '.', may go on with '-' and
     * holds no '=', so the split falls at the first '='; "a=b=c" gives key "a" and value "b=c".
     */
    private static final Pattern KVP_PATTERN = Pattern.compile("([_.a-zA-Z0-9][-_.a-zA-Z0-9]*)[=](.*)");
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    /**
     * A 1024-bit key has 128-byte ciphertext blocks, and 117 is that size minus the 11 bytes
     * PKCS#1 v1.5 padding needs, so both limits assume a 1024-bit key.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Keys are sorted in natural String order, and pairs with an empty or null key or value are
     * dropped, so {b=2, a=1, c=""} gives "a=1&b=2"; values are not escaped, so a '&' or '=' inside
     * one is joined as is.
     */
    public static String getSignContent(Map<String, String> map) {
        StringBuffer content = new StringBuffer();

        List<String> keys = new ArrayList<String>(map.keySet());
        // 排序
        Collections.sort(keys);

        int index = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            content.append((index == 0 ? "" : "&") + key + "=" + value);
            index++;
        }
        return content.toString();
    }

    /**
     * md5 签名
     * @param sPara
     * @param key
     * @param inputCharset
     * @throws Exception
     */
    public static String md5Sign(String sPara, String key, String inputCharset) throws Exception {
        StringBuilder sb = new StringBuilder(sPara);
        // The secret is appended as "&key=" and the whole text is URL-encoded before hashing, so
        // "a=1" with key "k" is hashed as "a%3D1%26key%3Dk"; Md5Utils.md5 produces the digest.
        sb.append("&key=").append(key);
        sPara = sb.toString();
        sPara = URLEncoder.encode(sPara, inputCharset);
        return Md5Utils.md5(sPara);
    }

    public static PrivateKey getPrivateKeyFromPKCS8(String algorithm, InputStream ins) throws Exception {
        if (ins == null || TextUtils.isEmpty(algorithm)) {
            return null;
        }

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

        // The stream is read as text in the platform charset and decoded as Base64 directly, so it
        // must hold only the Base64 body of the DER key, without PEM header lines.
        byte[] encodedKey = readText(ins).getBytes();

        encodedKey = Base64.decode(encodedKey, Base64.NO_WRAP);

        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
    }

    public static PublicKey getPublicKeyFromX509(String algorithm, InputStream ins) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

        StringWriter writer = new StringWriter();

        io(new InputStreamReader(ins), writer);

        byte[] encodedKey = writer.toString().getBytes();

        encodedKey = Base64.decode(encodedKey, Base64.NO_WRAP);

        return keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
    }

    /**
     * 参数解密并体检签名(RSA)
     *
     * @param cipherData
     * @param privateKeyData
     * @param key
     * @param charset
     * @throws Exception
     */
    public static String decryptAndCheckSign(String cipherData, String privateKeyData, String key, String charset) throws Exception {
        //解密字符串
        String params = rsaDecrypt(cipherData, privateKeyData, charset);

        //解析参数, 提取签名
        Map<String, String> paramsMap = parseQueryParams(params);
        // The digest is removed before the remaining pairs are rebuilt by getSignContent, which
        // sorts them and drops empty values; with no "sign" pair signToCheck is null and the check
        // fails.
        String signToCheck = paramsMap.remove("sign");

        params = getSignContent(paramsMap);

        //验证签名
        String targetSign = md5Sign(params, key, TextUtils.isEmpty(charset) ? CHARSET_UTF8 : charset);

        // Returns the rebuilt sorted text rather than the decrypted text as received, or null when
        // the digests differ.
        return targetSign.equals(signToCheck) ? params : null;
    }

    /**
     * 参数签名并且加密（RSA）
     *
     * @param params
     * @param publicKeyText
     * @param key
     * @param charset
     * @throws Exception
     */
    public static String encryptAndSign(String params, String publicKeyText, String key, String charset) throws Exception {
        //签名
        StringBuilder sb = new StringBuilder(params);
        if (TextUtils.isEmpty(charset)) {
            charset = CHARSET_UTF8;
        }
        // The digest covers params exactly as given, while decryptAndCheckSign sorts before
        // checking, so a round trip matches only when params is already in getSignContent form.
        String sign = md5Sign(params, key, charset);

        sb.append("&sign=").append(sign);
        params = sb.toString();

        return rsaEncrypt(params, publicKeyText, charset);

    }

    public static String rsaEncrypt(String content, String publicKeyText, String charset) throws Exception {
        PublicKey publicRsa = getPublicKeyFromX509(SIGN_TYPE_RSA, new ByteArrayInputStream(publicKeyText.getBytes()));
        Cipher cipher = Cipher.getInstance(SIGN_TYPE_RSAN);
        cipher.init(Cipher.ENCRYPT_MODE, publicRsa);
        int blockSize = MAX_ENCRYPT_BLOCK;
        byte[] bytes;
        if (TextUtils.isEmpty(charset)) {
            bytes = content.getBytes();
        } else {
            bytes = content.getBytes(charset);
        }
        int length = bytes.length;
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        int i = 0;
        // Encrypts at most 117 bytes per doFinal, which also resets the cipher for the next chunk;
        // with a 1024-bit key, 300 bytes go as 117, 117 and 66 and come out as three 128-byte
        // blocks, 384 bytes before Base64, and empty content encrypts no block.
        while (length - i * blockSize > 0) {
            byte[] cache;
            if (length - i * blockSize > blockSize) {
                cache = cipher.doFinal(bytes, i * blockSize, blockSize);
            } else {
                cache = cipher.doFinal(bytes, i * blockSize, length - i * blockSize);
            }
            writer.write(cache, 0, cache.length);
            i++;
        }
        byte[] encryptedData = Base64.encode(writer.toByteArray(), Base64.NO_WRAP);
        writer.close();

        return TextUtils.isEmpty(charset) ? new String(encryptedData) : new String(encryptedData, charset);
    }

    public static String rsaDecrypt(String content, String privateKeyText, String charset) throws Exception {
        PrivateKey privateRsa = getPrivateKeyFromPKCS8(SIGN_TYPE_RSA,
                new ByteArrayInputStream(privateKeyText.getBytes()));
        Cipher cipher = Cipher.getInstance(SIGN_TYPE_RSAN);
        cipher.init(Cipher.DECRYPT_MODE, privateRsa);
        int blockSize = MAX_DECRYPT_BLOCK;
        byte[] bytes;
        if (TextUtils.isEmpty(charset)) {
            bytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
        } else {
            bytes = Base64.decode(content.getBytes(charset), Base64.NO_WRAP);
        }
        int length = bytes.length;
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        int i = 0;
        // Undoes rsaEncrypt block by block: the decoded ciphertext is cut into 128-byte pieces, so
        // 384 bytes give three doFinal calls whose plaintexts are joined in order.
        while (length - i * blockSize > 0) {
            byte[] cache;
            if (length - i * blockSize > blockSize) {
                cache = cipher.doFinal(bytes, i * blockSize, blockSize);
            } else {
                cache = cipher.doFinal(bytes, i * blockSize, length - i * blockSize);
            }
            writer.write(cache, 0, cache.length);
            i++;
        }
        byte[] decryptedData = writer.toByteArray();
        writer.close();
        return TextUtils.isEmpty(charset) ? new String(decryptedData) : new String(decryptedData, charset);
    }

    public static String readText(InputStream ins) throws IOException {
        Reader reader = new InputStreamReader(ins);
        StringWriter writer = new StringWriter();

        io(reader, writer);
        writer.close();

        return writer.toString();
    }

    /**
     * Copies until read reports end of stream with -1 and closes neither side; readText closes
     * only its StringWriter.
     */
    public static void io(Reader in, Writer out) throws IOException {
        int amount;

        char[] buf = new char[4096];
        while ((amount = in.read(buf)) >= 0) {
            out.write(buf, 0, amount);
        }
    }

    public static Map<String, String> parseQueryParams(String params) {
        // Pairs that fail KVP_PATTERN, such as "flag" or "=x", are skipped, and a repeated key
        // keeps its last value.
        String[] paris = params.split("\\&");
        Map<String, String> paramsMap = new HashMap<String, String>(paris.length);
        for (int i = 0; i < paris.length; i++) {
            Matcher matcher = KVP_PATTERN.matcher(paris[i]);
            if (matcher.matches())
                paramsMap.put(matcher.group(1), matcher.group(2));
        }
        return paramsMap;
    }
}
