/*
 * Provides a process-wide key/value settings store whose storage lives in native code. The static
 * initializer loads the native library by finding the first present player class and invoking its
 * static loadLibrary() by reflection, then calls native_init. Access goes through a lazily built
 * singleton: its constructor calls native_setup and its finalizer calls native_release. The typed
 * getters and setters store every value as a string through the native set/get pair, and they
 * treat an empty string as an unset key.
 */
package com.melviza.mediaplayer;

import java.lang.reflect.Method;

public class Configuration {
    private final static String TAG = "Configuration";
    
    /**
     * The field is volatile so the double-checked locking in getInstance cannot hand another
     * thread a partly constructed instance.
     */
    private static volatile Configuration gInstance = null;
    private Configuration() {
        native_setup();
    }
    public static Configuration getInstance() {
        if (null == gInstance) {
            synchronized (Configuration.class) {
                if (null == gInstance) {
                    gInstance = new Configuration();
                }
            }
        }
        return gInstance;
    }
    
    static {
        // The candidates are tried in order and the first class that loads wins.
        String[] loaderClassName = new String[] {
                "com.melviza.mediaplayer.MediaPlayer",
                "com.melviza.audioplayer.AudioPlayer",
        };
        Class<?> cls = null;
        for (int i = 0; i < loaderClassName.length; i++) {
            try {
                cls = Class.forName(loaderClassName[i]);
                break;
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        // If neither class exists, class initialization fails with this error, so no Configuration
        // can be obtained.
        if (null == cls) {

			throw new UnsatisfiedLinkError("Configuration is not found");

        }
        
        // The method is looked up with no parameters and invoked with a null receiver, so it must
        // be static. A failure here is only logged; native_init then throws UnsatisfiedLinkError
        // if no library providing it is loaded.
        try {
            Method method = cls.getMethod("loadLibrary");
            method.invoke(null);
        } catch (Exception e) {
            MediaLog.w(TAG, e.toString());
            e.printStackTrace();
        } 
        
        native_init();
        gInstance = null;
    }
    
    /**
     * These public constants are keys for get/set and the typed accessors.
     */
    public final static String SOFTWARE_BUILD_REVISION = "software.build.revision";
    public final static String SOFTWARE_BUILD_DATETIME = "software.build.datetime";

    private final static String DEBUG_LOG_UNHIDE_URL = "debug.log.unhide_url";

    private final static String DEBUG_ENABLE_DEBUG_BRIDGE = "debug.enableDebugBridge";
    
    public final static String PLAYER_SHOW_PLAYBACK_STATISTICS = "player.showPlaybackStatistics";
    public final static String PLAYER_ENABLE_FINE_SEEK = "player.enableFineSeek";
    public final static String PLAYER_USE_DOLBY_DECODER = "player.useDolbyDecoder";
    public final static String PLAYER_USE_JAVA_AUDIOTRACK = "player.useJavaAudioTrack";
    public final static String PLAYER_USE_OPEN_SL = "player.useOpenSL";
    public final static String PLAYER_USE_SOFTWARE_CODEC = "player.useSoftwareCodec";
    public final static String PLAYER_USE_SOFTWARE_RENDERER = "player.useSoftwareRenderer";
    public final static String PLAYER_USE_SOFTWARE_RGBA_RENDERER = "player.useRGBASoftwareRenderer";
    public final static String PLAYER_ENABLE_ROOTING_CHECK = "player.enableRootingCheck";
    private final static String PLAYER_DISABLE_ROOTING_CHECK = "player.disableRootingCheck";
    public final static String DEVICE_5_1_CHANNEL_OUTPUT_ENABLED = "player.51chOutputEnabled";
    private final static String PLAYER_ENABLE_VIDEO_TRACK_SELECT = "player.enableVideoTrackSelect";

    public final static String PLAYER_STREAMING_BANDWIDTH_MAX                   = "player.streaming.bandwidth.max";
    public final static String PLAYER_STREAMING_BANDWIDTH_MIN                   = "player.streaming.bandwidth.min";
    public final static String PLAYER_STREAMING_BANDWIDTH_STARTUP               = "player.streaming.bandwidth.startup";
    public final static String PLAYER_STREAMING_BUFFERING_LOW_WATERMARK         = "player.streaming.buffer.lowWaterMark";
    public final static String PLAYER_STREAMING_BUFFERING_HIGH_WATERMARK        = "player.streaming.buffer.highWaterMark";
    public final static String PLAYER_STREAMING_BUFFERING_SIZE_MAX              = "player.streaming.buffer.size.max";
    public final static String PLAYER_STREAMING_BUFFERING_DURATION_MAX          = "player.streaming.buffer.duration.max";
    public final static String PLAYER_STREAMING_SMOOTH_BANDWIDTH_INCREMENT      = "player.streaming.bandwidth.smoothIncrement";
    public final static String PLAYER_STREAMING_BANDWIDTH_ESTIMATION_WEIGHT     = "player.streamimg.bandwidth.estimationWeight";
    public final static String PLAYER_STREAMING_LIVE_STARTUP_DELAY                 = "player.streaming.liveStartupDelay";
    public final static String PLAYER_STREAMING_HLS_DOWNLOAD_WHOLE_SEGMENT      = "player.streaming.hlsDownloadWholeSegment";
    public final static String PLAYER_STREAMING_KEEP_LIVE_POINT                 = "player.streaming.keepLivePoint";


    public final static String PLAYREADY_ACQUIRE_LICENSE_ON_EXPIRED = "playready.bind.acquireLicenseOnExpired";    

    public final static String DEBUG_LOG_STATUS_REPORT_ENABLE_EVENT_LOG = "debug.log.status_report.enable_evnet_log";
    
    // Device information
    public final static String DEVICE_PLATFORM = "ro.board.platform";
    public final static String DEVICE_SDK = "ro.build.version.sdk";
    public final static String DEVICE_NAME = "ro.product.name";
    public final static String DEVICE_CPU_ABI = "ro.product.cpu.abi";
    public final static String DEVICE_CPU_ABI2 = "ro.product.cpu.abi2";
    public final static String DEVICE_PROCESSOR = "ro.product.processor";
    public final static String DEVICE_MODEL = "ro.product.model";
    
    public void setBool(String key, boolean value) {
        set(key, value ? "yes" : "no");
    }
    /**
     * An empty stored value returns defValue. Any other value is true only for yes, y, true, t or
     * 1, in any case. For example, "No" gives false even when defValue is true.
     */
    public boolean getBool(String key, boolean defValue) {
        String value = get(key);
        boolean rst = defValue;
        if (!value.equals("")) {
            value = value.toLowerCase();
            rst = (value.equals("yes") || value.equals("y") 
                    || value.equals("true") || value.equals("t")
                    || value.equals("1")) ? true : false;
        }
        return rst;
    }
    
    public void setInt(String key, int value) {
        set(key, Integer.toString(value));
    }
    /**
     * An empty stored value returns defValue. Otherwise the text must be a decimal int, so "12"
     * gives 12 and "abc" throws NumberFormatException.
     */
    public int getInt(String key, int defValue) {
        int rst = defValue;
        String value = get(key);
        if (!value.equals("")) {
            rst = Integer.parseInt(value);
        }
        return rst;
    }
    
    /**
     * Joins the elements with newlines, so {"a","b"} is stored as "a\nb". A null or empty array
     * stores "", which the typed getters read as unset. A null element throws before anything is
     * stored.
     */
    public void set(final String key, final String[] value)
    {
        StringBuffer sb = new StringBuffer();
        if (null == value || 0 == value.length) {
            set(key, "");
            return;
        }
        
        for (int i = 0; i < value.length; ++i) {
            String v = value[i];
            if (i != 0) {
                sb.append("\n");
            }
            if (null == v) {
                throw new NullPointerException("value #" + i + " is null");
            }
            sb.append(v);
        }
        set(key, sb.toString());
    }
    
    /**
     * Frees the native state when the object is collected. The singleton field keeps the instance
     * reachable, so this runs only if the field's reference is dropped.
     */
    @Override
    protected void finalize() {
        native_release();
    }
    
    private native void native_setup();
    private native void native_release();
    private static native void native_init();
    public native void set(String key, String value);
    public native String get(String key);
}
