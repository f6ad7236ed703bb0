// Stand-in for the B4XPages library's B4XPagesManager (hosts the pages on the main activity), compiled into the app package.
package adm.keymon.com.mx;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Keeps the pages by lower-case id and a stack of the pages shown. Each page gets a root panel that
 * fills the activity; only the top page's root is visible. The B4XPage_* events are raised on the
 * page's own BA.
 */
public class b4xpagesmanager {
    public boolean _logevents;
    private BA activityBA;
    private BALayout layout;
    private final LinkedHashMap<String, PageInfo> pages = new LinkedHashMap<String, PageInfo>();
    private final ArrayList<PageInfo> stack = new ArrayList<PageInfo>();

    static final class PageInfo {
        final String id;
        final Object page;
        BALayout panel;
        B4XViewWrapper root;
        String title;

        PageInfo(String id, Object page) {
            this.id = id;
            this.page = page;
        }
    }

    /**
     * Takes over the activity's layout. The first manager creates b4xmainpage as "MainPage" and shows
     * it; when the activity is created again, the pages already made keep their state and their
     * roots move to the new layout.
     */
    public String _initialize(BA activityBA, BALayout layout) throws Exception {
        this.activityBA = activityBA;
        this.layout = layout;
        b4xpagesmanager old = b4xpages.manager;
        b4xpages.manager = this;
        // Pages are kept only within one process (one Application).
        if (old != null && !old.pages.isEmpty()
                && old.activityBA.context.getApplicationContext() == activityBA.context.getApplicationContext()) {
            _logevents = old._logevents;
            pages.putAll(old.pages);
            stack.addAll(old.stack);
            for (PageInfo p : pages.values()) {
                if (p.panel == null)
                    continue;
                if (p.panel.getParent() != null)
                    ((ViewGroup) p.panel.getParent()).removeView(p.panel);
                layout.addView(p.panel, fullSize());
            }
            PageInfo top = top();
            if (top != null) {
                top.panel.setVisibility(View.VISIBLE);
                top.panel.bringToFront();
                applyTitle(top);
            }
            return "";
        }
        b4xmainpage mainPage = new b4xmainpage();
        mainPage._initialize(activityBA);
        addPage("MainPage", mainPage);
        showPage("MainPage");
        return "";
    }

    private static String key(String id) {
        return id.toLowerCase(BA.cul);
    }

    private PageInfo top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private PageInfo infoOf(Object page) {
        for (PageInfo p : pages.values())
            if (p.page == page)
                return p;
        return null;
    }

    private BALayout.LayoutParams fullSize() {
        int w = layout.getWidth() > 0 ? layout.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = layout.getHeight() > 0 ? layout.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        return new BALayout.LayoutParams(0, 0, w, h);
    }

    private Object raise(PageInfo p, String event, Object... params) {
        BA pageBA = BA.of(p.page);
        if (_logevents)
            BA.LogInfo("** " + p.id + " : " + event + " **");
        return pageBA.raiseEvent2(null, true, event, false, params);
    }

    /** Adds an initialized page under id. A second page for an id that exists is ignored. */
    void addPage(String id, Object page) {
        String k = key(id);
        if (pages.containsKey(k)) {
            BA.LogInfo("B4XPages: a page with id \"" + id + "\" exists already; the first one is kept.");
            return;
        }
        if (BA.of(page) == null)
            throw new IllegalArgumentException("B4XPages: page \"" + id + "\" must be initialized before it is added");
        pages.put(k, new PageInfo(id, page));
    }

    Object getPage(String id) {
        PageInfo p = pages.get(key(id));
        return p == null ? null : p.page;
    }

    /**
     * Puts the page on top of the stack. The page that was on top gets B4XPage_Disappear; the shown
     * page gets B4XPage_Created the first time, then B4XPage_Appear. Showing the top page again
     * does nothing.
     */
    void showPage(String id) throws Exception {
        PageInfo p = pages.get(key(id));
        if (p == null)
            throw new IllegalArgumentException("B4XPages: no page with id \"" + id + "\"");
        PageInfo previous = top();
        if (previous == p)
            return;
        stack.remove(p);
        stack.add(p);
        if (previous != null) {
            previous.panel.setVisibility(View.GONE);
            raise(previous, "b4xpage_disappear");
        }
        if (p.panel == null) {
            p.panel = new BALayout(activityBA.context);
            p.panel.setBackgroundColor(Color.WHITE);
            layout.addView(p.panel, fullSize());
            p.root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.panel);
            raise(p, "b4xpage_created", p.root);
            // Created may have shown another page already; then that page stays on top.
            if (top() != p)
                return;
        }
        p.panel.setVisibility(View.VISIBLE);
        p.panel.bringToFront();
        applyTitle(p);
        raise(p, "b4xpage_appear");
    }

    /**
     * Removes the page from the stack. Closing the main page, or the last page, finishes the
     * activity; closing the top page shows the page under it.
     */
    void closePage(Object page) throws Exception {
        PageInfo p = infoOf(page);
        if (p == null || !stack.contains(p))
            return;
        if (key(p.id).equals("mainpage") || stack.size() == 1) {
            activityBA.activity.finish();
            return;
        }
        boolean wasTop = top() == p;
        stack.remove(p);
        p.panel.setVisibility(View.GONE);
        raise(p, "b4xpage_disappear");
        if (wasTop) {
            PageInfo under = top();
            under.panel.setVisibility(View.VISIBLE);
            under.panel.bringToFront();
            applyTitle(under);
            raise(under, "b4xpage_appear");
        }
    }

    void setTitle(Object page, String title) {
        PageInfo p = infoOf(page);
        if (p == null)
            return;
        p.title = title;
        if (top() == p)
            applyTitle(p);
    }

    private void applyTitle(PageInfo p) {
        if (p.title != null && activityBA.activity != null)
            activityBA.activity.setTitle(p.title);
    }

    /**
     * Asks the top page with B4XPage_CloseRequest. A page without that sub closes. Otherwise the sub
     * returns a resumable sub; the page closes when it completes with True.
     */
    private void closeRequest() throws Exception {
        final PageInfo p = top();
        if (p == null)
            return;
        BA pageBA = BA.of(p.page);
        if (!pageBA.subExists("b4xpage_closerequest")) {
            closePage(p.page);
            return;
        }
        Object answer = raise(p, "b4xpage_closerequest");
        if (answer instanceof Boolean) {
            if ((Boolean) answer)
                closePage(p.page);
            return;
        }
        if (!(AbsObjectWrapper.unwrap(answer) instanceof BA.ResumableSub))
            return; // the sub failed; the error went to the app's error handling
        pageBA.waitFor("complete", new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) throws Exception {
                boolean close = result != null && result.length > 0 && result[0] != null && BA.ObjectToBoolean(result[0]);
                if (_logevents)
                    BA.LogInfo("** " + p.id + " : close request answered " + close + " **");
                if (close)
                    closePage(p.page);
            }
        }, answer);
    }

    /** The back key asks the top page to close and is always consumed. */
    public boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeRequest();
            return true;
        }
        return false;
    }

    /** The action bar's home button is handled like the back key. */
    public void _activity_actionbarhomeclick() throws Exception {
        closeRequest();
    }

    public void _activity_resume() {
        PageInfo p = top();
        if (p != null)
            raise(p, "b4xpage_foreground");
    }

    public void _activity_pause(boolean userClosed) {
        PageInfo p = top();
        if (p != null)
            raise(p, "b4xpage_background");
    }
}
