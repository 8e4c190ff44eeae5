// Stand-in for the app's backend: the data of the local replacement server. The real backend can't
// be reached from this machine, so users, projects, stores, shelves, devices and sensors come from
// backend-data.json (in this module's resources) and live in memory; mutations change them there.
package com.zalrero.backend;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

final class BackendData {

    static final class User {
        String userId, email, password, userName, firstName, lastName, mobileNumber, status;
        List<String> projects = new ArrayList<>();
    }

    static final class Project {
        String name, displayName, cloudProvider, serverUrl;
        List<Store> stores = new ArrayList<>();
    }

    static final class Store {
        String id, name, shortName, address1, address2, city, wifiSsid, wifiPassword, wifiUser, nucIp;
        Integer wifiMode;
    }

    static final class Shelf {
        int shelfId, storeId;
        String name, retailerAisleLocation, retailerSideLocation, retailerBayLocation, shelfType;
        boolean bayNumberInversion, excludeTopShelf;
    }

    static final class Device {
        String serialNumber, wiFiMacAddress, bluetoothMacAddress, type;
        int bluetoothPinCode;
    }

    static final class Sensor {
        String wiFiMacAddress, pointOfView, name, lastCaptureImageUrl;
        Integer horizontal, vertical, shelfId;
    }

    List<User> users = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<Shelf> shelves = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Sensor> sensors = new ArrayList<>();

    /** Reads the bundled data file, putting baseUrl where it says ${BACKEND_URL}. */
    static BackendData load(String baseUrl) {
        try (InputStream in = BackendData.class.getResourceAsStream("/backend-data.json")) {
            String text = new String(Objects.requireNonNull(in, "backend-data.json").readAllBytes(),
                    StandardCharsets.UTF_8);
            return new Gson().fromJson(text.replace("${BACKEND_URL}", baseUrl), BackendData.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read backend-data.json", e);
        }
    }

    /** "AA:BB:CC:DD:EE:01", "aa-bb-..." and "aabbccddee01" are the same MAC. */
    static String mac(String address) {
        return address == null ? "" : address.replace(":", "").replace("-", "").toLowerCase(Locale.ROOT);
    }

    synchronized User userByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    synchronized Project project(String name) {
        return projects.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    synchronized Store store(String id) {
        return projects.stream().flatMap(p -> p.stores.stream()).filter(s -> s.id.equals(id))
                .findFirst().orElse(null);
    }

    synchronized Shelf shelf(Integer shelfId) {
        return shelves.stream().filter(s -> shelfId != null && s.shelfId == shelfId).findFirst().orElse(null);
    }

    synchronized List<Shelf> shelvesOf(String storeId) {
        return shelves.stream().filter(s -> String.valueOf(s.storeId).equals(storeId)).toList();
    }

    /** By Wi-Fi MAC (any spelling) or by serial number (any case). */
    synchronized Device device(String macOrSerial) {
        return devices.stream().filter(d -> mac(d.wiFiMacAddress).equals(mac(macOrSerial))
                || d.serialNumber.equalsIgnoreCase(macOrSerial)).findFirst().orElse(null);
    }

    synchronized Sensor sensor(String wifiMac, String pov) {
        return sensors.stream().filter(s -> mac(s.wiFiMacAddress).equals(mac(wifiMac))
                && s.pointOfView.equals(pov)).findFirst().orElse(null);
    }

    synchronized List<Sensor> sensorsOf(int shelfId) {
        return sensors.stream().filter(s -> s.shelfId != null && s.shelfId == shelfId).toList();
    }

    /** The devices that have a sensor on the shelf, each once. */
    synchronized List<Device> devicesOf(int shelfId) {
        Map<String, Device> found = new LinkedHashMap<>();
        for (Sensor s : sensorsOf(shelfId)) {
            Device d = device(s.wiFiMacAddress);
            if (d != null) found.putIfAbsent(mac(d.wiFiMacAddress), d);
        }
        return new ArrayList<>(found.values());
    }

    synchronized Shelf createShelf(Map<String, Object> input) {
        Shelf shelf = new Shelf();
        shelf.shelfId = shelves.stream().mapToInt(s -> s.shelfId).max().orElse(0) + 1;
        fill(shelf, input);
        shelves.add(shelf);
        return shelf;
    }

    synchronized Shelf updateShelf(Map<String, Object> input) {
        Shelf shelf = shelf((Integer) input.get("shelfId"));
        if (shelf == null) throw new IllegalArgumentException("Shelf " + input.get("shelfId") + " doesn't exist");
        fill(shelf, input);
        return shelf;
    }

    private void fill(Shelf shelf, Map<String, Object> input) {
        int storeId = (Integer) input.get("storeId");
        if (store(String.valueOf(storeId)) == null) throw new IllegalArgumentException("Store " + storeId + " doesn't exist");
        shelf.storeId = storeId;
        shelf.name = (String) input.get("name");
        shelf.retailerAisleLocation = (String) input.get("retailerAisleLocation");
        shelf.retailerSideLocation = (String) input.get("retailerSideLocation");
        shelf.retailerBayLocation = (String) input.get("retailerBayLocation");
        shelf.bayNumberInversion = (Boolean) input.get("bayNumberInversion");
        shelf.excludeTopShelf = (Boolean) input.get("excludeTopShelf");
        shelf.shelfType = (String) input.get("shelfType");
    }

    /** The device's sensor at pov, made if the device has none there yet. */
    synchronized Sensor sensorOrNew(Device device, String pov) {
        Sensor sensor = sensor(device.wiFiMacAddress, pov);
        if (sensor == null) {
            sensor = new Sensor();
            sensor.wiFiMacAddress = device.wiFiMacAddress;
            sensor.pointOfView = pov;
            sensor.name = "Sensor " + pov;
            sensors.add(sensor);
        }
        return sensor;
    }

    synchronized Shelf assign(String pov, int shelfId, String wifiMac) {
        Shelf shelf = shelf(shelfId);
        if (shelf == null) throw new IllegalArgumentException("Shelf " + shelfId + " doesn't exist");
        Device device = device(wifiMac);
        if (device == null) throw new IllegalArgumentException("The device doesnt exist: " + wifiMac);
        sensorOrNew(device, pov).shelfId = shelfId;
        return shelf;
    }

    synchronized void setLocation(String wifiMac, String pov, int horizontal, int vertical) {
        Device device = device(wifiMac);
        if (device == null) throw new IllegalArgumentException("The device doesnt exist: " + wifiMac);
        Sensor sensor = sensorOrNew(device, pov);
        sensor.horizontal = horizontal;
        sensor.vertical = vertical;
    }

    /** Records a new image of the device's sensor at pov; false for an unknown device. */
    synchronized boolean recordCapture(String wifiMac, String pov, String imageUrl) {
        Device device = device(wifiMac);
        if (device == null) return false;
        sensorOrNew(device, pov).lastCaptureImageUrl = imageUrl;
        return true;
    }
}
