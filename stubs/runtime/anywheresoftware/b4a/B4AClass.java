// Stand-in for the B4A core runtime interface B4AClass (instances of B4A classes: pages, helpers).
package anywheresoftware.b4a;

public interface B4AClass {
    boolean IsInitialized();

    public static abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the activity that currently shows this class (the page host), else the class's own BA. */
        public BA getActivityBA() {
            if (ba == null)
                return null;
            if (ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
                BA a = ba.sharedProcessBA.activityBA.get();
                if (a != null)
                    return a;
            }
            return ba;
        }
    }
}
