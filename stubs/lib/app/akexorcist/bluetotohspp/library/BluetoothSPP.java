/*
 * Stand-in for the BluetoothSPP library (app.akexorcist.bluetotohspp.library), which no package registry
 * serves. Only the members the barcode-order screens call. A Bluetooth serial device is not rebuilt here:
 * the stand-in reports the adapter's real state, and every connection attempt fails, as it would with no
 * scanner in reach.
 */
package app.akexorcist.bluetotohspp.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

public class BluetoothSPP {
    public static final int STATE_NONE = 0;

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);
        void onDeviceDisconnected();
        void onDeviceConnectionFailed();
    }

    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    private final BluetoothAdapter adapter;
    private boolean serviceRunning;
    private BluetoothConnectionListener connectionListener;

    public BluetoothSPP(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothAvailable() { return adapter != null; }

    public boolean isBluetoothEnabled() { return adapter != null && adapter.isEnabled(); }

    public boolean isServiceAvailable() { return serviceRunning; }

    public void setupService() { serviceRunning = true; }

    public void startService(boolean isAndroid) { serviceRunning = true; }

    public void stopService() { serviceRunning = false; }

    public int getServiceState() { return STATE_NONE; }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) { connectionListener = listener; }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) { }

    public void connect(Intent data) {
        connect(data == null ? null : data.getStringExtra(DeviceList.EXTRA_DEVICE_ADDRESS));
    }

    public void connect(String address) {
        if (connectionListener != null) connectionListener.onDeviceConnectionFailed();
    }

    public void disconnect() {
        if (connectionListener != null) connectionListener.onDeviceDisconnected();
    }
}
