/*
 * Sends one API request and turns the outcome into an ApiJsonFormat through the connection's
 * converter factory. Restful handles GET and POST over HttpURLConnection, and can AES-encrypt the
 * body as uppercase hex and decrypt a hex reply. MultiPart posts a prepared multipart entity with
 * an Apache HttpClient. Both fill an ApiResult with a status code and body text, using 511 for
 * network failures and 500 for unexpected exceptions, so callers see one code space whether or not
 * a response arrived. The static helpers read streams, convert hex and run the cipher with one
 * fixed key and IV.
 */
package com.zalberex.wrapper.apitool;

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
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

class ApiRequest {

    /**
     * Its platform-default bytes are the AES key for both encrypt and decrypt; the byte count must
     * be a valid AES key length or cipher.init throws.
     */
    private static final String KeyAES = "AES_KEY_PLACEHOLDER_32_BYTES_XXX";
    /**
     * Its bytes are the fixed CBC IV used for every message; AES/CBC needs exactly 16 IV bytes or
     * init throws.
     */
    private static final String IvAES = "AES_IV_PLACEHOLD";


    class Restful {

        /**
         * Builds the URL from the base url plus the api path, applies headers, writes the body for
         * POST and reads the reply. Every outcome, including having no network, ends as an
         * ApiResult handed to the factory; the method returns null only if the factory throws
         * JSONException.
         */
        public ApiJsonFormat initConnection(ApiService.Config.ConnectionSetting connectionSetting, ApiInfo.Params params) {

            ApiResult apiResult = null;
            HttpURLConnection httpcon = null;
            DataOutputStream wr = null;
            apiResult = new ApiResult();
            if (AppApplication.checkNetwork()) {

                try {
                    URL url = new URL(connectionSetting.url + params.api);
                    httpcon = (HttpURLConnection) url.openConnection();
                    //Add connectionSetting Header (none unless addHeader was called)
                    if (connectionSetting.header != null)
                        for (String key : connectionSetting.header.keySet()) {
                            httpcon.addRequestProperty(key, connectionSetting.header.get(key));
                        }
                    // Redirects end up disabled, because the later
                    // setInstanceFollowRedirects(false) call replaces this setting.
                    httpcon.setInstanceFollowRedirects(true);
                    //如無自定Header強制json
                    if (httpcon.getRequestProperty("Content-Type") == null) {
                        httpcon.setRequestProperty("Content-Type", "application/json");
                    }
                    // The rest holds whatever Content-Type the headers gave.
                    httpcon.setConnectTimeout(15000);
                    // Both limits are 15 seconds; exceeding either raises SocketTimeoutException,
                    // which is reported as 511.
                    httpcon.setReadTimeout(15000);
                    httpcon.setDoInput(true);
                    httpcon.setUseCaches(false);
                    httpcon.setAllowUserInteraction(false);
                    //App不跳轉
                    httpcon.setInstanceFollowRedirects(false);
                    // Output has to be enabled before the output stream is opened; only POST
                    // writes a body, so a GET never sends data even when data is set.
                    if (params.method.equals("POST")) httpcon.setDoOutput(true);
                    httpcon.setRequestMethod(params.method);

                    if (params.method.equals("POST")) {
                        // With aesEncrypt the body is sent as hex ciphertext. If encryption fails,
                        // encrypt returns null, so no body is written, but the request still goes
                        // out as POST.
                        String postData = (params.aesEncrypt) ? encrypt(params.data) : params.data;
                        if (postData != null) {
                            wr = new DataOutputStream(httpcon.getOutputStream());
                            wr.write(postData.getBytes("UTF-8"));
                        }
                    }

                    InputStream is;
                    // Non-200 replies are read from the error stream, which may be null;
                    // convertStreamToString then gives an empty string.
                    if (httpcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = httpcon.getInputStream();
                    } else {
                        is = httpcon.getErrorStream();
                    }
                    String jsonString = convertStreamToString(is);
                    apiResult.setCode(httpcon.getResponseCode());
                    // Only a 200 reply is decrypted, and error bodies stay as received. An empty
                    // 200 body gives null from hexStringToBytes, which the cipher rejects, so the
                    // outcome becomes a 500 carrying a stack trace.
                    if ((apiResult.getCode() == HttpURLConnection.HTTP_OK) && params.aesEncrypt) {
                        jsonString = new String(decrypt(hexStringToBytes(jsonString)));
                    }
                    apiResult.setData(jsonString);

                } catch (SocketTimeoutException e) {
                    // Network-level failures map to 511 with a user-facing message, which ApiTask
                    // routes to the network error handler.
                    apiResult.setCode(511);
                    apiResult.setData(Res.getString(R.string.network_server_weak));
                } catch (ConnectException t) {
                    apiResult.setCode(511);
                    apiResult.setData(Res.getString(R.string.network_client_weak));
                } catch (Exception e) {
                    // Any other failure, such as a malformed URL or a failed decrypt, becomes 500
                    // with the stack trace as data; double quotes in the trace are
                    // backslash-escaped.
                    apiResult.setCode(HttpURLConnection.HTTP_INTERNAL_ERROR);
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    apiResult.setData(errors.toString().replace("\"", "\\\""));
                } finally {
                    // The body stream is closed only here, after the response has been read, and
                    // the connection is disconnected on every path.
                    if (wr != null) {
                        try {
                            wr.flush();
                            wr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpcon != null) httpcon.disconnect();
                }

            } else {
                // No connection is attempted when the device reports no network; the result is 511
                // with a prompt to check the network.
                apiResult.setCode(511);
                apiResult.setData(Res.getString(R.string.list_check_network));
            }

            ApiJsonFormat jsonFormat = null;
            try {

                // The factory turns code and text into the caller's format. A JSONException here
                // makes the method return null, and ApiTask then calls no handler.
                jsonFormat = connectionSetting.factory.convert(apiResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonFormat;
        }
    }


    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks and closes it; a null stream yields an
     * empty string instead of an error.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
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
                // The stream is closed even if reading fails, and the IOException still reaches
                // the caller.
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    class MultiPart {

        /**
         * Posts params.multiEntity to the base url plus the api path with a new DefaultHttpClient.
         * Non-200 bodies are read via EntityUtils and 200 bodies via convertStreamToString, and
         * neither is decrypted. The result then goes through the same factory step as Restful.
         */
        public ApiJsonFormat initPart(ApiService.Config.ConnectionSetting connectionSetting, ApiInfo.Params params) {

            ApiResult apiResult = null;
            HttpResponse response = null;
            apiResult = new ApiResult();
            try {
                if (AppApplication.checkNetwork()) {
                    if (AppApplication.checkNetwork()) {

                        HttpClient httpclient = new DefaultHttpClient();
                        String postUrl = connectionSetting.url + params.api;
                        HttpPost httppost = new HttpPost(postUrl);

                        //Params
                        httppost.setEntity(params.multiEntity);
                        response = httpclient.execute(httppost);
                        // Reading either body below can also throw IOException, which lands in the
                        // catch at the end.
                        int responseCode = response.getStatusLine().getStatusCode();
                        apiResult.setCode(responseCode);
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            HttpEntity entity = response.getEntity();
                            apiResult.setData(EntityUtils.toString(entity));
                        } else {
                            HttpEntity resEntity = response.getEntity();
                            String jsonString = convertStreamToString(resEntity.getContent());
                            apiResult.setData(jsonString);
                        }
                        // Each call builds its own client, and shutting down its connection
                        // manager releases that client's connections.
                        httpclient.getConnectionManager().shutdown();

                    } else {
                        apiResult.setCode(511);
                        apiResult.setData(Res.getString(R.string.network_weak));
                    }
                } else {
                    apiResult.setCode(511);
                    apiResult.setData(Res.getString(R.string.list_check_network));
                }
            } catch (IOException e) {
                // A failed upload is a network error, as with the Restful requests.
                e.printStackTrace();
                apiResult.setCode(511);
                apiResult.setData(Res.getString(R.string.network_weak));
            }

            ApiJsonFormat jsonFormat = null;
            try {
                jsonFormat = connectionSetting.factory.convert(apiResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonFormat;
        }
    }


    /**
     * Encrypts with AES/CBC/PKCS5Padding and returns the ciphertext as uppercase hex, or null on
     * any failure, including null data. Padding rounds up to whole 16-byte blocks: a 5-byte input
     * gives 16 bytes, which is 32 hex characters.
     */
    public static String encrypt(String data) {
        String encryptedData = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            Key keySpec = new SecretKeySpec(KeyAES.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(IvAES.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes());
            encryptedData = bytesToHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    /**
     * Reverses encrypt for raw ciphertext bytes. Unlike encrypt it throws, so a wrong key, bad
     * padding or null input reaches the caller's catch.
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(IvAES.getBytes());
        Key keySpec = new SecretKeySpec(KeyAES.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(data);
    }

    /**
     * Each byte becomes two uppercase hex digits: 0x05 gives "05", and -1 masks to 255 and gives
     * "FF". The output is twice as long as the input.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        String hex;
        for (int i = 0; i < bytes.length; i++) {
            hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) hex = "0" + hex;
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Each pair of hex digits becomes one byte: "0A1F" gives 0*16+10=10 and 1*16+15=31. A trailing
     * odd digit is ignored, a non-hex character throws NumberFormatException, and an empty string
     * returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString.isEmpty()) return null;
        byte[] byteArray = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte) (Integer.parseInt(hexString.substring(j, j + 1), 16) * 16
                    + Integer.parseInt(hexString.substring(j + 1, j + 2), 16));
            j = j + 2;
        }
        return byteArray;
    }
}
