// Stands in for the recorder library's RecordSoundSizeListener (library not served): the input level in dB while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
