/*
 * Static helpers that read or change device state: the screen timeout, brightness, haptic and
 * click feedback, auto-rotation, ringer mode, Bluetooth, network details, screen size, RAM,
 * data-partition storage and build info. Setters write through Settings.System, then call
 * notifyChange on that setting's URI so observers see the new value. Getters for settings return a
 * fallback (0, or -1 for brightness) when the setting is missing instead of throwing. The methods
 * share no state and can be called in any order.
 */
package app.vip.reward;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DeviceUtils {
    /**
     * 设置设备屏幕最长时间 (秒)
     */
    public static void setScreenOffTimeout(Context context,int timeout){
        // Settings.System.canWrite(context) 需要开启在manifest上加 android.permission.WRITE_SETTINGS 权限
        //设置屏幕休眠时间
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout * 1000);
        // The value was written in milliseconds, seconds times 1000 (30 → 30000), and int
        // arithmetic overflows for timeouts above 2147483 seconds. The notice below goes to
        // observers of this setting's URI.
        Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
        context.getContentResolver().notifyChange(uri, null);
    }
    /**
     * 获取设备屏幕最长时间 (毫秒)
     */
    public static int getScreenOffTimeout(Context context){
        // 0 is returned when the setting is missing, so callers can't tell that apart from a zero
        // timeout.
        int timeout = 0;
        try {
            timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return timeout;
    }

    /**
     * 设置设备是否开启振动模式(否则为正常响铃)
     */
    public static void setSilentMode(Context context,boolean isUse) {
        //判斷 獲取 勿打擾權限
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 24+ without notification policy access, the access settings screen opens and the
        // method returns with the ringer mode unchanged. The caller must call again once access is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // NEW_TASK lets a non-Activity context start the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        if (isUse) {//铃声模式设置为振动
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {//铃声模式设置为正常
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
        
    }

    /**
     * 获取cpu的数量
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
    /**
     * 获取cpu的指令集
     */
    public static String getCpuAbi(){
        // Build.CPU_ABI gives only the primary ABI.
        return Build.CPU_ABI;
    }
    /**
     *获取手机的当前ip地址
     */
    public static String getIpAddress(){
       // true asks NetworkUtils for an IPv4 address.
       return NetworkUtils.getIPAddress(true);
    }
    /**
     *获取手机的当前联网名称
     */
    public static String getNetworkName(){
        return NetworkUtils.getNetworkOperatorName();
    }
    /**
     *获取手机的当前网络的详情
     */
    public static NetworkUtils.NetworkType getNetworkDetails(){
        return NetworkUtils.getNetworkType();
    }
    /**
     *  获取设备是否开启 震动反馈
     */
    public static int getHapticFeedbackEnabled(Context context) {
        // 0 (off) is also what a missing setting returns.
        int type = 0;
        try {
             type = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Settings.SettingNotFoundException e) {//0是关闭,1 是打开
            e.printStackTrace();
        }
        return type;
    }
    /**
     *  获取设备是否开启 点击反馈(0是关 1是开)
     */
    public static int getSoundEffectsEnabled(Context context) {
        int type = 0;
        try {
            // A missing setting reads as 0, the same as off.
            type = Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return type;
    }
    /**
     * 获取设备是否打开响铃模式
     */
    public static boolean isNormalRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
    /**
     * 获取设备的亮度
     */
    public static int getScreenBrightness(Context context) {
        // -1 marks a missing setting, outside the setting's 0–255 range.
        int brightness = -1;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }
    /**
     * 设置设备的亮度
     */
    public static void setScreenBrightness(Context context,int brightness) {
        //需要开启在manifest上加 android.permission.WRITE_SETTINGS 权限
        //设置屏幕亮度
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        // The brightness was written as given, with no clamping to 0–255. Any exception from the
        // write, such as missing write permission, reaches the caller, unlike in setAutoRotation
        // and setScreenBrightnessMode.
        Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        context.getContentResolver().notifyChange(uri, null);
    }
    /**
     * 设置设备是否开启 震动反馈
     */
    public static void setHapticFeedbackEnabled(Context context,int type) {
        //需要开启在manifest上加 android.permission.WRITE_SETTINGS 权限
        //设置震动反馈
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, type);
        Uri uri = Settings.System
                .getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().notifyChange(uri, null);
    }
    /**
     * 设置设备是否开启 点击反馈
     */
    public static void setSoundEffectsEnabled(Context context,int type) {
        //需要开启在manifest上加 android.permission.WRITE_SETTINGS 权限
        //开启点击反馈
        Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, type);
        Uri uri = Settings.System.getUriFor(Settings.System.SOUND_EFFECTS_ENABLED);
        context.getContentResolver().notifyChange(uri, null);
    }
    /**
     * 设置设备自动旋转关闭自动旋转
     */
    public static void setAutoRotation(Context context,int type) {
        // Failures, including a SecurityException when settings can't be written, are printed and
        // swallowed, so the caller gets no signal.
        try {
            //需要开启在manifest上加 android.permission.WRITE_SETTINGS 权限
            //屏幕自动旋转
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, type);
            Uri oUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            context.getContentResolver().notifyChange(oUri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置设备亮度调节模式
     */
    public static void setScreenBrightnessMode(Context context,int type) {
        // Writes SCREEN_BRIGHTNESS_MODE as given (0 manual, 1 automatic); errors are printed and
        // swallowed as in setAutoRotation.
        try {
            //需要开启在manifest上加 android.permission.WRITE_SETTINGS 权限
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, type);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获得设备是否开启蓝牙
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, which is reported as off.
        if(bluetoothAdapter==null) return false;
        return bluetoothAdapter.isEnabled();//true 为打开 , false 为关闭
    }
    /**
     * 开启设备蓝牙
     */
    public static void enableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null) return;
        bluetoothAdapter.enable();
    }
    /**
     * 关闭设备蓝牙
     */
    public static void disableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null) return;
        // Disable is requested only when the adapter is on.
        if (bluetoothAdapter.isEnabled()) { bluetoothAdapter.disable();}
    }
    /**
     * 获取设备屏幕分辨率
     */
    public static String getScreenResolution() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces width*height, e.g. 1080*2340.
        stringBuilder.append(ScreenUtils.getScreenWidth()).append("*").append(ScreenUtils.getScreenHeight());
        return stringBuilder.toString();
    }
    /**
     * 获取当前设备尺寸    
     */
    public static double getScreenInches(Activity activity) {
        Point point = new Point();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // getRealSize counts the full display including system bars. Each side in pixels divided
        // by its dpi gives inches, and Pythagoras combines them. Example: 1080×2340 at 400 dpi
        // gives 2.7 and 5.85, and √41.51 ≈ 6.44, which rounds to 6.4.
        return roundToOneDecimal(Math.sqrt(Math.pow(point.x / dm.xdpi, 2) + Math.pow(point.y / dm.ydpi, 2)));
    }
    /**
     * 返回小数点后一位的数值
     */
    public static double roundToOneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds that: 2.25 →
        // 2.3, 6.443 → 6.4.
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    // Memory Info

    /**
     * 当前设备总内存 RAM
     */
    public static long getTotalMemory() {
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        // The reader, and the stream under it, are closed when the block ends.
        try (FileInputStream fileInputStream = new FileInputStream(new File(dir));
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream))) {
            // The first line of /proc/meminfo is the total in kB, e.g. "MemTotal: 3845436 kB".
            // Every digit on it is kept, and times 1024 that gives 3937726464 bytes.
            String firstLine = bufferedReader.readLine();
            char[] charArray = firstLine.toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            for (char c : charArray) {
                if (c >= '0' && c <= '9')
                    stringBuilder.append(c);
            }
            // A missing file, a null first line or a line with no digits throws; the exception is
            // caught and leaves 0 as the result.
            totalMemorySize = Long.parseLong(stringBuilder.toString()) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalMemorySize;
    }
    /**
     * 获取当前可用空闲 内存位的字节
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is reported in bytes for the whole device.
        return memoryInfo.availMem;
    }


    // Storage Info
    /**
     * 获取设备总存储器 总共有多少spaceSize
     */
    public static String getTotalStorage(Context context) {
        // Measures the partition holding Environment.getDataDirectory(), not external storage.
        File root = Environment.getDataDirectory();
        StatFs statFs = new StatFs(root.getPath());
        // Below KitKat the int getters are used; storing their results in long variables makes the
        // multiplication run in long.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            // Block size times block count gives the total bytes of the data partition.
            long totalSize = blockSize * blockCount;
            return formatStorageSize(totalSize);
        } else {
            long blockSizeLong = statFs.getBlockSizeLong();
            long blockCountLong = statFs.getBlockCountLong();
            long totalSize = blockSizeLong * blockCountLong;
            return formatStorageSize(totalSize);
        }
    }
    /**
     * 获取设备可用存储器 剩余多少availableSize
     */
    public static String getAvailableStorage() {
        File root = Environment.getDataDirectory();
        StatFs statFs = new StatFs(root.getPath());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long blockSize = statFs.getBlockSize();
            // Available blocks exclude those reserved from apps, so this can be less than the free
            // block count.
            long blockCount = statFs.getAvailableBlocks();
            long availSize = blockSize * blockCount;
            return formatStorageSize(availSize);
        } else {
            long blockSizeLong = statFs.getBlockSizeLong();
            long blockCountLong = statFs.getAvailableBlocksLong();
            long availSize = blockSizeLong * blockCountLong;
            return formatStorageSize(availSize);
        }
    }

    /**
     * 将字节数格式化为GB数值 保留小数点后一位
     */
    public static String formatStorageSize(long size) {
        // "######.0" always prints one decimal and drops a zero integer part, so 0.5 GB prints as
        // .5. The decimal separator follows the default locale, and rounding is half-even.
        DecimalFormat decimalFormat = new DecimalFormat("######.0");//保留小数点后一位
        // Bytes divided by 1024 three times in float give GiB, e.g. 64000000000 → 59.6.
        return decimalFormat.format(size / 1024.0F / 1024.0F / 1024.0F);
    }

    // Build Info

    /**
     * Build.MODEL 是设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Android OS 平台版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
