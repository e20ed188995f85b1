/*
 * Stand-in for BluetoothSPP's device picker (app.akexorcist.bluetotohspp.library.DeviceList), which no
 * package registry serves: lists the paired devices, one row each, and returns the chosen one's address.
 */
package app.akexorcist.bluetotohspp.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeviceList extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                // Only bonded devices become rows here, and with none the screen stays blank; the
                // library's picker also offers a scan that discovers unpaired devices nearby.
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    TextView row = new TextView(this);
                    row.setText(device.getName() + " (" + device.getAddress() + ")");
                    row.setPadding(pad, pad, pad, pad);
                    row.setOnClickListener(v -> {
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress()));
                        finish();
                    });
                    list.addView(row);
                }
            } catch (SecurityException ignored) {
                // no BLUETOOTH_CONNECT permission: the list stays empty
            }
        }
        setContentView(list);
    }
}
