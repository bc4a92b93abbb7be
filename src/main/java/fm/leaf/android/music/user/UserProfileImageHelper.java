/*
 * Shrinks a Parse image file to a small PNG and fetches a Twitter profile image through two
 * chained background tasks. The first task sends a signed GET and returns the body as text. Back
 * on the UI thread, it reads profile_image_url from that JSON and starts the second task, which
 * downloads the image bytes. Each task stores a thrown exception in a field rather than
 * propagating it, and convertInputStream does the stream reading for both the download and the
 * file paths.
 */
package fm.leaf.android.music.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseTwitterUtils;

import fm.leaf.android.music.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UserProfileImageHelper {

  /**
   * Resizes to exactly 120 by 120 without filtering, so the aspect ratio is not kept. It then
   * re-encodes as lossless PNG, where the quality value has no effect, into a new unnamed
   * ParseFile.
   */
  public static ParseFile scaleFile(ParseFile parseFile) throws ParseException {
    byte[] bytes = parseFile.getData();
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    byte[] outBytes = stream.toByteArray();
    ParseFile newParseFile = new ParseFile(outBytes);

    return newParseFile;
  }

  public static class DownloadTwitterUserProfileImageTask extends AsyncTask<String, Void, String> {
    private Exception exception;

    protected String doInBackground(String... urls) {
      String response = null;
      try {
        // Uses 5000 ms for both the connect and the read limit; on failure null is returned, which
        // onPostExecute skips.
        response = getJSON(urls[0], 5000);
      } catch (Exception e) {
        this.exception = e;
        return null;
      }
      return response;
    }

    /**
     * Returns the body with a newline after each line, or null for any status besides 200 and 201,
     * a bad URL or an I/O error; an opened connection is always disconnected.
     */
    public static String getJSON(String url, int timeout) {
      HttpURLConnection c = null;
      try {
        URL u = new URL(url);
        c = (HttpURLConnection) u.openConnection();
        c.setRequestMethod("GET");
        c.setRequestProperty("Content-length", "0");
        c.setUseCaches(false);
        c.setAllowUserInteraction(false);
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        // Signing adds Twitter authorization headers and has to come before connect, after which
        // request headers cannot change.
        ParseTwitterUtils.getTwitter().signRequest(c);
        c.connect();
        int status = c.getResponseCode();

        switch (status) {
          case 200:
          case 201:
            BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
              sb.append(line+"\n");
            }
            br.close();
            return sb.toString();
        }

      } catch (MalformedURLException ex) {
        LogUtils.logDebugX("MalformedURLException " + ex);
      } catch (IOException ex) {
        LogUtils.logDebugX("IOException " + ex);
      } finally {
        if (c != null) {
          try {
            c.disconnect();
          } catch (Exception ex) {
            LogUtils.logDebugX("Exception " + ex);
          }
        }
      }
      return null;
    }

    protected void onPostExecute(String responseJSON) {
      if (exception != null || responseJSON == null) {
        return;
      }
      // This is called from the UI. UI stuff is ok here
      JsonParser parser = new JsonParser();
      JsonElement jelement = parser.parse(responseJSON);
      JsonObject jobject = jelement.getAsJsonObject();

      // Without a profile_image_url key no download starts.
      JsonElement profileImageUrlElement = jobject.get("profile_image_url");
      if (profileImageUrlElement != null) {
        String profileImageUrl = profileImageUrlElement.getAsString();
        if (profileImageUrl != null) {
          // Strip the "_normal" suffix to request the full-size image
          profileImageUrl = profileImageUrl.replace("_normal", "");
          DownloadUserProfileImageTask task = new DownloadUserProfileImageTask();
          task.execute(profileImageUrl);
        }
      }
    }
  }

  static class DownloadUserProfileImageTask extends AsyncTask<String, Void, byte[]> {
    private Exception exception;

    protected byte[] doInBackground(String... urls) {
      byte[] bytes = null;
      try {
        URL url = new URL(urls[0]);
        // A result that is not a stream fails the cast and is recorded like any other exception.
        InputStream in = (InputStream) url.getContent();
        bytes = convertInputStream(in);
      } catch (Exception e) {
        this.exception = e;
        return null;
      }
      return bytes;
    }

    protected void onPostExecute(byte[] bytes) {
    }

  }

  /**
   * Copies only the count read on each pass until read returns -1, and closes the stream even on
   * failure; an empty stream yields an empty array.
   */
  public static byte[] convertInputStream(InputStream in) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buffer = new byte[16384]; // 16k chunks

    try {
      for (int len; (len = in.read(buffer, 0, buffer.length)) != -1;) {
        bos.write(buffer, 0, len);
      }
    } finally {
      in.close();
    }

    return bos.toByteArray();
  }

  /**
   * Loads the whole file into memory; the shared helper closes the stream.
   */
  public static byte[] readInFile(String fileName) throws IOException {
    File file = new File( fileName );
    InputStream in = new BufferedInputStream(new FileInputStream(file));

    return UserProfileImageHelper.convertInputStream(in);
  }
}
