/*
 * Keeps the user's phone number and password in two places, the SharedPreferences class used here
 * and a file written through FileUtils, and reads the file only when the preference is empty. The
 * password passes through seal before it is stored and through open when it is read back. Both use
 * one AES key that key() creates on first use in the AndroidKeyStore under KEY_ALIAS.
 */
package com.telmevo.util;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class UserInfoUtils {

    private static UserInfoUtils userInfoUtils = null;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static UserInfoUtils getInstence() {
        if (userInfoUtils == null) {
            userInfoUtils = new UserInfoUtils();
        }

        return userInfoUtils;
    }

    public void setPhone(String number) {
        SharedPreferences.getInstance().putString("phone", number);
        FileUtils.write(number, "phone.data");
    }

    public String getPhone() {
        String phone = SharedPreferences.getInstance().getString("phone","");
        if (TextUtils.isEmpty(phone)){
            phone = FileUtils.read("phone.data");
        }
        return phone;
    }

    /** Stores the password sealed (see seal), never as typed. */
    public void setPassWord(String password) {
        password = seal(password);
        SharedPreferences.getInstance().putString("password", password);
        FileUtils.write(password, "password.data");
    }

    /**
     * Whichever source supplied it, the stored value is the sealed form, so open is applied; empty
     * or unreadable text, and any text before Android 6, yields empty text.
     */
    public String getPassWord() {
        String password = SharedPreferences.getInstance().getString("password", "");
        if (TextUtils.isEmpty(password)){
            password = FileUtils.read("password.data");
        }
        return open(password);
    }

    private static final String KEY_ALIAS = "UserInfoUtils.password";

    /**
     * The text encrypted with AES-GCM under a key that the device's AndroidKeyStore holds and never
     * hands out, as "IV:ciphertext" in Base64. Empty where that fails or the system has no such
     * keys (before Android 6), so the password is then not kept.
     */
    private static String seal(String text) {
        if (TextUtils.isEmpty(text) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Initialising without parameters lets the provider choose a fresh IV for each call,
            // which is why getIV is read afterwards and stored in front of the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The text that seal sealed; empty for anything else. */
    private static String open(String sealed) {
        if (TextUtils.isEmpty(sealed) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            // Base64 text holds no ':', so the split gives the IV and the ciphertext; input
            // without ':' makes parts[1] throw, and a wrong key or altered text fails the GCM tag
            // check, both caught below, while the 128-bit tag length must match the one used when
            // sealing.
            String[] parts = sealed.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(),
                    new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKey key() throws Exception {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before lookups; a key is generated only when the alias is
        // missing, so later calls return the same key and earlier sealed values stay readable.
        store.load(null);
        if (store.containsAlias(KEY_ALIAS)) {
            return (SecretKey) store.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
