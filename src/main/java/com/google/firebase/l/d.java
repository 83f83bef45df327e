package com.google.firebase.l;

public interface d {

    /**
     * Codes 0 to 3; COMBINED (3) is SDK (1) plus GLOBAL (2).
     */
    enum a {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int b;

        private a(int value) {
            this.b = value;
        }

        public int g() {
            return this.b;
        }
    }

    a a(String str);
}
