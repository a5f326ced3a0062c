/*
 * Sends one JSON request to the gateway with Apache HttpClient and returns the reply body as a
 * string. The context overload of invokeAPI stores the context in a static field, which RSAEncrypt
 * later uses to read the public key asset. It also adds the content-type and language headers
 * before passing the call on. The action name at the end of the URL picks the body. Gateway and
 * feedback actions send the request and a timestamp encrypted under a random UUID key, plus that
 * key encrypted with RSA, as four form fields, and any other action posts the raw string. A 200
 * reply returns its body, and other outcomes return an error string.
 */
package com.zalmevex.agilelabs.ask.loaders;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.zalmevex.agilelabs.ask.dao.ResponseData;
import com.zalmevex.agilelabs.ask.utils.ContextUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import unnamed.Encryptor;

public final class APIClient {
    private static ResponseData mResponseData = new ResponseData();
    /**
     * Set only by invokeAPI(url, request, con); RSAEncrypt reads it to open assets, so that
     * overload must run before any encrypted request.
     */
    private static Context mcon;
    private static final String TAG = APIClient.class.getName();
    public static String str;
    /**
     * Read timeout 50 s; the connect timeout and the wait for a pooled connection are both 60 s.
     */
    private static final int soTimeout = 50000;
    private static final int conTimeout = 60000;
    private static final boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    private static ContextUtil util;
    private APIClient() {
    }

    /**
     * Used as regular expressions with String.matches, so "|" separates alternatives and the whole
     * action name must equal one of them.
     */
    public static String gatewayActions ="verifyCustomerGGSN|consumeAPI";
    public static String registerAction ="verifyCustomerGGSN";
    public static String feedbackActions ="feedback|sendfeedback";


    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String RSAEncrypt(final String plain) throws
            IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // The asset must hold a DER-encoded X.509 public key, because X509EncodedKeySpec expects
        // that format.
        InputStream keyStream = mcon.getAssets().open("public_java.key");
        byte[] publicKeyBytes = APIClient.getBytes(keyStream);
        keyStream.close();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        // PKCS#1 padding caps plaintext at the key size minus 11 bytes; a 36-character UUID fits
        // easily, for example 245 bytes for a 2048-bit key.
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        KeyFactory keyFact = KeyFactory.getInstance("RSA");
        c.init(Cipher.ENCRYPT_MODE, keyFact.generatePublic(keySpec));
        byte[] doFinal = c.doFinal(plain.getBytes("UTF-8"));
        // encode the byte[]
        return Base64.encodeToString(doFinal, Base64.DEFAULT);
    }

    /**
     * A ByteArrayInputStream is read in one call of available() bytes; any other stream is copied
     * in 1024-byte chunks until read returns -1.
     */
    public static byte[] getBytes(InputStream is) throws IOException {

        int len;
        int size = 1024;
        byte[] buf;

        if (is instanceof ByteArrayInputStream) {
            size = is.available();
            buf = new byte[size];
            len = is.read(buf, 0, size);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            buf = new byte[size];
            while ((len = is.read(buf, 0, size)) != -1)
                bos.write(buf, 0, len);
            buf = bos.toByteArray();
        }
        return buf;
    }

    public static String invokeAPI(String url, String request, Context con) {
        mcon = con;
        Map<String, String> headers = new HashMap<String, String>(2);
        // This header is sent on every request, including the raw-string branch below.
        headers.put("content-type",
                "application/x-www-form-urlencoded; charset=utf-8");
        headers.put("content-language", Locale.getDefault().getLanguage());
        return invokeAPI(url, request, headers);
    }

    public static String invokeAPI(String url, String request,
                                   Map<String, String> headers) {
        HttpParams httpParameters = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParameters, conTimeout);
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                conTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, soTimeout);
        HttpResponse httpResponse;
        String jsonAsString = "";
        String keyused = "";
        String key = "";
        String timestamp = "";
        StringBuilder sb = new StringBuilder();
        List<NameValuePair> postparams = new ArrayList<NameValuePair>(4);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        new ContextUtil(mcon);

        // Stays as the result when a failure is caught only by the generic Exception handler.
        String errorResponse = "{\"status\":\"1\",\"message\":\"Exception from server. Please try again later.\"}";

        try {

            // action name is the URL part after "action/"
            String actionName = url.substring(url.lastIndexOf("on/") + 3);
            httpClient.setParams(httpParameters);

            // Crypto failures here are only logged, and the form is still posted with whatever
            // fields were added before the failure.
            if(actionName.matches(gatewayActions)){

                try {
                    // Seconds padded to milliseconds: 1700000000123 ms becomes "1700000000" plus
                    // "000", so the sub-second part is always zero.
                    timestamp = Long.valueOf(System.currentTimeMillis() / 1000)
                            .toString() + "000";
                    key = UUID.randomUUID().toString();

                    Log.d(TAG, "onEncrypt"+timestamp);
                    // One random key encrypts both the request and the timestamp; the server can
                    // only recover it from the RSA-encrypted "key" field.
                    Encryptor encryptor = new Encryptor(key);
                    jsonAsString = encryptor.encrypt(request);
                    timestamp = encryptor.encrypt(timestamp);
                    keyused = RSAEncrypt(key);
                    postparams.add(new BasicNameValuePair("data", jsonAsString));
                    postparams.add(new BasicNameValuePair("key", keyused));
                    postparams.add(new BasicNameValuePair("dataContentType", "json"));
                    postparams.add(new BasicNameValuePair("timestamp", timestamp));
                    Log.d(TAG, "onEncrypt"+postparams);

                } catch (NoSuchAlgorithmException e) {
                    Log.e(TAG, e.getMessage());
                } catch (InvalidKeyException e) {
                    Log.e(TAG, e.getMessage());
                } catch (NoSuchPaddingException e) {
                    Log.e(TAG, e.getMessage());
                } catch (IllegalBlockSizeException e) {
                    Log.e(TAG, e.getMessage());
                } catch (BadPaddingException e) {
                    Log.e(TAG, e.getMessage());
                } catch (InvalidKeySpecException e) {
                    Log.e(TAG, e.getMessage());
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, e.getMessage());
                }
                httpPost.setEntity(new UrlEncodedFormEntity(postparams));
            }
            else if(actionName.matches(feedbackActions)){
                // Same four fields as the gateway branch, but here a crypto exception escapes to
                // the outer handlers: security exceptions end in the default error JSON, and an
                // asset read failure ends in the IOException message.
                timestamp = Long.valueOf(System.currentTimeMillis() / 1000)
                            .toString() + "000";
                    key = UUID.randomUUID().toString();

                    Encryptor encryptor = new Encryptor(key);
                    jsonAsString = encryptor.encrypt(request);
                    timestamp = encryptor.encrypt(timestamp);
                    keyused = RSAEncrypt(key);
                    postparams.add(new BasicNameValuePair("data", jsonAsString));
                    postparams.add(new BasicNameValuePair("key", keyused));
                    postparams.add(new BasicNameValuePair("dataContentType", "json"));
                    postparams.add(new BasicNameValuePair("timestamp", timestamp));
                    httpPost.setEntity(new UrlEncodedFormEntity(postparams));

            }

           else {
                // Any action that matches neither pattern posts the request JSON unencrypted as
                // the body.
                httpPost.setEntity(new StringEntity(request));
            }

            for (String headerName : headers.keySet()) {
                httpPost.setHeader(headerName, headers.get(headerName));
            }

            Date start = new Date();

            // The client is built for this one call and shut down in finally, so no connection is
            // reused between requests.
            httpResponse = httpClient.execute(httpPost);

            Date finish = new Date();

            long elapsed = finish.getTime() - start.getTime();

            StatusLine statusLine = httpResponse.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            // Only 200 counts as success; lines are joined with no separators, so line breaks in
            // the reply are dropped.
            if (HttpStatus.SC_OK == statusCode) {

                HttpEntity responseEntity = httpResponse.getEntity();
                InputStream inputStream = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inputStream));

                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();

            } else {
                Log.e(TAG, statusCode + statusLine.getReasonPhrase());
                // A non-200 status returns an empty string, which APIAsyncLoader parses to null
                // and replaces with its fallback response.
                errorResponse = "";
            }

        } catch (ClientProtocolException e) {
            Log.e(TAG, e.getMessage());
            // The exception text is placed directly in the message field of the returned JSON.
            errorResponse = "{\"status\":\"1\",\"message\":\"" + e.getMessage()
                    + "\"}";
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            errorResponse = "{\"status\":\"1\",\"message\":\"Encoding rejected from server. Please review settings.\"}";
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, e.getMessage());
            errorResponse = "{\"status\":\"1\",\"message\":\"Connection timed out from server. Please review settings.\"}";
        } catch (SocketTimeoutException e) {
            Log.e(TAG, e.getMessage());
            errorResponse = "{\"status\":\"1\",\"message\":\"Socket timed out from server. Please review settings.\"}";
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            errorResponse = "{\"status\":\"1\",\"message\":\"Request timed out from server. Please try again later.\"}";
        } catch (Exception e) {
            Log.e(TAG, "Request failed", e);
        } finally {
            // Runs on every path, including the successful return inside the try.
            httpClient.getConnectionManager().shutdown();
        }

        return errorResponse;
    }
}
