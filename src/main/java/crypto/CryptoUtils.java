/*
 * Provides MD5 digests as lowercase hex and RSA done directly as BigInteger.modPow on blocks of
 * UTF-8 bytes, turning text into space-separated hex numbers and back. hash and sign are the same
 * MD5 and map null to the empty string. rsaSign and encrypt both forward to rsaEncrypt, swapping
 * their (exponent, modulus) arguments into its (modulus, exponent) order.
 */
package crypto;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 摘要与 RSA（BigInteger 模幂）。RSA 的结果按块写成十六进制数，每块后跟一个空格。
 * 参数顺序：rsaEncrypt 为 (数据, 模数, 指数)，与 CP 签名的调用者一致；其余为 (数据, 指数, 模数)。
 */
public final class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CryptoUtils() {
    }

    /**
     * MD5，小写十六进制
     */
    public static String md5(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(data.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives two hex digits, high nibble first, so the 16-byte digest becomes
                // 32 characters.
                sb.append(Character.forDigit((b & 0xF0) >> 4, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null argument, gives "" instead of an exception.
            return "";
        }
    }

    /**
     * 报文摘要
     */
    public static String hash(String data) {
        return md5(data == null ? "" : data);
    }

    /**
     * 日志序号的摘要
     */
    public static String sign(String data) {
        return hash(data);
    }

    public static String rsaEncrypt(String data, BigInteger modulus, BigInteger exponent) {
        // 每块的字节数小于模数的字节数，保证块值小于模数
        int blockSize = Math.max(1, (modulus.bitLength() - 1) / 8);
        byte[] bytes = data.getBytes(UTF8);
        StringBuilder sb = new StringBuilder();
        // With a 1024-bit modulus blockSize is 1023 / 8 = 127 bytes, so 300 bytes of data become
        // blocks of 127, 127 and 46, each written as hex followed by a space.
        for (int i = 0; i < bytes.length; i += blockSize) {
            int len = Math.min(blockSize, bytes.length - i);
            byte[] block = new byte[len];
            System.arraycopy(bytes, i, block, 0, len);
            sb.append(new BigInteger(1, block).modPow(exponent, modulus).toString(16)).append(' ');
        }
        return sb.toString();
    }

    public static String rsaDecrypt(String data, BigInteger exponent, BigInteger modulus) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Splitting on single spaces and skipping empty parts accepts the trailing space that
        // rsaEncrypt leaves.
        for (String part : data.trim().split(" ")) {
            if (part.length() == 0) {
                continue;
            }
            // toByteArray may add a leading zero sign byte, which is dropped; a one-byte block is
            // kept even when it is zero.
            byte[] block = new BigInteger(part, 16).modPow(exponent, modulus).toByteArray();
            int start = block.length > 1 && block[0] == 0 ? 1 : 0;
            out.write(block, start, block.length - start);
        }
        return new String(out.toByteArray(), UTF8);
    }

    /**
     * 用私钥对摘要签名
     */
    public static String rsaSign(String hash, BigInteger privateExponent, BigInteger modulus) {
        return rsaEncrypt(hash, modulus, privateExponent);
    }

    /**
     * 用服务端会话公钥加密随机密钥
     */
    public static String encrypt(String data, BigInteger exponent, BigInteger modulus) {
        return rsaEncrypt(data, modulus, exponent);
    }
}
