/*
 * Covers the Scan QR code path from the connect screen that atConnectDevices reaches. One test
 * refuses the camera permission for good and expects the settings request. The other draws a QR
 * code holding a serial into a PNG and points the camera.frames system property at it before the
 * app starts. It then expects the device screen with that serial unchanged. clearSettings removes
 * the property after the class, so other test classes in the same JVM don't read the picture.
 */
package com.zalrero.technician_app.ui.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrero.technician_app.R;
import com.zalrero.technician_app.host.AppDriver;
import com.zalrero.technician_app.host.WithBackend;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connecting a device by the QR code on it: the camera sees a code holding its serial. */
@RunWith(RobolectricTestRunner.class)
public class QRScanTest extends WithBackend {

  @AfterClass
  public static void clearSettings() {
    System.clearProperty("camera.frames");
  }

  private static AppDriver atConnectDevices() throws Exception {
    AppDriver app = new AppDriver();
    app.start();
    app.run("type:E-mail=tech@example.com", "type:Password=tech1234", "tap:Log in", "wait:6000",
        "tap:Demo Grocer", "wait:4000", "tap:Grocer Downtown", "wait:1000",
        "tap:Allow nearby devices", "allow", "tap:Enable Bluetooth", "allow", "tap:Next");
    return app;
  }

  @Test
  public void cameraDeniedForGoodLeadsToTheAppSettings() throws Exception {
    AppDriver app = atConnectDevices();
    // The second tap, made after the permanent denial, brings up the Camera permission denied
    // dialog that the assertion looks for.
    app.run("tap:Scan QR code", "deny:never", "tap:Scan QR code");
    assertTrue(app.screen(), app.screen().contains("Camera permission denied"));
    app.run("tap:OK");
    assertTrue(app.screen(), app.screen().contains("system asks: android.settings.APPLICATION_DETAILS_SETTINGS"));
  }

  @Test
  public void scannedSerialOpensTheDeviceScreen() throws Exception {
    // A code in the middle third of a white picture, so that it lies inside the scan frame.
    BitMatrix code = new QRCodeWriter().encode("PM20100059", BarcodeFormat.QR_CODE, 200, 200);
    BufferedImage picture = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 600; x++) {
      for (int y = 0; y < 600; y++) {
        // A pixel is dark only inside the square from 200 to 399 on both axes and only where the
        // 200×200 matrix is set at the shifted spot. For example, pixel (250, 230) reads
        // code.get(50, 30), and pixel (100, 100) is always white.
        boolean dark = x >= 200 && x < 400 && y >= 200 && y < 400 && code.get(x - 200, y - 200);
        // Pure black on pure white gives the scanner full contrast.
        picture.setRGB(x, y, dark ? 0x000000 : 0xffffff);
      }
    }
    // The path is relative to the working directory, so the property carries the absolute path
    // instead.
    File file = new File("target/qr-PM20100059.png");
    ImageIO.write(picture, "png", file);
    // The property is set before atConnectDevices starts the app, so the camera reads this picture
    // from the first frame.
    System.setProperty("camera.frames", file.getAbsolutePath());

    AppDriver app = atConnectDevices();
    app.run("tap:Scan QR code", "allow", "wait:2000");
    NavBackStackEntry entry =
        Navigation.findNavController(app.current(), R.id.nav_host_fragment).getCurrentBackStackEntry();
    assertEquals(R.id.deviceConfigFragment, entry.getDestination().getId());
    assertEquals("PM20100059", entry.getArguments().getString("device_name"));
  }
}
