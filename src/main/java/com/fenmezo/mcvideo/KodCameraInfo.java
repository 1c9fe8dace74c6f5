/*
 * Reads camera2 characteristics for one camera index into a holder of flattened int arrays: output
 * sizes as width, height pairs, frame-rate ranges scaled by 1000 and output formats, plus the lens
 * facing in legacy Camera constants. GetCameraInfo checks the index against GetCameraCount, which
 * queries the system on every call and stores the count in the device feature handler.
 */
package com.fenmezo.mcvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KodCameraInfo {

    private static String TAG = KodCameraInfo.class.getName();
    public int[] supportedSize;
    public int[] supportedFps1000;
    public int[] supportedFormat;
    public int facing;
    public int orient;

    /**
     * Returns -1 both on the excluded model, where no camera is queried, and when the camera
     * service refuses access; the result is recorded in the feature handler either way.
     */
    public static int GetCameraCount() {
        int cameraCount = -1;

        // Camera enumeration is skipped on this device model
        if (!Build.MODEL.contains("TLK 110")) {
            try {
                cameraCount = ((CameraManager) APIAgent.getOrCreateInstance().getContext2().
                        getSystemService(Context.CAMERA_SERVICE)).getCameraIdList().length;
            } catch (CameraAccessException e) {
                Logger.logInfo(TAG, "Exception is GetCameraCount" + e.getMessage());
                cameraCount = -1;
            }
        }

        Logger.logInfo(TAG, "Entering getcameara count:" + cameraCount);
        DeviceSpecificFeatureBitHandler.getInstance().setCameraCount(cameraCount);
        return cameraCount;
    }

    /**
     * Returns null for an index outside the current count, which covers every index when the count
     * is -1; the index picks a position in the system's camera id list. Any exception is logged
     * and the partly filled holder is returned, so a missing stream configuration map, for
     * example, leaves all arrays null.
     */
    public static KodCameraInfo GetCameraInfo(int cameraId) {

        Logger.logInfo(TAG, "Entering getcamearainfo. idx:" + cameraId);

        // first, check cameraId
        if (cameraId < 0 || cameraId >= GetCameraCount()) {
            return null;
        }
        KodCameraInfo info = new KodCameraInfo();

        try {
            CameraManager cm = (CameraManager) APIAgent.getOrCreateInstance().getContext2().
                    getSystemService(Context.CAMERA_SERVICE);
            String id = cm.getCameraIdList()[cameraId];
            CameraCharacteristics characteristics = cm.getCameraCharacteristics(id);
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Range<Integer>[] rangeAfterCapRequest = characteristics.get(
                    CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            Size[] rawSizes = map.getOutputSizes(SurfaceTexture.class);
            List<Size> lsChosenSizes = new ArrayList<>(Arrays.asList(rawSizes));
            info.supportedFormat = map.getOutputFormats();

            Integer lenFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // A missing or external lens leaves facing at its default 0, the same value as
            // CAMERA_FACING_BACK.
            if (lenFacing != null && lenFacing == CameraCharacteristics.LENS_FACING_BACK) {
                info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else if (lenFacing != null && lenFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }

            info.supportedSize = SizeListToIntArray(lsChosenSizes);
            info.supportedFps1000 = RangeToIntArray(rangeAfterCapRequest);
        } catch (CameraAccessException e) {
            Logger.logInfo(TAG, "CameraAccessException:" + e.getMessage());
        } catch(Exception e){
            Logger.logInfo(TAG, "Exception:" + e.getMessage());
        }
        return info;
    }

    /**
     * Flattens ranges into lower, upper pairs in frames per second times 1000; for example [15,
     * 30] becomes 15000, 30000.
     */
    private static int[] RangeToIntArray(Range<Integer>[] ranges) {
        int[] supportedParameters = new int[ranges.length * 2];
        int i = 0;
        for (Range<Integer> range : ranges) {
            supportedParameters[i++] = range.getLower() * 1000;
            supportedParameters[i++] = range.getUpper() * 1000;
        }
        return supportedParameters;
    }

    private static int[] IntegerListToIntArray(List<Integer> list) {
        int[] tempArray = new int[list.size()];
        int i = 0;
        for (Integer temp : list) {
            tempArray[i++] = temp;
        }
        return tempArray;
    }

    /**
     * Keeps sizes whose width equals height * 4 / 3 under integer division, in input order:
     * 640x480 passes (480 * 4 / 3 = 640) while 1920x1080 fails (1440). The result may be empty.
     */
    private static Size[] chooseVideoSize(Size[] choices) {
        List<Size> ChoicesList = new ArrayList<>();
        for (Size size : choices) {
            Logger.logInfo(TAG, "media recorder size width and height " + size.getWidth() + " " + size.getHeight());
            if (size.getWidth() == size.getHeight() * 4 / 3) {
                ChoicesList.add(size);
            }
        }
        Logger.logInfo(TAG, "Couldn't find any suitable video size");
        Size[] mySize = new Size[ChoicesList.size()];
        for (int i = 0; i < ChoicesList.size(); i++) {
            mySize[i] = ChoicesList.get(i);
        }
        return mySize;
    }

    /**
     * Flattens sizes into width, height pairs, so n sizes give 2n ints.
     */
    private static int[] SizeListToIntArray(List<Size> sizes) {
        int[] supportedParameters = new int[sizes.size() * 2];
        int i = 0;
        for (Size mySize : sizes) {
            supportedParameters[i++] = mySize.getWidth();
            supportedParameters[i++] = mySize.getHeight();
        }
        return supportedParameters;
    }

    /**
     * Takes the first two ints of each array, which must hold at least two.
     */
    private static int[] IntArrayListToIntArray(List<int[]> sizes) {
        int[] supportedParameters = new int[sizes.size() * 2];
        int i = 0;
        for (int[] mySize : sizes) {
            supportedParameters[i++] = mySize[0];
            supportedParameters[i++] = mySize[1];
        }
        return supportedParameters;
    }

    /**
     * Builds the full info just to read its facing, repeating the camera queries; -1 means the
     * index was out of range.
     */
    public static int getCameraFacing(int cameraId) {
        KodCameraInfo kodCameraInfo = KodCameraInfo.GetCameraInfo(cameraId);
        if (kodCameraInfo != null) {
            return kodCameraInfo.facing;
        }
        return -1;
    }
}
