/*
 * Downloads a URL with an HTTP GET, reads the whole body as UTF-8 text and parses it into a
 * JSONObject, returning null on any failure along the way. getJSONFromUrl runs three steps in
 * order: connect, read, then parse, and the connection is released before parsing. It blocks the
 * calling thread, which is why the task above calls it from doInBackground.
 */
package com.belnomex.livetototv.Main;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    final String TAG = "JsonParser.java";
    /**
     * These are static, so every JsonParser shares them and each call overwrites them with its own
     * stream, text and result.
     */
    static InputStream inputStream = null;
    static JSONObject jObj = null;
    static String json = "";
    /**
     * Per instance; the catch blocks use it to release the connection.
     */
    HttpURLConnection urlConnection;

    public JsonParser() {

    }

    public JSONObject getJSONFromUrl(String url) {
        try {
            // set parameters for making a url connection.
            URL mUrl = new URL(url);
            urlConnection = (HttpURLConnection) mUrl.openConnection();

            // connection setting.
            urlConnection.setRequestMethod("GET");
            // A chunk length of 0 selects the default size.
            urlConnection.setChunkedStreamingMode(0);
            // Only connecting is limited to 5000 ms; no read timeout is set here.
            urlConnection.setConnectTimeout(5000); // set 5 sec timeout

            urlConnection.connect();

            // check connection status. 200 is OK.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "connection status 200 OK");
            } else {
                Log.i(TAG, "connection problem " + urlConnection.getResponseCode());
            }

            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (SocketTimeoutException ste) {
            Log.e("Timeout Exception: ", ste.toString());
            urlConnection.disconnect();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // Null only when the URL itself could not be opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            return null;
        }

        try {
            // Reads with an 8-char buffer and appends a newline to each line, so any line ending
            // becomes a single newline, which JSON parsing ignores.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            inputStream.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error converting result " + e.toString());
            urlConnection.disconnect();
            return null;
        }

        // The body is fully read by now, so the connection is released before parsing.
        urlConnection.disconnect();

        // try parse the string to a JSON object.
        try {
            // Returns null when the text is not a JSON object, for example a top-level array.
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing data " + e.toString());
            return null;
        }
        // return JSON object
        return jObj;
    }
}
