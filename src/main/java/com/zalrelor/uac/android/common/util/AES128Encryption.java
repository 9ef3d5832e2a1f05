/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * a key string as the key. The public string methods convert their input to UTF-8 bytes, call the
 * private byte[] overloads, and wrap or unwrap the ciphertext in Base64. Each private call builds
 * a new key spec and Cipher, so no state is shared between calls. Failures are caught and logged,
 * and the public methods then return null, as they also do when the empty-input check matches.
 */
package com.zalrelor.uac.android.common.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>AES 128算法</p>
 * <p>AES加密算法: 高级加密标准（英语：Advanced Encryption Standard，缩写：AES），在密码学中又称Rijndael加密法</p>
 */
public class AES128Encryption {

	@SuppressWarnings("unused")
	private final static String TAG = "AES128Encryption";
	
    /**密钥算法*/
    private static final String KEY_ALGORITHM = "AES";
    /**加密/解密算法 / 工作模式 / 填充方式*/
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
	
	/**
     * 转换密钥
     * @param key
     * @return
     * @throws Exception
     */
    private static Key toKey(byte[] key) throws Exception {
        // 生成密钥
        Key secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
        // The key bytes are used unchanged, so for AES they must be 16, 24 or 32 bytes long;
        // otherwise cipher.init throws InvalidKeyException.
        return secretKey;
    }
    
    /**
     * 加密数据
     * @param data 待加密数据
     * @param key 密钥
     * @return 加密后的数据
     * @throws Exception
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        
        // 还原密钥
        Key k = toKey(key);
        /*
         * 实例化
         */
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

        /*
         * 加密
         */
        cipher.init(Cipher.ENCRYPT_MODE, k);
        // doFinal pads to the 16-byte block size, so a 5-byte input gives 16 bytes of ciphertext
        // and a 16-byte input gives 32.
        return cipher.doFinal(data);
    }
    
    /**
     * 解密数据
     * @param data 待解密数据
     * @param key 密钥
     * @return 解密后的数据
     * @throws Exception
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // 还原密钥
        Key k = toKey(key);
        /*
         * 实例化
         */
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        /*
         * 解密
         */
        cipher.init(Cipher.DECRYPT_MODE, k);
        // Throws IllegalBlockSizeException when the data length is not a multiple of 16, and
        // typically BadPaddingException when the key does not match or the data was altered; both
        // reach the public decrypt's handlers.
        return cipher.doFinal(data);
    }
    
    /**
     * 方法介绍：使用AES128加密算法加密
     * @param content
     * @param key
     * @return
     */
    public static String encrypt(String content, String key) {
        String base64Str = null;
        // When this check on content and key matches, null is returned without logging.
        if (TextUtils.isEmpty(content, key)) {
            return base64Str;
        }
        try {
            // A 10-character ASCII key gives 10 key bytes, so this call fails with
            // InvalidKeyException, which is logged, and the method returns null.
            byte[] result = encrypt(content.getBytes("UTF-8"), key.getBytes("UTF-8"));
            // Base64 output is ASCII, so reading it as UTF-8 gives the same characters.
            base64Str = new String(Base64.encodeBase64(result),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The log leaves out both the plaintext and the key.
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(UnsupportedEncodingException)" + e);
        } catch (NoSuchPaddingException e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(NoSuchPaddingException)" + e);
        } catch (NoSuchAlgorithmException e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(NoSuchAlgorithmException)" + e);
        } catch (BadPaddingException e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(BadPaddingException)" + e);
        } catch (IllegalBlockSizeException e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(IllegalBlockSizeException)" + e);
        } catch (InvalidKeyException e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(InvalidKeyException)" + e);
        } catch (Exception e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(Exception)" + e);
        } catch (Throwable e) {
            LOG.e(TAG, "[plain:...]"  + "[key:...]" 
                    + " encrypt(Throwable)" + e);
        }
        // Stays null if any step above failed.
        return base64Str;
    }

    /**
     * 方法介绍：使用AES128解密算法解密
     * @param content
     * @param key
     * @return
     */
    public static String decrypt(String content, String key) {
        String decryptStr = null;
        if (TextUtils.isEmpty(content, key)) {
            return decryptStr;
        }
        try {
            // Reverses encrypt: Base64-decodes the text, decrypts it with the same key bytes and
            // reads the plaintext as UTF-8.
            byte[] result = decrypt(Base64.decodeBase64(content.getBytes("UTF-8")), key.getBytes("UTF-8"));
            decryptStr = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Unlike encrypt, this log includes the failing ciphertext, while the key still stays
            // out of it.
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(UnsupportedEncodingException)" + e);
        } catch (NoSuchPaddingException e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(NoSuchPaddingException)" + e);
        } catch (NoSuchAlgorithmException e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(NoSuchAlgorithmException)" + e);
        } catch (BadPaddingException e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(BadPaddingException)" + e);
        } catch (IllegalBlockSizeException e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(IllegalBlockSizeException)" + e);
        } catch (InvalidKeyException e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(InvalidKeyException)" + e);
        } catch (Exception e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(Exception)" + e);
        } catch (Throwable e) {
            LOG.e(TAG, "[plain:"+content+"]"  + "[key:...]" 
                    + " decrypt(Throwable)" + e);
        }
        // Null on the empty-input path or after any failure, so callers must check the result
        // before using it.
        return decryptStr;
    }
}
