/*
 * Runs the Bluetooth battle activity against Robolectric's Bluetooth shadows, with the test acting
 * as the remote phone. setUp enables the default adapter with one bonded peer, widgetWithPet
 * stores a pet on a new widget, and start launches the activity for that widget. peerPlays queues
 * what the other side sends and returns a reader over what the activity wrote back, and finishOf
 * pumps the main looper until the activity finishes. Results are read from static fields of
 * BluetoothBattle, and tearDown calls BluetoothBattle.pickAndClean after each test.
 */
package com.solvonex.widgets.digipet.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.PetWidgetApp;
import com.solvonex.widgets.digipet.PetWidgetProvider;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.zalnonex.tamago.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothBattleTest {
	private PetWidgetApp app;
	private BluetoothDevice peer;

	@Before
	public void setUp() {
		app = (PetWidgetApp) RuntimeEnvironment.getApplication();
		// The peer is the only bonded device, so row 0 of the paired list clicked later is always
		// this peer.
		peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(peer).setName("Peer");
		ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
		adapter.setEnabled(true);
		adapter.setBondedDevices(Collections.singleton(peer));
	}

	@After
	public void tearDown() {
		BluetoothBattle.pickAndClean();
	}

	private int widgetWithPet(int petId, int power) {
		// The widget id the shadow manager hands out becomes the pet's widget id, so app.GetPet
		// and app.GetView find the pet by widget.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PetWidgetProvider.class,
				R.layout.digipet_widget);
		Pet pet = new Pet(id, petId, "Pet" + petId);
		pet.setPower(power);
		DatabaseHelper.getInstance(app).AddPet(pet);
		app.UpdateWidget(id);
		return id;
	}

	private ActivityController<BluetoothBattle> start(int widgetId) {
		// The activity learns which pet fights from the widget id in the "appWidgetId" extra.
		Intent i = new Intent(app, BluetoothBattle.class).putExtra("appWidgetId", widgetId);
		return Robolectric.buildActivity(BluetoothBattle.class, i).setup();
	}

	private void finishOf(ActivityController<BluetoothBattle> c) throws InterruptedException {
		// The battle finishes asynchronously to the test thread, so the loop sleeps 10 ms and
		// drains the main looper, up to 500 times (about five seconds), before the assert gives
		// up.
		for (int i = 0; i < 500 && !c.get().isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.get().isFinishing());
		// Destroying the finished activity lets the next start build a fresh one.
		c.destroy();
	}

	/** Plays the other phone: its pet id and power, then the rounds if it is the connecting side. */
	private DataInputStream peerPlays(BluetoothSocket s, int petId, int power, boolean[] rounds)
			throws IOException {
		// Bytes written to the input feeder are what the activity reads from the socket, in
		// DataOutputStream format: pet id, power, then a round count and one boolean per round.
		DataOutputStream out = new DataOutputStream(shadowOf(s).getInputStreamFeeder());
		out.writeInt(petId);
		out.writeInt(power);
		if (rounds != null) {
			out.writeInt(rounds.length);
			for (boolean r : rounds) {
				out.writeBoolean(r);
			}
		}
		// The sink collects whatever the activity wrote to the socket, for reading back in the
		// same order.
		return new DataInputStream(shadowOf(s).getOutputStreamSink());
	}

	private void assertBattlePlayed(int widgetId) {
		app.UpdateWidget(widgetId);
		// A played battle leaves the widget in view state 9, with one battle counted and the
		// Bluetooth flag cleared.
		assertEquals(9, app.GetView(widgetId).getCurrentViewState());
		assertEquals(1, app.GetPet(widgetId).getBattles());
		assertFalse(BluetoothBattle.IsBlueToothBattle);
	}

	@Test
	public void twoPetsBattleWithMirroredRoundsPlayedOnTheirWidgets() throws Exception {
		int a = widgetWithPet(1200, 30);
		int b = widgetWithPet(2300, 60);

		// A's phone connects to B and reckons the rounds. The shadow hands out one client socket.
		ActivityController<BluetoothBattle> c = start(a);
		// The peer's reply is queued on that socket before the tap, so the activity finds it
		// waiting once connected.
		DataInputStream fromA = peerPlays(peer.createRfcommSocketToServiceRecord(UUID.randomUUID()),
				2300, 60, null);
		// Tapping row 0 chooses the bonded peer and starts A's connection.
		shadowOf((ListView) c.get().findViewById(R.id.paired_devices)).performItemClick(0);
		finishOf(c);
		// As the connecting side, A sends its own pet id and power first, then the count of rounds
		// it worked out and each round.
		assertEquals(1200, fromA.readInt());
		assertEquals(30, fromA.readInt());
		boolean[] rounds = new boolean[fromA.readInt()];
		for (int i = 0; i < rounds.length; i++) {
			rounds[i] = fromA.readBoolean();
		}
		assertEquals(3, rounds.length);
		// A keeps the rounds it sent, from its own side, together with its pet and the enemy's id.
		assertSame(app.GetPet(a), BluetoothBattle.PetMain);
		assertEquals(2300, BluetoothBattle.EnemyPetId);
		for (int i = 0; i < rounds.length; i++) {
			assertEquals(rounds[i], BluetoothBattle.MyWinRounds[i]);
		}
		assertBattlePlayed(a);

		// B's phone accepts A, gets those rounds and takes their mirror.
		c = start(b);
		// The activity opened its server socket during setup; deviceConnected makes the shadow
		// accept the peer and returns the server-side socket.
		BluetoothServerSocket server = ReflectionHelpers.getField(c.get(), "mServerSocket");
		// B is fed A's pet and A's exact rounds, as A's phone would send them.
		DataInputStream fromB = peerPlays(shadowOf(server).deviceConnected(peer), 1200, 30, rounds);
		finishOf(c);
		assertEquals(2300, fromB.readInt());
		assertEquals(60, fromB.readInt());
		assertSame(app.GetPet(b), BluetoothBattle.PetMain);
		assertEquals(1200, BluetoothBattle.EnemyPetId);
		for (int i = 0; i < rounds.length; i++) {
			// Each round A won is one B lost, so B stores the negation of every round.
			assertEquals(!rounds[i], BluetoothBattle.MyWinRounds[i]);
		}
		assertBattlePlayed(b);
		// Mirrored rounds give the majority to exactly one side, for example A's {true, false,
		// true} becomes B's {false, true, false}, so the two pets count one win between them.
		assertEquals(1, app.GetPet(a).getWins() + app.GetPet(b).getWins());
	}

	@Test
	public void leavesWithMessageWithoutAdapterWhenOffOrWhenConnectFails() throws Exception {
		int a = widgetWithPet(1200, 30);
		// Closing the only client socket the shadow hands out makes the connection attempt fail.
		peer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		ActivityController<BluetoothBattle> c = start(a);
		shadowOf((ListView) c.get().findViewById(R.id.paired_devices)).performItemClick(0);
		finishOf(c);
		// A failed connection leaves with the not_connected toast and stores no rounds.
		assertEquals(app.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
		assertNull(BluetoothBattle.MyWinRounds);

		// With the adapter switched off, the activity finishes during setup itself.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		assertTrue(start(a).get().isFinishing());
		assertEquals(app.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());

		// Clearing the toasts means the next check can only pass on a toast shown by this start.
		ShadowToast.reset();
		// With no Bluetooth support at all, the activity leaves with the same message as with the
		// adapter off.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertTrue(start(a).get().isFinishing());
		assertEquals(app.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
		assertFalse(BluetoothBattle.IsBlueToothBattle);
	}
}
