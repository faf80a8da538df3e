// Stand-in for NierVisualizer (me.bogerchan.niervisualizer.renderer.IRenderer), which is not
// served. Own code written from the app's caller (the player's wave view and its renderer).
package me.bogerchan.niervisualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Draws one frame of audio data; NierVisualizerManager calls it for every frame. */
public interface IRenderer {

    /** What the renderer wants: the waveform or its FFT. */
    enum DataType {
        WAVE,
        FFT
    }

    /** Drawing starts; captureSize is the number of bytes of each frame. */
    void onStart(int captureSize);

    void onStop();

    /** Works out the frame to draw from the area and this frame's data. */
    void calculate(Rect drawArea, byte[] data);

    void render(Canvas canvas);

    DataType getInputDataType();
}
