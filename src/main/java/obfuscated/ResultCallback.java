/*
 * A callback interface that receives a BluetoothHeadsetState through onResult.
 */
package obfuscated;

public interface ResultCallback
{
    void onResult(BluetoothHeadsetState state);
}
