/*
 * Static helpers used by the video code: stack-trace text, JSON and Properties access with
 * fallback values, system UI flag handling, small file writes, HLS playlist checks, URL encoding
 * and parsing, and checks of the host process and domain lists. Few methods call each other.
 * parseUriSafely falls back to encodeUrl, setImmersiveMode and restoreSystemUi both write through
 * applySystemUiVisibility, and isNotToolsProcess delegates to checkNotToolsProcess. The m3u8
 * helpers read the file from disk on each call and close their own streams. The only static state
 * is the initialized flag returned by isInitialized.
 */
package com.tencent.mtt.video.internal.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.video.export.VideoHost;
import com.tencent.mtt.video.export.basemoduleforexternal.Md5Utils;
import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.media.m3u8.M3u8Playlist;
import com.tencent.mtt.video.internal.media.m3u8.M3u8Segment;
import com.tencent.tbs.common.baseinfo.TbsBaseModuleShell;
import com.tencent.tbs.common.baseinfo.TbsDomainListDataProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUtils {
    static boolean initialized = false;
	/**
	 * Joins th.toString() and each stack frame into one line, separated by two spaces, such as
	 * "java.io.IOException: x  a.B.c(Unknown Source)". A null th throws inside the try, which
	 * makes the method return null.
	 */
	public static String throwableToString(Throwable th) {
		String ret = null;
		try {
			ret = th.toString();
			StackTraceElement[] sts = th.getStackTrace();
			for (StackTraceElement st : sts) {
				ret = ret + "  " + st.toString();
			}
		} catch (Throwable th1) {
			ret = null;
		}
		return ret;
	}
	
	public static boolean isTextType(String mime) {
        // Only the exact string "text" matches, so a full type such as "text/plain" returns false.
        if (TextUtils.equals(mime, "text")) {
            return true;
        }
        return false;
    }
	
	public static String getJsonString(JSONObject obj, String key)
            throws JSONException {
        // A missing key is swallowed and gives an empty string.
        String ret = "";
        try {
            ret = obj.getString(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static int getJsonInt(JSONObject obj, String key)
            throws JSONException {
        // Integer.MAX_VALUE is the fallback for a missing or non-integer value, so callers must
        // test for it rather than for 0.
        int ret = Integer.MAX_VALUE;
        try {
            ret = obj.getInt(key);
        } catch (JSONException e) {
        }
        return ret;
    }
    public static Properties loadProperties(File f) {
        // Returns null for a null file, a missing file or a load failure. Otherwise it returns the
        // loaded Properties, which are empty for an empty file.
        Properties pros = null;
        if (f != null) {
            pros = new Properties();
            BufferedInputStream input = null;
            try {
                if (!f.exists()) {
                    return null;
                }
                input = new BufferedInputStream(new FileInputStream(f));
                pros.load(input);
            } catch (IllegalArgumentException e) {
                pros = null;
            } catch (UnsupportedEncodingException e) {
                pros = null;
            } catch (IOException e) {
                pros = null;
            } finally {
                FileUtils.closeQuietly(input);
            }
        }
        return pros;
    }
    
    public static void restoreSystemUi(View decorView) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.KITKAT && decorView != null) {
            int visibility = decorView.getSystemUiVisibility();
            // Resets all flags to 0 only when at least one layout, fullscreen or hide-navigation
            // flag is set, so a view already in the default state is left untouched.
            if ((visibility & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) != 0) {
                applySystemUiVisibility(decorView, 0);
            }
        }
    }

    public static void setImmersiveMode(View decorView) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.KITKAT && decorView != null) {
            // IMMERSIVE_STICKY lets the bars appear on a swipe and hide again by themselves. The
            // LAYOUT flags keep content laid out as if the bars were hidden, so the content does
            // not move when they show.
            int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            applySystemUiVisibility(decorView, flag);
        }
    }
    
    public static void applySystemUiVisibility(View decorView, int flag) {
        if (decorView != null) {

            // Exceptions from setSystemUiVisibility are swallowed, so a failed change leaves the
            // view's flags as they were.
            try {
                decorView.setSystemUiVisibility(flag);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void saveBytesToFile(String path, String filename,
            byte[] bytes) throws IOException {
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File finalFile = new File(cacheDir, filename);
        // An existing target file is never overwritten. The bytes are first written to temp.m3u8
        // in the same directory and then renamed into place, so the target name appears only after
        // the full write.
        if (!finalFile.exists()) {
            FileOutputStream fileOutputStream = null;
            File tempFile;
            try {
                tempFile = new File(cacheDir, "temp.m3u8");
                if (tempFile.exists())
                    tempFile.delete();
                fileOutputStream = new FileOutputStream(tempFile);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                        fileOutputStream);
                bufferedOutputStream.write(bytes);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                tempFile.renameTo(finalFile);
            } finally {
                FileUtils.closeQuietly(fileOutputStream);
            }
        }
    }

    public static void storeProperties(String file, Properties props) {
        BufferedOutputStream output = null;
        try {
            // The false flag truncates any existing file. Errors are swallowed, so the caller gets
            // no sign of a failed write.
            output = new BufferedOutputStream(new FileOutputStream(file, false));
            props.store(output, "");
        } catch (Exception e) {

        } finally {
            FileUtils.closeQuietly(output);
        }
    }
    public static boolean isMainThread() {
		boolean isMainThread = false;
		try {
			// A thread without a Looper has a null myLooper and so reports false.
			isMainThread = (Looper.getMainLooper() == Looper.myLooper());
		} catch (Exception ex) {
		}
		return isMainThread;
	}

    public static boolean isInErrorCodeRange(int errorCode) {
        // Both bounds are exclusive: -20001 and -21998 are in range, while -20000 and -21999 are
        // not.
        return errorCode > -21999 && errorCode < -20000;
    }

    public static boolean isUrlInTbsDomainList(String url) {
        // Uses list 166 from TbsDomainListDataProvider rather than DomainListDataProvider. A null
        // or empty list gives false without parsing the URL.
        ArrayList<String> list = TbsDomainListDataProvider.getInstance(
                TbsBaseModuleShell.REQ_SRC_TBS_VIDEO).getDomainList(166);
        if (list != null && list.size() > 0) {
            String host = UrlUtils.getHost(url);
            DomainMatcher matcher = new DomainMatcher();
            matcher.setDomainList(list);
            return matcher.matches(host);
        }
        return false;
    }
    // 1: playlist has an end tag, 0: missing file, not an m3u8 file or read error,
    // -1: empty path, empty file or no end tag
    public static int getM3u8State(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Reads the file in 30-byte chunks. The first chunk must start with #EXTM3U. After
            // that only the last full chunk, kept in previous, and the final short chunk are
            // searched, so #EXT-X-ENDLIST is found only near the end of the file.
            byte[] buffer = new byte[30];
            File m3u8File = new File(path);
            
            if (m3u8File != null && m3u8File.exists()) {
                BufferedInputStream bi = null;
                try {
                    bi = new BufferedInputStream(new FileInputStream(m3u8File));
                    int readCount = bi.read(buffer);
                    if (readCount > 0 ) {
                        /*
                         * Compare head data
                         */
                        String head = new String(buffer,"UTF-8");
                        if (!head.startsWith("#EXTM3U")) {
                            return 0; // unknown m3u8 file
                        }
                        /*
                         * Compare end data
                         */
                        byte[] previous = new byte[30];
                        while (readCount > 0) {
                            System.arraycopy(buffer, 0, previous, 0, readCount);
                            // Zero-filling before each read keeps bytes of the old chunk out of a
                            // short final read. The string built from buffer then holds only the
                            // new data plus zero chars.
                            Arrays.fill(buffer, (byte) 0);
                            readCount = bi.read(buffer);
                            // A full chunk means the end may not be reached yet. The loop top
                            // copies this chunk into previous before the next read.
                            if (readCount >= 30) {
                                continue;
                            }
                            // The tail is previous plus the final short chunk. For example, a
                            // 70-byte file read as chunks of 30, 30 and 10 bytes gives bytes 30 to
                            // 59, then bytes 60 to 69, then 20 zero chars.
                            String tail = new String(previous,"UTF-8");
                            if (readCount > 0) {
                                String last = new String(buffer, "UTF-8");
                                tail = tail + last;
                                int endIndex = tail.indexOf("#EXT-X-ENDLIST");
                                if (endIndex >= 0) {
                                    return 1;
                                } else {
                                    return -1;
                                }
                            } else {
                                int endIndex = tail.indexOf("#EXT-X-ENDLIST");
                                if (endIndex >= 0) {
                                    return 1;
                                } else {
                                    return -1;
                                }
                            }
                        } 
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                } finally {
                    FileUtils.closeQuietly(bi);
                }
            }
            return 0;
        
        }
        return -1;
    }
    public static long getM3u8Duration(String m3u8FilePath) {
        // Sums the segment durations in seconds, rounds to the nearest second and converts to
        // milliseconds. For example, 9.6 + 10.0 + 4.2 = 23.8 s gives 24000. An empty path, or a
        // playlist with no segments, gives -1. A missing file or a parse error is swallowed, and
        // the sum so far is used, which is 0 when the file cannot be opened or parsed.
        long ret = -1L;
        if (!TextUtils.isEmpty(m3u8FilePath)) {
            double duration = 0.0d;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(m3u8FilePath));
                InputStreamReader in = new InputStreamReader(fis, "UTF-8");
                M3u8Playlist playlist = M3u8Playlist.parse(in);
                if (playlist == null || playlist.segments == null
                        || playlist.segments.size() <= 0) {
                    return ret;
                }
                Iterator<M3u8Segment> itr = playlist.segments.iterator();
                while (itr.hasNext()) {
                    M3u8Segment segment = itr.next();
                    duration += segment.duration;
                }
            } catch (Exception e) {
            } finally {
                FileUtils.closeQuietly(fis);
            }
            ret = Math.round(duration) * 1000L;
        }
        return ret;
    }
	public static boolean isNotToolsProcess() {
		return checkNotToolsProcess();
	}
	public static boolean checkNotToolsProcess() {
		Context context = VideoManager.getInstance().getApplicationContext();
		// Outside the host package com.tencent.mm the result is always false. Inside it, the
		// result is true unless the sub-process name is tools or toolsmp.
		if (PackageUtils.isRunningInWechat(context)) {
			String sub = VideoHost.getSubProcessName(context);
			if (!TextUtils.equals(sub, "tools")
					&& !TextUtils.equals(sub, "toolsmp")) {
				return true;
			}
		}
		return false;
	}
	public static String getSuffixForCode(int code) {
		// Code 102 maps to "_1". Every other code, including unknown ones, maps to "_2".
		String ret = "_2";
		switch (code) {
		case 102:
			ret = "_1";
			break;
		}
		return ret;
	}
	public static URI parseUriSafely(String url) {
		URI uri = null;
		try {
			uri = URI.create(url);
		} catch (IllegalArgumentException ex) {
			try {
				uri = URI.create(encodeUrl(url));
			} catch (Exception e) {
			}
		}
		return uri;
	}
    
    public static boolean isInitialized() {
        return initialized;
    }

    public static String encodeUrl(String url) {
        // Keeps ASCII letters, digits and the chars :/=?&%. unchanged, and runs every other char
        // through URLEncoder one at a time. A space becomes + and é becomes %C3%A9. Existing %
        // escapes pass through as they are, while other reserved chars such as # and ; are
        // escaped.
        StringBuffer encodedBuffer = new StringBuffer();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z') || ":/=?&%.".indexOf(c) >= 0) {
                encodedBuffer.append(c);
            } else {
                try {
                    encodedBuffer.append(URLEncoder.encode(c + "", "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    encodedBuffer.append(c);
                }
            }
        }
        return encodedBuffer.toString();
    }
    public static String getWonderCachePath(String dataId) {
		// Appends to the cache directory a dot-prefixed MD5 of dataId, so the same id always
		// yields the same hidden path name under the cache root.
		return VideoManager.getInstance().getWonderCacheManager().getCacheDirPath()
				+ "/." + Md5Utils.getMD5(dataId);
	}
    public static void deleteDirectoryIfExists(String path) {
        File file = new File(path);
        // Plain files and missing paths are left alone. Only an existing directory is handed to
        // FileUtils.deleteQuietly.
        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteQuietly(file);
        }
    }
}
