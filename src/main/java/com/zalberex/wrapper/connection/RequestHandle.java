/*
 * Performs blocking HTTP requests and reduces every outcome to a two-element array of status-code
 * string and body text, which AsyncTasks then dispatches. initConnection drives an
 * HttpURLConnection, and initPart sends a multipart entity through Apache HttpClient. Both start
 * from a 500 default and replace it with the response code. On network trouble they use 511 or 512
 * with a localized JSON message instead. The AES-CBC and hex helpers work in pairs: encrypt
 * produces uppercase hex, which hexStringToBytes and decrypt reverse.
 */
package com.zalberex.wrapper.connection;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.tools.res.Res;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RequestHandle {
    /**
     * Shared by encrypt and decrypt. String.getBytes() uses the platform default charset, the key
     * bytes must number 16, 24 or 32, and the IV bytes 16, or Cipher.init throws.
     */
    private static final String KeyAES = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    private static final String IvAES = "YOUR_16_BYTE_IV_";

    public static String[] initPart(MultipartEntity multipartEntity, HttpPost post) {
        // Stays 500 with the default body unless a step below overwrites it.
        String[] strings = {
                ApiSuccess.Error_Server,
                "Default error Message"
        };

        try {
            // Without connectivity the upload is skipped and the result is 511 with the
            // check-network message.
            if (AppApplication.checkNetwork()) {
                if (AppApplication.checkNetwork()) {
                    HttpClient httpClient = new DefaultHttpClient();
                    post.setEntity(multipartEntity);

                    HttpResponse httpResponse = httpClient.execute(post);
                    StatusLine statusLine = httpResponse.getStatusLine();

                    int code = statusLine.getStatusCode();
                    strings[0] = String.valueOf(code);
                    // 200 and 204 read the entity, and a missing entity becomes a fixed success
                    // JSON; any other code keeps the entity text for the error callbacks.
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                        if (httpResponse.getEntity() == null) {
                            strings[1] = "{\"data\":\"success\"}";
                        } else {
                            strings[1] = convertStreamToString(httpResponse.getEntity().getContent());
                        }
                    } else {
                        strings[1] = EntityUtils.toString(httpResponse.getEntity());
                    }
                    // Releases the client's connections once the response has been read.
                    httpClient.getConnectionManager().shutdown();
                } else {
                    strings[0] = ApiSuccess.Error_Network_Server;
                    strings[1] = "{\"Message\":\"" + Res.getString(R.string.network_weak) + "\"}";
                }
            } else {
                strings[0] = ApiSuccess.Error_Network_Server;
                strings[1] = "{\"Message\":\"" + Res.getString(R.string.list_check_network) + "\"}";
            }
        } catch (IOException e) {
            // A failed upload is a network error, with a message the caller can read.
            e.printStackTrace();
            strings[0] = ApiSuccess.Error_Network_Server;
            strings[1] = "{\"Message\":\"" + Res.getString(R.string.network_weak) + "\"}";
        }

        return strings;
    }


    public static String[] initConnection(HttpURLConnection con, String dataJson, String method, boolean aesEncrypt) {
        String[] strings = {
                ApiSuccess.Error_Server,
                "Default error Message"
        };

        // No request is attempted without connectivity; the result is 511 with the check-network
        // message.
        if (!AppApplication.checkNetwork()) {
            strings[0] = ApiSuccess.Error_Network_Server;
            strings[1] = "{\"Message\":\"" + Res.getString(R.string.list_check_network) + "\"}";
        } else {
            DataOutputStream stream = null;

            try {
                // A connection that already has a Content-Type keeps the caller's settings and
                // method, with redirects followed. Otherwise the defaults below apply, including
                // turning redirect following back off, so a 302 reaches the caller with its
                // Location.
                con.setInstanceFollowRedirects(true);
                if (con.getRequestProperty("Content-Type") == null) {
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setConnectTimeout(15000);//15秒
                    con.setReadTimeout(15000);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.setAllowUserInteraction(false);
                    con.setInstanceFollowRedirects(false);

                    // Output is enabled only for POST, since a body is written through
                    // getOutputStream.
                    if (method.equals("POST")) {
                        con.setDoOutput(true);
                    }

                    con.setRequestMethod(method);
                }

                // GET calls pass null here, so no output stream is opened; a body is encoded as
                // UTF-8.
                if (dataJson != null) {
                    //Send request
                    stream = new DataOutputStream(con.getOutputStream());
                    stream.write(dataJson.getBytes("UTF-8"));
                }
                //Get Response
                int code;
                // A first IOException is retried once; a second one propagates to the catches
                // below.
                try {
                    code = con.getResponseCode();
                } catch (IOException e) {
                    code = con.getResponseCode();
                }

                strings[0] = String.valueOf(code);
                // 200 reads the input stream, 204 gets a fixed success JSON and 302 gets the
                // Location header. Any other code reads the error stream, which yields an empty
                // string when null.
                if (code == HttpURLConnection.HTTP_OK) {
                    strings[1] = convertStreamToString(con.getInputStream());
                } else if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                    strings[1] = "{\"data\":\"success\"}";
                } else if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                    strings[1] = con.getHeaderField("Location");
                } else {
                    strings[1] = convertStreamToString(con.getErrorStream());
                }

            } catch (SocketTimeoutException ex) {//連線逾時
                // A timeout counts as server-side (511) and a refused connection as client-side
                // (512); the probe below may reclassify both.
                strings[0] = ApiSuccess.Error_Network_Server;
                strings[1] = "{\"Message\":\"" + Res.getString(R.string.network_server_weak) + "\"}";
            } catch (ConnectException ex) {
                strings[0] = ApiSuccess.Error_Network_Client;
                strings[1] = "{\"Message\":\"" + Res.getString(R.string.network_client_weak) + "\"}";
            } catch (Exception ex) {
                // Any other failure becomes 500, with the full stack trace quoted as the JSON
                // Message so the error callbacks can still parse it.
                strings[0] = ApiSuccess.Error_Server;
                StringWriter sw = new StringWriter();
                ex.printStackTrace(new PrintWriter(sw));
                strings[1] = "{\"Message\":" + JSONObject.quote(sw.toString()) + "}";
            } finally {
                //Close
                try {
                    // Closing the body stream and disconnecting happen on every path, including
                    // after a caught exception.
                    if (stream != null) {
                        stream.flush();
                        stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (con != null) {
                    con.disconnect();
                }
            }
        }

        // For network errors, a one-second connect to an external host decides which side failed.
        // If it connects, the server is blamed (511); if the host name cannot be resolved, the
        // device is (512). Any other failure keeps the earlier classification.
        if (strings[0].equals(ApiSuccess.Error_Network_Server) || strings[0].equals(ApiSuccess.Error_Network_Client)) {
            try {

                HttpURLConnection connTest = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                connTest.setConnectTimeout(1 * 1000);//1秒
                connTest.connect();
                connTest.disconnect();

                strings[0] = ApiSuccess.Error_Network_Server;
                strings[1] = "{\"Message\":\"" + Res.getString(R.string.network_server_weak) + "\"}";

            } catch (UnknownHostException einternet) {
                strings[0] = ApiSuccess.Error_Network_Client;
                strings[1] = "{\"Message\":\"" + Res.getString(R.string.network_client_weak) + "\"}";
            } catch (Exception econnection) {
            }
        }

        return strings;
    }

    private static String convertStreamToString(InputStream is) throws IOException {
        // Reads UTF-8 text in 1024-char chunks and closes the stream even on error; a null stream
        // yields an empty string.
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * 加密
     *
     * @param json
     * @return 16轉碼
     */
    public static String encrypt(String json) {
        // Uses AES/CBC/PKCS5Padding, and padding rounds up to the next 16-byte block. So 5 input
        // bytes become 16 bytes and 32 hex characters, while exactly 16 become 32 bytes and 64
        // characters. Any failure returns null.
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(KeyAES.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(IvAES.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(json.getBytes());
            return bytesToHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param encrypted
     * @return 位元碼
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        // Same key, IV and padding as encrypt, but a bad length, padding or key throws here
        // instead of returning null, leaving the fallback to the caller.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivspec = new IvParameterSpec(IvAES.getBytes());
        SecretKeySpec keyspec = new SecretKeySpec(KeyAES.getBytes(), "AES");

        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        return cipher.doFinal(encrypted);
    }

    /**
     * 將Byte陣列轉換為16進位字串
     *
     * @param src
     * @return 16進位字串
     */
    public static String bytesToHexString(byte[] src) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending: byte -1 gives "ff", not
            // "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single digits get a leading zero, so byte 10 becomes "0A" and every byte takes
            // exactly two characters.
            if (hv.length() == 1) {
                hex.append(0);
            }
            hex.append(hv.toUpperCase());
        }
        return hex.toString();
    }

    /**
     * 將十六進位轉換成Byte陣列
     *
     * @param hexString
     * @return Byte陣列
     */
    public static byte[] hexStringToBytes(String hexString) {
        // An empty string yields null rather than an empty array.
        if (hexString.length() < 1)
            return null;
        byte[] bytes = new byte[hexString.length() / 2];
        // Each pair of hex digits makes one byte, and an odd trailing digit is ignored. "FF" gives
        // 15*16+15 = 255, which the cast stores as -1. Non-hex digits throw NumberFormatException.
        for (int i = 0; i < hexString.length() / 2; i++) {
            int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }
}
