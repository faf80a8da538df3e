// Stand-in for EasyFloat (com.lzf.easyfloat), which is not served. Own code written from the
// app's callers (the live-transcription floating window).
package com.lzf.easyfloat.enums;

/** Where a float shows: only over the Activity that made it, or over everything (overlay). */
public enum ShowPattern {
    CURRENT_ACTIVITY,
    ALL_TIME
}
