/*
 * Contract for reporting which heartbeat is due for a tag; COMBINED's code 3 is SDK's 1 plus
 * GLOBAL's 2.
 */
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {

    enum HeartBeat {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int code;

        private HeartBeat(int value) {
            this.code = value;
        }

        public int getCode() {
            return this.code;
        }
    }

    HeartBeat getHeartBeatCode(String heartBeatTag);
}
