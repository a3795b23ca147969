package com.solvonex.widgets.digipet.bluetooth;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.PetWidgetApp;
import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.solvonex.widgets.digipet.utils.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth battle between the pets of two phones. Each phone waits for the other on an RFCOMM
 * server socket and lists its paired devices; tapping one connects to it. Once connected, each
 * side sends its pet id and power (two ints). The side that connected reckons the rounds and
 * sends them (an int count, then one boolean per round); the side that accepted takes their
 * mirror. Each side then hands its rounds to the widget through the statics below and finishes.
 */
public class BluetoothBattle extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = "BluetoothBattle";
	private static final String NAME = "DigipetBattle";
	private static final UUID MY_UUID = UUID.fromString("5d2e8a41-7c3b-4f19-9a6e-2b8c0d4f1e73");

	/**
	 * Read by PetWidgetApp.UpdateWidget on the next redraw of PetMain's widget, which plays the
	 * battle and calls pickAndClean.
	 */
	public static boolean IsBlueToothBattle = false;
	public static Pet PetMain = null;
	public static boolean[] MyWinRounds = null;
	public static int EnemyPetId = 0;

	private BluetoothAdapter mAdapter;
	private BluetoothServerSocket mServerSocket;
	private volatile BluetoothSocket mSocket;
	private volatile boolean mClosed;
	private Thread mAcceptThread;
	private Thread mConnectThread;
	private Pet mPet;
	private List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mAdapter == null || !mAdapter.isEnabled()) {
			Utils.showToast(this, getString(R.string.bt_not_enabled_leaving), Toast.LENGTH_LONG);
			finish();
			return;
		}

		int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		mPet = ((PetWidgetApp) getApplicationContext()).GetPet(widgetId);

		setContentView(R.layout.battle_activity);
		setTitle(R.string.select_device);
		((TextView) findViewById(R.id.textView_main_name)).setText(mPet.getName());

		ArrayAdapter<String> names = new ArrayAdapter<String>(this, R.layout.device_name);
		Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
		if (pairedDevices != null && pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				mDevices.add(device);
				names.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			names.add(getString(R.string.none_paired));
		}
		ListView pairedList = (ListView) findViewById(R.id.paired_devices);
		pairedList.setAdapter(names);
		pairedList.setOnItemClickListener(this);

		// The other phone may connect to this one instead.
		try {
			mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
		} catch (IOException e) {
			Log.e(TAG, "listen failed", e);
			return;
		}
		mAcceptThread = new Thread() {
			@Override
			public void run() {
				try {
					BluetoothSocket socket = mServerSocket.accept();
					mServerSocket.close();
					battle(socket, socket.getRemoteDevice(), false);
				} catch (IOException e) {
					Log.e(TAG, "accept failed", e);
					failed();
				}
			}
		};
		mAcceptThread.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The only row of an empty list is the none_paired note.
		if (position >= mDevices.size() || mConnectThread != null) {
			return;
		}
		final BluetoothDevice device = mDevices.get(position);
		mAdapter.cancelDiscovery();
		setTitle(R.string.title_connecting);
		mConnectThread = new Thread() {
			@Override
			public void run() {
				try {
					BluetoothSocket socket = device.createRfcommSocketToServiceRecord(MY_UUID);
					socket.connect();
					battle(socket, device, true);
				} catch (IOException e) {
					Log.e(TAG, "connect failed", e);
					failed();
				}
			}
		};
		mConnectThread.start();
	}

	/**
	 * Runs on the thread that got the socket. The connecting side reckons the rounds and sends
	 * them, the accepting side reads them and takes their mirror.
	 */
	private void battle(BluetoothSocket socket, final BluetoothDevice device, boolean isConnecting)
			throws IOException {
		mSocket = socket;
		runOnUiThread(new Runnable() {
			public void run() {
				setTitle(getString(R.string.title_connected_to, device.getName()));
			}
		});

		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		out.writeInt(mPet.getPetId());
		out.writeInt(mPet.getPower());
		out.flush();
		final int enemyPetId = in.readInt();
		int enemyPower = in.readInt();

		final boolean[] winRounds;
		if (isConnecting) {
			Pet enemy = new Pet(enemyPetId, device.getName());
			enemy.setPower(enemyPower);
			winRounds = PetUtils.getPetWindRound(mPet, enemy);
			out.writeInt(winRounds.length);
			for (boolean win : winRounds) {
				out.writeBoolean(win);
			}
			out.flush();
		} else {
			// The enemy's win is our loss.
			winRounds = new boolean[in.readInt()];
			for (int i = 0; i < winRounds.length; i++) {
				winRounds[i] = !in.readBoolean();
			}
		}
		socket.close();

		runOnUiThread(new Runnable() {
			public void run() {
				PetMain = mPet;
				MyWinRounds = winRounds;
				EnemyPetId = enemyPetId;
				IsBlueToothBattle = true;
				finish();
			}
		});
	}

	/**
	 * A lost connection ends the screen; the user starts again from the widget. Errors caused by
	 * onDestroy closing the sockets are not reported.
	 */
	private void failed() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!mClosed && !isFinishing()) {
					Utils.showToast(BluetoothBattle.this, getString(R.string.not_connected),
							Toast.LENGTH_SHORT);
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mClosed = true;
		try {
			if (mServerSocket != null) {
				mServerSocket.close();
			}
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "close failed", e);
		}
		// Wakes a thread still blocked in accept or read.
		if (mAcceptThread != null) {
			mAcceptThread.interrupt();
		}
		if (mConnectThread != null) {
			mConnectThread.interrupt();
		}
	}

	/**
	 * Clears the battle handed to the widget.
	 */
	public static void pickAndClean() {
		IsBlueToothBattle = false;
		PetMain = null;
		MyWinRounds = null;
		EnemyPetId = 0;
	}
}
