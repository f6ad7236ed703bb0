package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the app starts on its login page after the starter service prepared the database. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensLoginAfterStarterPreparedTheDatabase() throws Exception {
        AppHost h = AppHost.start();
        assertNotNull(h.services.get(starter.class));
        assertTrue(h.view("user").isShown());
        assertTrue(h.view("pass").isShown());
        assertTrue(h.view("entrar").isShown());
        assertEquals("1.0", h.text("l_version"));

        File db = new File(h.app.getFilesDir(), "kmt.db");
        assertTrue(db.exists());
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = sql.rawQuery("SELECT name FROM sqlite_master WHERE name IN "
                     + "('CLIENTES_NUEVOS','PICK_CIEGO','RUTA_SUPLENCIA','PEDIDO_INICIO_FINAL','kmt_info')", null)) {
            assertEquals(5, c.getCount());
        }
        assertTrue(new File(h.app.getFilesDir(), "errorLog.db").exists());

        // The starter's 10 s timer sends the heartbeat, which pads the main page's latitude text.
        String lat = h.mainPage()._lat_gps;
        h.advance(Duration.ofSeconds(10));
        assertEquals(lat + "0", h.mainPage()._lat_gps);
    }
}
