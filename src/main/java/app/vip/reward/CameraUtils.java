/*
 * Looks up camera ids by lens facing and turns a camera's largest supported picture size into a
 * count of ten-thousand-pixel units followed by 万. The two id getters share getCameraId, whose -1
 * for "no such camera" is the value getCameraName treats as unknown. getCameraName really opens
 * the camera, so an open that throws, for example while another client holds it, is caught and
 * yields the empty string.
 */
package app.vip.reward;

import android.hardware.Camera;

import java.util.List;

/**
 * Finds the front and back cameras and describes a camera by its largest picture size.
 */
public class CameraUtils {

    public static int getFrontCameraId() {
        return getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int getBackCameraId() {
        return getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static int getCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first index whose facing matches wins, and one CameraInfo is reused for every index.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The largest picture size in units of ten thousand pixels, e.g. "1200万"; "" when unknown.
     */
    public static String getCameraName(int cameraId) {
        if (cameraId == -1) {
            return "";
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            long maxPixels = 0;
            for (Camera.Size size : sizes) {
                // Width is widened to long before the multiply, so the product is computed in
                // long; a 4000x3000 size gives 12,000,000.
                maxPixels = Math.max(maxPixels, (long) size.width * size.height);
            }
            if (maxPixels == 0) {
                return "";
            }
            // Traced: 12,000,000 / 10000.0 = 1200.0, which rounds to 1200 and gives "1200万".
            return Math.round(maxPixels / 10000.0) + "万";
        } catch (Exception e) {
            return "";
        } finally {
            // The finally block releases the camera on every path, including the early returns
            // above.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
