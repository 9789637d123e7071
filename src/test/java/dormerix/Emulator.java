package dormerix;

import dormerix.system.Application;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

// Sets up MicroEmulator's headless emulator once, so RecordStore, Image and Graphics work in tests;
// the game's MIDlet is created on the test thread so that resources load through it.
public final class Emulator {
    private static boolean started = false;

    public static synchronized void start() throws Exception {
        // Runs once per JVM; later calls return at once, so record stores persist between tests.
        if (started) return;
        // Headless builds the emulator; its private field is read by reflection to configure it.
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        Common emulator = (Common) field.get(new Headless());
        // Memory-backed RMS: stores live only as long as the JVM and touch no disk.
        emulator.initParams(new ArrayList(Arrays.asList("--rms", "memory")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        new Application();
        started = true;
    }

    // Starts the emulator with no saved high-score table.
    public static void startWithoutSaves() throws Exception {
        start();
        try {
            // The store the score table is saved in; if it is already missing, the exception is
            // ignored.
            RecordStore.deleteRecordStore("UserCareer");
        } catch (RecordStoreException e) {
        }
    }
}
