package adm.keymon.com.mx;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Starts the program through RunApp (see README.md): `mvn -q test-compile exec:exec@run-app -Dapp.script=FILE`. */
public class Launcher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(RunApp.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
