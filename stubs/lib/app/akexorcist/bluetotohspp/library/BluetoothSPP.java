/*
 * Stand-in for the BluetoothSPP library (app.akexorcist.bluetotohspp.library), which no package registry
 * serves. Only the members the barcode-order screens call. A Bluetooth serial device is not rebuilt here:
 * the stand-in reports the adapter's real state and connects to a device only when the adapter has it paired;
 * a paired scanner's lines reach the app through deviceSends, as the library hands on what the device sends.
 */
package app.akexorcist.bluetotohspp.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothSPP {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;

    /** The services connected to a device now. */
    private static final List<BluetoothSPP> CONNECTED = new CopyOnWriteArrayList<>();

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
    private OnDataReceivedListener dataListener;
    private String connectedAddress;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BluetoothSPP(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothAvailable() { return adapter != null; }

    public boolean isBluetoothEnabled() { return adapter != null && adapter.isEnabled(); }

    public boolean isServiceAvailable() { return serviceRunning; }

    public void setupService() { serviceRunning = true; }

    public void startService(boolean isAndroid) { serviceRunning = true; }

    public void stopService() {
        serviceRunning = false;
        CONNECTED.remove(this);
        connectedAddress = null;
    }

    public int getServiceState() { return connectedAddress != null ? STATE_CONNECTED : STATE_NONE; }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) { connectionListener = listener; }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) { dataListener = listener; }

    public void connect(Intent data) {
        connect(data == null ? null : data.getStringExtra(DeviceList.EXTRA_DEVICE_ADDRESS));
    }

    /** Connects to the paired device with this address; any other address fails, as no device answers. */
    public void connect(String address) {
        BluetoothDevice device = null;
        try {
            if (adapter != null && address != null) {
                for (BluetoothDevice d : adapter.getBondedDevices()) if (address.equals(d.getAddress())) device = d;
            }
        } catch (SecurityException ignored) {
            // no BLUETOOTH_CONNECT permission: nothing is paired as far as the app may see
        }
        if (device == null) {
            if (connectionListener != null) connectionListener.onDeviceConnectionFailed();
            return;
        }
        connectedAddress = address;
        CONNECTED.add(this);
        if (connectionListener != null) connectionListener.onDeviceConnected(device.getName(), address);
    }

    public void disconnect() {
        CONNECTED.remove(this);
        connectedAddress = null;
        if (connectionListener != null) connectionListener.onDeviceDisconnected();
    }

    /** The device with this address sends one line (a scanned code): each service connected to it gets it on the main thread. */
    public static void deviceSends(String address, String line) {
        for (BluetoothSPP spp : CONNECTED) {
            if (address.equals(spp.connectedAddress) && spp.dataListener != null) {
                spp.main.post(() -> spp.dataListener.onDataReceived(line.getBytes(StandardCharsets.UTF_8), line));
            }
        }
    }
}
