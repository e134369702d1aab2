// Stand-in for Firebase Performance (td.c_2), an analytics host: it only keeps the collection
// switch the app sets (Z: the stored setting, C: the state in force); nothing is measured or sent.
package td;

public final class c_2 {
    public static final yd.a V = new yd.a();
    public final Settings Z = new Settings();
    public Boolean C;

    public static final class Settings {
        private Boolean enabled;

        /** Whether collection is switched off for good (never, here). */
        public boolean S() {
            return false;
        }

        public void j(Boolean enabled) {
            this.enabled = enabled;
        }

        public Boolean F() {
            return enabled;
        }
    }
}
