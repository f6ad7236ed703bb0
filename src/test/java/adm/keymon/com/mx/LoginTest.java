package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 19 and 22 as the other tests reach them: log in, then load the day of route 501. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logsInAndLoadsTheDay() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        assertEquals("5", h.text("l_porvisitar"));
    }
}
