// Stands in for the recorder library's RecordHelper (library not served): here it only names the recorder's states.
package com.zlw.main.recorderlib.recorder;

public final class RecordHelper {

    private RecordHelper() {
    }

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
