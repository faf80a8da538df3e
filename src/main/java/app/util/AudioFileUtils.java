package app.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * Fingerprints of an audio file sent with an upload so the server can recognise the audio: the
 * MD5 of its bytes (hex) and a CRC32 signature.
 */
public class AudioFileUtils {

    /** Lowercase hex MD5 of the file's bytes; "" when it cannot be read. */
    public static String getMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** CRC32 of the file's bytes; 0 when it cannot be read. */
    public static long getSignature(String path) {
        try (InputStream in = new FileInputStream(path)) {
            CRC32 crc = new CRC32();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
            return crc.getValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
