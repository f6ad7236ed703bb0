// Stand-in for the B4XPages library's static module B4XPages (page registry and navigation), compiled into the app package.
package adm.keymon.com.mx;

import anywheresoftware.b4a.BA;

/**
 * The pages API the app calls. Every sub goes to the one manager that main's Activity_Create made;
 * page ids are compared without regard to case.
 */
public class b4xpages {
    static b4xpagesmanager manager;

    public static b4xpagesmanager _getmanager(BA ba) {
        if (manager == null)
            throw new IllegalStateException("B4XPages: no pages manager yet (the main activity creates it)");
        return manager;
    }

    /** The b4xmainpage instance that the manager created as "MainPage". */
    public static b4xmainpage _mainpage(BA ba) {
        return (b4xmainpage) _getmanager(ba).getPage("MainPage");
    }

    public static String _addpage(BA ba, String id, Object page) {
        _getmanager(ba).addPage(id, page);
        return "";
    }

    public static Object _getpage(BA ba, String id) {
        return _getmanager(ba).getPage(id);
    }

    public static String _showpage(BA ba, String id) throws Exception {
        _getmanager(ba).showPage(id);
        return "";
    }

    public static String _closepage(BA ba, Object page) throws Exception {
        _getmanager(ba).closePage(page);
        return "";
    }

    public static String _settitle(BA ba, Object page, String title) {
        _getmanager(ba).setTitle(page, title);
        return "";
    }
}
