package com.zalrero.technician_app.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the camera controller, which can't be had here. A device of the backend
 * replacement's data (serial, Wi-Fi MAC, Bluetooth MAC, PIN, sensors) powered on through
 * Robolectric's Bluetooth shadows: it advertises the service UUID the app's scanners filter on
 * under its Wi-Fi MAC with dashes, bonds when the app enters its PIN (with {@link
 * DeviceBondShadow}), and serves the Telemetry, Configuration and Picture services over the GATT
 * shadow, acting on Wi-Fi and picture writes with status notifications. A device whose record
 * has "wifiRssi" is already on the store's Wi-Fi (its RSSI reading). A serial that the data
 * doesn't hold powers on a camera the backend doesn't know, with MACs derived from the serial, the
 * PIN {@link #DEFAULT_PIN} and no sensors. A picture taken on a port with a sensor is uploaded to
 * the backend replacement (POST /captures at the system property backend.url), as the controller
 * sends it to the server.
 */
public final class DeviceStandIn {

  // The app's UUIDs (consts/BleConstants).
  static final UUID ADVERTISING = UUID.fromString("daf66d67-2f1c-450a-8eec-810bda022d0b");
  static final UUID TELEMETRY = UUID.fromString("c7de0000-96c3-43d8-8cb6-7ca47d136d39");
  static final UUID CONFIGURATION = UUID.fromString("01790000-9a4c-4f50-b392-0caf8205f5a8");
  static final UUID PICTURE = UUID.fromString("9db90000-64f4-42ad-aa8d-505998132ef4");
  static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  /** The PIN of a camera that backend-data.json doesn't hold. */
  static final int DEFAULT_PIN = 123456;

  private static final Map<String, DeviceStandIn> ON = new HashMap<>();

  final String serial;
  final String wifiMac;
  final String bluetoothMac;
  int pin;
  int activePorts;
  int rssi;
  public final BluetoothDevice device;

  private final Handler main = new Handler(Looper.getMainLooper());
  private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
  private final Map<UUID, byte[]> written = new HashMap<>();
  private BluetoothGatt gatt;
  private BluetoothGattCallback app;

  private DeviceStandIn(JsonObject record, int activePorts) {
    serial = record.get("serialNumber").getAsString();
    wifiMac = record.get("wiFiMacAddress").getAsString().toUpperCase();
    bluetoothMac = record.get("bluetoothMacAddress").getAsString().toUpperCase();
    pin = record.get("bluetoothPinCode").getAsInt();
    rssi = record.has("wifiRssi") ? record.get("wifiRssi").getAsInt() : 0;
    this.activePorts = activePorts;
    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothMac);
  }

  /**
   * Powers on each device of a comma-separated list of serials (blank: none); SERIAL:PIN gives
   * the device another PIN than the backend's, so that bonding with the app fails.
   */
  public static void powerOnAll(String serials) throws Exception {
    for (String serial : serials.split(",")) {
      String[] parts = serial.trim().split(":");
      if (!parts[0].isBlank()) {
        DeviceStandIn standIn = powerOn(parts[0]);
        if (parts.length > 1) {
          standIn.pin = Integer.parseInt(parts[1]);
        }
      }
    }
  }

  /**
   * Powers on the device with this serial from backend-data.json, or else a device that the
   * backend doesn't know (its MACs printed): Bluetooth is switched on and the device advertises
   * from now on.
   */
  public static DeviceStandIn powerOn(String serial) throws Exception {
    enableBluetooth();
    JsonObject data;
    try (InputStreamReader reader = new InputStreamReader(
        DeviceStandIn.class.getClassLoader().getResourceAsStream("backend-data.json"),
        StandardCharsets.UTF_8)) {
      data = JsonParser.parseReader(reader).getAsJsonObject();
    }
    for (JsonElement element : data.getAsJsonArray("devices")) {
      JsonObject record = element.getAsJsonObject();
      if (record.get("serialNumber").getAsString().equalsIgnoreCase(serial)) {
        // A port is active when the data holds a sensor of this device on it.
        int ports = 0;
        for (JsonElement sensor : data.getAsJsonArray("sensors")) {
          JsonObject s = sensor.getAsJsonObject();
          if (s.get("wiFiMacAddress").getAsString().equalsIgnoreCase(
              record.get("wiFiMacAddress").getAsString())) {
            ports |= 1 << (Integer.parseInt(s.get("pointOfView").getAsString()) - 1);
          }
        }
        return powerOn(record, ports);
      }
    }
    // Locally administered MACs from the serial's hash: Wi-Fi 02:..:01, Bluetooth 06:..:02.
    int hash = serial.toUpperCase().hashCode();
    String middle = String.format("%02X:%02X:%02X:%02X", hash >>> 24, hash >> 16 & 0xff,
        hash >> 8 & 0xff, hash & 0xff);
    JsonObject record = new JsonObject();
    record.addProperty("serialNumber", serial);
    record.addProperty("wiFiMacAddress", "02:" + middle + ":01");
    record.addProperty("bluetoothMacAddress", "06:" + middle + ":02");
    record.addProperty("bluetoothPinCode", DEFAULT_PIN);
    DeviceStandIn standIn = powerOn(record, 0);
    System.out.println("== camera " + serial + " (not in backend-data.json): Wi-Fi MAC "
        + standIn.wifiMac + ", Bluetooth MAC " + standIn.bluetoothMac);
    return standIn;
  }

  private static DeviceStandIn powerOn(JsonObject record, int ports) {
    DeviceStandIn standIn = new DeviceStandIn(record, ports);
    standIn.advertise();
    ON.put(standIn.bluetoothMac, standIn);
    return standIn;
  }

  /** The powered-on device at this Bluetooth address, or null. */
  public static DeviceStandIn at(String address) {
    return ON.get(address.toUpperCase());
  }

  /** A technician pulls the sensor's cable out of this port. */
  public void unplug(int port) {
    activePorts &= ~(1 << (port - 1));
    BluetoothGattCharacteristic ports = characteristics.get(numbered(PICTURE, 5));
    if (ports != null) {
      ports.setValue(uint16(activePorts));
    }
  }

  /**
   * Switches the phone's Bluetooth on; the app's permissions are left to the user (the app asks
   * for them).
   */
  public static void enableBluetooth() {
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
  }

  private void advertise() {
    shadowOf(device).setName(wifiMac.replace(':', '-'));
    shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    bytes.write(new byte[] {2, 0x01, 0x06}, 0, 3);
    ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
    uuid.putLong(ADVERTISING.getLeastSignificantBits()).putLong(ADVERTISING.getMostSignificantBits());
    bytes.write(17);
    bytes.write(0x07);
    bytes.write(uuid.array(), 0, 16);
    byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
    bytes.write(name.length + 1);
    bytes.write(0x09);
    bytes.write(name, 0, name.length);
    ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
        ClassParameter.from(byte[].class, bytes.toByteArray()));
    ScanResult result = new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos());
    shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(result);
  }

  // ---- bonding (called by DeviceBondShadow) ----

  /** The app asked to bond: the device asks for the PIN, then checks the one the app entered. */
  void pair(DeviceBondShadow bond) {
    bond.setBondState(BluetoothDevice.BOND_BONDING);
    broadcastBondState(BluetoothDevice.BOND_BONDING);
    Intent request = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN);
    // Sent plainly: Robolectric's ordered delivery fails on the receiver's abortBroadcast.
    RuntimeEnvironment.getApplication().sendBroadcast(request);
    main.postDelayed(() -> {
      byte[] entered = bond.getPin();
      int state = entered != null
          && Arrays.equals(entered, String.valueOf(pin).getBytes(StandardCharsets.US_ASCII))
          ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE;
      bond.setBondState(state);
      broadcastBondState(state);
    }, 300);
  }

  private void broadcastBondState(int state) {
    RuntimeEnvironment.getApplication().sendBroadcast(
        new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
  }

  // ---- GATT ----

  private void onGattConnection(BluetoothGatt newGatt) {
    ShadowBluetoothGatt shadow = shadowOf(newGatt);
    gatt = newGatt;
    app = shadow.getGattCallback();
    shadow.setGattCallback(new Forwarding());
    for (BluetoothGattService service : services()) {
      shadow.addDiscoverableService(service);
      for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
          shadow.allowCharacteristicNotification(c);
        }
      }
    }
    // The link comes up a moment later, as over the air.
    main.postDelayed(() -> shadow.notifyConnection(bluetoothMac), 100);
  }

  private BluetoothGattService[] services() {
    characteristics.clear();
    BluetoothGattService telemetry = service(TELEMETRY);
    read(telemetry, 1, int32(rssi)); // Wi-Fi RSSI, 0 until on Wi-Fi; kept across reconnections
    read(telemetry, 2, int32(3900)); // battery raw
    read(telemetry, 3, "ESP 2.4.1\0".getBytes(StandardCharsets.US_ASCII));
    read(telemetry, 4, "FPGA 1.7\0".getBytes(StandardCharsets.US_ASCII));
    read(telemetry, 5, "RTC 1.2\0".getBytes(StandardCharsets.US_ASCII));
    BluetoothGattService configuration = service(CONFIGURATION);
    for (int i = 1; i <= 7; i++) {
      add(configuration, i, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
    }
    add(configuration, 8, BluetoothGattCharacteristic.PROPERTY_READ
        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, uint16(999));
    BluetoothGattService picture = service(PICTURE);
    add(picture, 1, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
    for (int port = 1; port <= 3; port++) {
      add(picture, port + 1, BluetoothGattCharacteristic.PROPERTY_READ
          | BluetoothGattCharacteristic.PROPERTY_NOTIFY, uint16(1999));
    }
    read(picture, 5, uint16(activePorts));
    return new BluetoothGattService[] {telemetry, configuration, picture};
  }

  private static BluetoothGattService service(UUID uuid) {
    return new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
  }

  /** The service's UUID with the last four digits of the first group set to the number. */
  private static UUID numbered(UUID service, int number) {
    return new UUID(service.getMostSignificantBits() + ((long) number << 32),
        service.getLeastSignificantBits());
  }

  private void read(BluetoothGattService service, int number, byte[] value) {
    add(service, number, BluetoothGattCharacteristic.PROPERTY_READ, value);
  }

  private void add(BluetoothGattService service, int number, int properties, byte[] value) {
    BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(numbered(service.getUuid(),
        number), properties, BluetoothGattCharacteristic.PERMISSION_READ
        | BluetoothGattCharacteristic.PERMISSION_WRITE);
    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
      c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ
          | BluetoothGattDescriptor.PERMISSION_WRITE));
    }
    if (value != null) {
      c.setValue(value);
    }
    service.addCharacteristic(c);
    characteristics.put(c.getUuid(), c);
  }

  private static byte[] int32(int value) {
    return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
  }

  private static byte[] uint16(int value) {
    return new byte[] {(byte) value, (byte) (value >> 8)};
  }

  private static int uint16(byte[] value) {
    return value == null || value.length < 2 ? -1 : (value[0] & 0xff) | (value[1] & 0xff) << 8;
  }

  /**
   * Sets a status characteristic and notifies it. The app subscribes locally only (no CCCD
   * write), so the device notifies its status characteristics unasked.
   */
  private void status(UUID uuid, int value, long delay) {
    BluetoothGatt target = gatt;
    main.postDelayed(() -> {
      BluetoothGattCharacteristic c = characteristics.get(uuid);
      c.setValue(uint16(value));
      if (target == gatt) {
        app.onCharacteristicChanged(gatt, c, c.getValue());
      }
    }, delay);
  }

  private void onWrite(BluetoothGattCharacteristic c) {
    written.put(c.getUuid(), c.getValue());
    UUID wifiStatus = numbered(CONFIGURATION, 8);
    if (c.getUuid().equals(numbered(CONFIGURATION, 7))) {
      // Commit: the first missing field is a bad input (2..7), else config, AP and server ok.
      int security = uint16(written.get(numbered(CONFIGURATION, 1)));
      int[] needed = security == 6 ? new int[] {1, 2, 3, 4, 5, 6} : new int[] {1, 2, 3, 6};
      for (int field : needed) {
        byte[] value = written.get(numbered(CONFIGURATION, field));
        if (value == null || value.length == 0) {
          status(wifiStatus, field + 1, 200);
          return;
        }
      }
      status(wifiStatus, 100, 200);
      status(wifiStatus, 200, 500);
      status(wifiStatus, 300, 800);
      main.postDelayed(() -> {
        rssi = -55;
        characteristics.get(numbered(TELEMETRY, 1)).setValue(int32(rssi));
      }, 800);
    } else if (c.getUuid().equals(numbered(PICTURE, 1))) {
      int port = uint16(c.getValue());
      UUID portStatus = numbered(PICTURE, port + 1);
      if (port < 1 || port > 3 || (activePorts & 1 << (port - 1)) == 0) {
        if (port >= 1 && port <= 3) {
          status(portStatus, 1101, 200);
        }
        return;
      }
      status(portStatus, 1100, 300);
      status(portStatus, 1200, 600);
      status(portStatus, 1300, 900);
      main.postDelayed(() -> upload(port), 1200);
      status(portStatus, 1400, 1200);
    }
  }

  /** Sends the port's picture to the backend replacement, off the main thread as over Wi-Fi. */
  private void upload(int port) {
    new Thread(() -> {
      try {
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x40 * port, 0x90, 0xc0));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        HttpURLConnection upload = (HttpURLConnection) URI.create(System.getProperty("backend.url")
            + "/captures?wifiMacAddress=" + wifiMac + "&pov=" + port).toURL().openConnection();
        upload.setRequestMethod("POST");
        upload.setRequestProperty("Content-Type", "image/png");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
          ImageIO.write(picture, "png", out);
        }
        upload.getInputStream().readAllBytes();
      } catch (Exception e) {
        System.err.println("Picture upload of " + serial + " port " + port + " failed: " + e);
      }
    }, "picture-upload-" + serial).start();
  }

  /** Hands the GATT shadow's callbacks to the app's callback, and the app's writes to the device. */
  private final class Forwarding extends BluetoothGattCallback {
    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
      app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
      app.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value,
        int status) {
      app.onCharacteristicRead(g, c, value, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
      app.onCharacteristicWrite(g, c, status);
      onWrite(c);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status,
        byte[] value) {
      app.onDescriptorRead(g, d, status, value);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
      app.onDescriptorWrite(g, d, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
      app.onMtuChanged(g, mtu, status);
    }

    @Override
    public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
      app.onPhyUpdate(g, txPhy, rxPhy, status);
    }

    @Override
    public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
      app.onPhyRead(g, txPhy, rxPhy, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
      app.onReadRemoteRssi(g, rssi, status);
    }
  }
}
