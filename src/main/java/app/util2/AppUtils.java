/*
 * Collects unrelated static helpers used across the app: precondition checks that throw standard
 * exceptions, Glide request-manager lookup, OpenGL ES 2.0 shader and buffer setup, PSSH box
 * building, MediaFormat setters, bitmap conversions, date formatting and comparison, server URL
 * selection and remote-config flags. The helpers share no state of their own; the URL helpers read
 * the staging flag from AppPrefs, and the config helpers query AppRemoteConfigController on each
 * call. The GL helpers must run on a thread with a current GL context, because each call goes
 * straight to GLES20.
 */
package app.util2;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.util.SparseArray;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.model.artwork.SeedInfo;
import app.remote.config.AppRemoteConfigController;
import app.util2.image.ImageLoader;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {
  public static boolean isAnimatorRunning(ValueAnimator animator) {
    // A null animator counts as not running; isStarted is already true during a start delay, not
    // only while frames are running.
    return animator != null && animator.isStarted();
  }

  /** Returns the index, throwing if it lies outside [start, limit). */
  public static int checkIndex(int index, int start, int limit) {
    if (index < start || index >= limit) {
        throw new IndexOutOfBoundsException();
    }
    return index;
  }

  /** Returns the reference, throwing if it is null. */
  public static <T> T checkNotNull(@Nullable T reference) {
    if (reference == null) {
        throw new NullPointerException();
    }
    return reference;
  }

  @NonNull
  public static ImageLoader getImageLoader(@NonNull Context context) {
    return (ImageLoader) Glide.with(context);
  }

  @NonNull
  public static RequestManager getRequestManager(@NonNull Context context) {
    return Glide.with(context);
  }

  @NonNull
  public static RequestManager getFragmentRequestManager(@NonNull FragmentActivity activity) {
    // Passing a FragmentActivity ties Glide's requests to that activity's lifecycle, while the
    // Context overload takes its scope from the context given.
    return Glide.with(activity);
  }

  public static void checkArgument(boolean z) {
    if (!z) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgumentWithMessage(boolean z, Object obj) {
    if (!z) {
      throw new IllegalArgumentException(String.valueOf(obj));
    }
  }

  public static void checkState(boolean z) {
    if (!z) {
      throw new IllegalStateException();
    }
  }

  public static void checkStateWithMessage(boolean z, Object obj) {
    if (!z) {
      throw new IllegalStateException(String.valueOf(obj));
    }
  }

  public static void logGlError(String message) {
    android.util.Log.e("GlUtil", message);
  }

  /** Logs every pending OpenGL error. */
  public static void checkGlErrors() {
    // glGetError returns one recorded flag per call, so the loop drains them until GL_NO_ERROR; an
    // error left over from here would otherwise show up at a later, unrelated check.
    int error = GLES20.glGetError();
    while (error != GLES20.GL_NO_ERROR) {
      android.util.Log.e("GlUtil", "glError " + GLU.gluErrorString(error));
      error = GLES20.glGetError();
    }
  }

  /** Compiles a shader of the given type and attaches it to the program. */
  public static void attachShader(int shaderType, String source, int program) {
    int shader = GLES20.glCreateShader(shaderType);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] result = new int[] {GLES20.GL_FALSE};
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
    // A failed compile is only logged, with its info log and source; the shader is still attached,
    // so the failure shows up again when the program is linked.
    if (result[0] != GLES20.GL_TRUE) {
      android.util.Log.e("GlUtil", GLES20.glGetShaderInfoLog(shader) + ", source: " + source);
    }
    GLES20.glAttachShader(program, shader);
    // Deleting right after attaching only marks the shader; GL frees it once no program references
    // it, so the caller needs no shader handle.
    GLES20.glDeleteShader(shader);
    checkGlErrors();
  }

  /**
   * @return An OpenGL float buffer created directly from the passed array.
   */
  public static FloatBuffer createFloatBuffer(float[] coords) {
    // Each float takes four bytes, and the buffer is direct and in native byte order so GL can
    // read it without copying. flip sets the limit to the written length and the position back to
    // 0, ready for reading.
    return (FloatBuffer) ((Buffer) ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(coords)).flip();
  }

  public static byte[] buildPsshBoxWithKeys(UUID uuid, @Nullable UUID[] keyIds, @Nullable byte[] data) {
    int dataLength;
    // The 32 bytes are the size, type, and version/flags words, the 16-byte system UUID, and a
    // 4-byte data-size field that is counted even when no data follows.
    int psshBoxLength = 32;
    if (data != null) {
        dataLength = data.length;
    } else {
        dataLength = 0;
    }
    psshBoxLength += dataLength;
    if (keyIds != null) {
        // Key IDs add a 4-byte count plus 16 bytes each. Example: two key IDs and 10 data bytes
        // give 32 + 10 + 36 = 78.
        psshBoxLength += (keyIds.length * 16) + 4;
    }
    ByteBuffer psshBox = ByteBuffer.allocate(psshBoxLength);
    psshBox.putInt(psshBoxLength);
    psshBox.putInt(0x70737368);
    // The top byte holds version 1 when key IDs are present and version 0 otherwise; the flags
    // stay zero.
    psshBox.putInt(keyIds != null ? 0x01 << 24 : 0);
    psshBox.putLong(uuid.getMostSignificantBits());
    psshBox.putLong(uuid.getLeastSignificantBits());
    if (keyIds != null) {
        psshBox.putInt(keyIds.length);
        for (UUID keyId : keyIds) {
            psshBox.putLong(keyId.getMostSignificantBits());
            psshBox.putLong(keyId.getLeastSignificantBits());
        }
    }
    // With null or empty data nothing is written here, and the last four bytes keep their zero
    // from allocation, which reads as a zero data size.
    if (data != null && data.length != 0) {
        psshBox.putInt(data.length);
        psshBox.put(data);
    }
    return psshBox.array();
  }

  public static byte[] buildPsshBox(UUID uuid, @Nullable byte[] data) {
    // Builds a version 0 box without key IDs.
    return buildPsshBoxWithKeys(uuid, null, data);
  }

  public static Interpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
    int sdkInt = Build.VERSION.SDK_INT;
    return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
  }

  /** Returns the position of the first 0x47 sync byte in [startOffset, endOffset), or where the scan stopped. */
  public static int findSyncByte(byte[] data, int startOffset, int endOffset) {
    int i = startOffset;
    // When no sync byte occurs, the scan stops at endOffset and returns it, so callers compare the
    // result with endOffset to tell a hit from a miss.
    for (; i < endOffset && data[i] != 71; i++) {}
    return i;
  }

  public static String getStoragePath(Context context) {
    // getExternalFilesDir returns null when shared storage is unavailable; the internal cache
    // directory is used instead.
    File file = context.getExternalFilesDir(null);
    if (file == null) {
      return context.getCacheDir().toString();
    }
    return file.toString();
  }

  public static String getApiBaseUrl(Context context) {
    // The host is chosen anew on each call from the staging flag.
    if (app.util2.AppPrefs.isUseStagingServer(context))
      return "https://staging.example/api";
    else
      return "https://api.example/api";
  }

  public static String getPicturesUrl(Context context) {
    return getApiBaseUrl(context) + "/v2/pictures";
  }

  public static String pointsToString(List<Point> points) {
    // Each point becomes "x,y" and points are joined by "|", so (1,2),(3,4) gives "1,2|3,4". A
    // null list and an empty list both give an empty string.
    if (points == null) return "";
    StringBuilder sb = new StringBuilder();
    for (int i = 0;i < points.size();i++) {
      int x = points.get(i).x;
      int y = points.get(i).y;
      sb.append(x);
      sb.append(",");
      sb.append(y);
      if (i != points.size() - 1)
        sb.append("|");
    }
    return sb.toString();
  }

  public static void setIntegerIfSet(MediaFormat mediaFormat, String key, int value) {
        // -1 means unset, so the key is left absent from the format.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

  public static void setIndexedByteBuffers(MediaFormat mediaFormat, List<byte[]> buffers) {
    for (int i = 0; i < buffers.size(); i++) {
      // Keys are the list positions as strings "0", "1", and so on. ByteBuffer.wrap shares each
      // array, so later changes to an array show in the format.
      mediaFormat.setByteBuffer("" + i, ByteBuffer.wrap(buffers.get(i)));
    }
  }

  public static int getLuminance(int color) {
    float luminance = 0f;
    // The weights sum to 1.0, so the result stays in 0..255, and alpha is ignored. Pure red gives
    // 255 * 0.3 = 76.5, truncated to 76.
    luminance += Color.red(color) * 0.3f;
    luminance += Color.green(color) * 0.59f;
    luminance += Color.blue(color) * 0.11f;
    return (int) luminance;
  }

  /**
  * 把图片变成圆角
  *
  * @param bitmap 需要修改的图片
  * @param pixels 圆角的弧度
  * @return 圆角图片
  */
  public static Bitmap toRoundedBitmap(Bitmap bitmap, float pixels) {
    try {
      Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
              Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);

      final int color = 0xff000000;
      final Paint paint = new Paint();

      final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

      final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
      paint.setAntiAlias(true);
      // Clears the new bitmap to transparent, so the corners outside the rounded rectangle stay
      // empty.
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(color);
      canvas.drawRoundRect(rectF, pixels, pixels, paint);

      // SRC_IN keeps source pixels only where the destination is already opaque, so the image
      // shows through the black rounded mask and is cut away at the corners.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rect, rect, paint);

      return output;
    } catch (Exception e) {
      // Any exception returns the input bitmap unchanged, so callers may get square corners.
      return bitmap;
    }
  }

  public static String formatDate(long timestamp) {
    // Uses the device's default time zone; Locale.US keeps the digits ASCII.
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    final Date date = new Date(timestamp);
    final String date_ = format.format(date);
    return date_;
  }

  public static SeedInfo parseVersion(String version) {
    String[] keyCodes = version.split("_");
    // Expects exactly three "_"-separated integers: "3_12_7" gives SeedInfo(3, 12, 7). Any other
    // part count returns null, while a non-numeric part throws NumberFormatException.
    if (keyCodes.length != 3) return null;
    return new SeedInfo(Integer.parseInt(keyCodes[0]), Integer.parseInt(keyCodes[1]), Integer.parseInt(keyCodes[2]));
  }

  public static boolean isPlaySoundEnabled() {
    return AppRemoteConfigController.getInstance().getBoolean("app_PlayColorAreaFillSound",
            true);
  }

  public static boolean isExitConfirmDialogEnabled() {
    return AppRemoteConfigController.getInstance().getBoolean("com_ExitConfirmDialogEnabled", true);
  }
  
  public static long getRewardedAdsAddCount() {
    return AppRemoteConfigController.getInstance().getLong("com_RewardedAdsAddCount", 2L);
  }
  
  public static Bitmap drawableToBitmap (Drawable drawable, int intrinsicWidth, int intrinsicHeight) {
    // Opaque drawables get RGB_565 at two bytes per pixel, and all others get ARGB_8888 to keep
    // alpha. setBounds changes the drawable's own bounds, which stay set after return.
    Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    drawable.draw(canvas);

    return bitmap;
  }

  @SuppressLint("SimpleDateFormat")
  public static boolean isSameDay(long timeA, long timeB) {
    Date dateA = new Date(timeA);
    Date dateB = new Date(timeB);
    // Compares calendar dates in the default time zone, so two instants an hour apart across local
    // midnight count as different days.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(dateA).equals(sdf.format(dateB));
  }

  /** The ringer is silent or on vibrate (no audio manager yet counts as not silent). */
  public static boolean isInSilentMode() {
    return app.resource.util.SoundManager.audioManager != null
            && app.resource.util.SoundManager.audioManager.getRingerMode() != android.media.AudioManager.RINGER_MODE_NORMAL;
  }
}
